/*
 * Holds one layout resource id of the picker library as an int constant.
 */
package jp.altarex.android.library.picker;

/**
 * Resource ID constants.
 */
public final class PickerLayoutIds {

    public static final int layoutResId = 2131492864;
}
