/*
 * Holds three tables that map a MediaType2 ordinal to a case number, IMAGE to 1 and MOVIE to 2. A
 * switch indexes one table with ordinal() and branches on the result, so the numbers don't depend
 * on the enum's declaration order. All three tables end up with the same contents.
 */
package jp.altarex.android.library.picker.storage;

import jp.altarex.android.library.picker.media.MediaType2;

// Ordinal lookup tables for switches over MediaType2.
public final class ContentTypeSwitchMap {

    /**
     * Each table is sized from MediaType2.values(); any constant left out of the static block
     * reads 0 and falls to no case.
     */
    public static final int[] $SwitchMap$jp$altarex$android$library$picker$album$media$MediaType = new int[MediaType2.values().length];
    public static final int[] $SwitchMap$jp$altarex$android$library$picker$album$media$MediaType$ = new int[MediaType2.values().length];
    public static final int[] $SwitchMap$jp$altarex$android$library$picker$album$media$MediaType$$ = new int[MediaType2.values().length];

    static {
        $SwitchMap$jp$altarex$android$library$picker$album$media$MediaType$$[MediaType2.IMAGE.ordinal()] = 1;
        $SwitchMap$jp$altarex$android$library$picker$album$media$MediaType$$[MediaType2.MOVIE.ordinal()] = 2;

        $SwitchMap$jp$altarex$android$library$picker$album$media$MediaType$[MediaType2.IMAGE.ordinal()] = 1;
        $SwitchMap$jp$altarex$android$library$picker$album$media$MediaType$[MediaType2.MOVIE.ordinal()] = 2;

        $SwitchMap$jp$altarex$android$library$picker$album$media$MediaType[MediaType2.IMAGE.ordinal()] = 1;
        $SwitchMap$jp$altarex$android$library$picker$album$media$MediaType[MediaType2.MOVIE.ordinal()] = 2;
    }
}
