/*
 * Maps a PickType ordinal to a case number, IMAGE_AND_MOVIES to 1, IMAGES to 2 and MOVIES to 3,
 * for switches over the pick type.
 */
package jp.altarex.android.library.picker.presentation.album;

import jp.altarex.android.library.picker.AltarexPicker.PickType;

// Ordinal lookup table for switches over PickType.
public final class AlbumSelectionSwitchMap {

    /**
     * Indexed by ordinal(), so each constant's number holds whatever its declared position;
     * unassigned constants read 0.
     */
    public static final int[] $SwitchMap$jp$altarex$android$library$picker$MediaPicker$PickType = new int[PickType.values().length];

    static {
        $SwitchMap$jp$altarex$android$library$picker$MediaPicker$PickType[PickType.IMAGE_AND_MOVIES.ordinal()] = 1;
        $SwitchMap$jp$altarex$android$library$picker$MediaPicker$PickType[PickType.IMAGES.ordinal()] = 2;
        $SwitchMap$jp$altarex$android$library$picker$MediaPicker$PickType[PickType.MOVIES.ordinal()] = 3;
    }
}
