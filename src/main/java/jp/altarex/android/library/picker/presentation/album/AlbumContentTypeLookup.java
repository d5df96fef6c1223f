package jp.altarex.android.library.picker.presentation.album;

import jp.altarex.android.library.picker.album.media.MediaType;

// Ordinal lookup table for switches over MediaType.
public final class AlbumContentTypeLookup {

    /**
     * Values are case numbers, not ordinals: IMAGE reads 1 and MOVIE reads 2 whatever their enum
     * order.
     */
    public static final int[] $SwitchMap$jp$altarex$android$library$picker$album$media$MediaType = new int[MediaType.values().length];

    static {
        $SwitchMap$jp$altarex$android$library$picker$album$media$MediaType[MediaType.IMAGE.ordinal()] = 1;
        $SwitchMap$jp$altarex$android$library$picker$album$media$MediaType[MediaType.MOVIE.ordinal()] = 2;
    }
}
