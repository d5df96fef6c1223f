/*
 * Holds three tables that turn a PickType constant's ordinal into a fixed case number:
 * IMAGE_AND_MOVIES maps to 1, IMAGES to 2 and MOVIES to 3. Code that switches on a PickType
 * indexes one of these tables with ordinal() and branches on the small number. Because the lookup
 * happens at run time, the case numbers stay the same even if the enum's declaration order
 * changes. After class initialization all three tables hold identical values.
 */
package jp.altarex.android.library.picker.album.load;

import jp.altarex.android.library.picker.AltarexPicker.PickType;

// Ordinal lookup tables for switches over PickType.
public final class SelectionSwitchMap {

    /**
     * Sized from PickType.values() so every ordinal is a valid index; any constant not assigned in
     * the static block reads as 0, which matches none of the cases.
     */
    public static final int[] $SwitchMap$jp$altarex$android$library$picker$MediaPicker$PickType = new int[PickType.values().length];
    public static final int[] $SwitchMap$jp$altarex$android$library$picker$MediaPicker$PickType$ = new int[PickType.values().length];
    public static final int[] $SwitchMap$jp$altarex$android$library$picker$MediaPicker$PickType$$ = new int[PickType.values().length];

    static {
        $SwitchMap$jp$altarex$android$library$picker$MediaPicker$PickType$$[PickType.IMAGE_AND_MOVIES.ordinal()] = 1;
        $SwitchMap$jp$altarex$android$library$picker$MediaPicker$PickType$$[PickType.IMAGES.ordinal()] = 2;
        $SwitchMap$jp$altarex$android$library$picker$MediaPicker$PickType$$[PickType.MOVIES.ordinal()] = 3;

        $SwitchMap$jp$altarex$android$library$picker$MediaPicker$PickType$[PickType.IMAGE_AND_MOVIES.ordinal()] = 1;
        $SwitchMap$jp$altarex$android$library$picker$MediaPicker$PickType$[PickType.IMAGES.ordinal()] = 2;
        $SwitchMap$jp$altarex$android$library$picker$MediaPicker$PickType$[PickType.MOVIES.ordinal()] = 3;

        $SwitchMap$jp$altarex$android$library$picker$MediaPicker$PickType[PickType.IMAGE_AND_MOVIES.ordinal()] = 1;
        $SwitchMap$jp$altarex$android$library$picker$MediaPicker$PickType[PickType.IMAGES.ordinal()] = 2;
        $SwitchMap$jp$altarex$android$library$picker$MediaPicker$PickType[PickType.MOVIES.ordinal()] = 3;
    }
}
