/*
 * Maps a MediaType2 ordinal to a case number, IMAGE to 1 and MOVIE to 2, so a switch can branch on
 * fixed numbers.
 */
package jp.altarex.android.library.picker.presentation.album;

import jp.altarex.android.library.picker.media.MediaType2;

// Ordinal lookup table for switches over MediaType2.
public final class AlbumContentTypeLookup {

    /**
     * Entries for any MediaType2 constants other than IMAGE and MOVIE stay at the default 0.
     */
    public static final int[] $SwitchMap$jp$altarex$android$library$picker$album$media$MediaType = new int[MediaType2.values().length];

    static {
        $SwitchMap$jp$altarex$android$library$picker$album$media$MediaType[MediaType2.IMAGE.ordinal()] = 1;
        $SwitchMap$jp$altarex$android$library$picker$album$media$MediaType[MediaType2.MOVIE.ordinal()] = 2;
    }
}
