package jp.altarex.android.library.picker.presentation.album;

import jp.altarex.android.library.picker.album.media.MediaType;

// Ordinal lookup tables for switches over MediaType.
public final class ItemTypeSwitchMap {

    /**
     * Both tables are indexed by MediaType ordinal and filled identically. A constant with no
     * entry reads 0, which matches no case.
     */
    public static final int[] $SwitchMap$jp$altarex$android$library$picker$album$media$MediaType = new int[MediaType.values().length];
    public static final int[] $SwitchMap$jp$altarex$android$library$picker$album$media$MediaType$ = new int[MediaType.values().length];

    static {
        $SwitchMap$jp$altarex$android$library$picker$album$media$MediaType$[MediaType.IMAGE.ordinal()] = 1;
        $SwitchMap$jp$altarex$android$library$picker$album$media$MediaType$[MediaType.MOVIE.ordinal()] = 2;

        $SwitchMap$jp$altarex$android$library$picker$album$media$MediaType[MediaType.IMAGE.ordinal()] = 1;
        $SwitchMap$jp$altarex$android$library$picker$album$media$MediaType[MediaType.MOVIE.ordinal()] = 2;
    }
}
