/*
 * Holds two picker resource ids, a menu and a menu item, as int constants.
 */
package jp.altarex.android.library.picker;

/**
 * Resource ID constants.
 */
public final class PickerMenuIds {

    public static final int menuResId = 2131558400;

    public static final int menuItemResId = 2131558401;
}
