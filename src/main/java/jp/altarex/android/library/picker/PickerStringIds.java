/*
 * Holds one string resource id of the picker library as an int constant.
 */
package jp.altarex.android.library.picker;

/**
 * Resource ID constants.
 */
public final class PickerStringIds {

    public static final int stringResId = 2131099729;
}
