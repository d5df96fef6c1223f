/*
 * Holds two tables that map a MediaType2 ordinal to a case number, IMAGE to 1 and MOVIE to 2. Each
 * switch site reads its own table, and the static block fills both with identical values.
 */
package jp.altarex.android.library.picker.presentation.album;

import jp.altarex.android.library.picker.media.MediaType2;

// Ordinal lookup tables for switches over MediaType2.
public final class ItemTypeSwitchMap {

    /**
     * Sized from MediaType2.values() so any ordinal is a valid index; constants other than IMAGE
     * and MOVIE keep the value 0.
     */
    public static final int[] $SwitchMap$jp$altarex$android$library$picker$album$media$MediaType = new int[MediaType2.values().length];
    public static final int[] $SwitchMap$jp$altarex$android$library$picker$album$media$MediaType$ = new int[MediaType2.values().length];

    static {
        $SwitchMap$jp$altarex$android$library$picker$album$media$MediaType$[MediaType2.IMAGE.ordinal()] = 1;
        $SwitchMap$jp$altarex$android$library$picker$album$media$MediaType$[MediaType2.MOVIE.ordinal()] = 2;

        $SwitchMap$jp$altarex$android$library$picker$album$media$MediaType[MediaType2.IMAGE.ordinal()] = 1;
        $SwitchMap$jp$altarex$android$library$picker$album$media$MediaType[MediaType2.MOVIE.ordinal()] = 2;
    }
}
