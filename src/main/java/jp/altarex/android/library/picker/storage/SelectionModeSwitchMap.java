/*
 * Maps a PickType ordinal to a case number, IMAGE_AND_MOVIES to 1, IMAGES to 2 and MOVIES to 3,
 * for switches over the pick type.
 */
package jp.altarex.android.library.picker.storage;

import jp.altarex.android.library.picker.AltarexPicker.PickType;

// Ordinal lookup table for switches over PickType.
public final class SelectionModeSwitchMap {

    /**
     * Sized from PickType.values(); any constant not assigned below keeps 0, which matches no
     * case.
     */
    public static final int[] $SwitchMap$jp$altarex$android$library$picker$MediaPicker$PickType = new int[PickType.values().length];

    static {
        $SwitchMap$jp$altarex$android$library$picker$MediaPicker$PickType[PickType.IMAGE_AND_MOVIES.ordinal()] = 1;
        $SwitchMap$jp$altarex$android$library$picker$MediaPicker$PickType[PickType.IMAGES.ordinal()] = 2;
        $SwitchMap$jp$altarex$android$library$picker$MediaPicker$PickType[PickType.MOVIES.ordinal()] = 3;
    }
}
