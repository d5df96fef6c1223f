package jp.altarex.android.library.picker;

/**
 * Resource ID constants.
 */
public final class PickerViewIds {

    /**
     * aapt-assigned view ids. They must match the compiled resources.
     */
    public static final int titleViewId = 2131165284;

    public static final int subtitleViewId = 2131165285;

    public static final int closeButtonId = 2131165291;

    public static final int listViewId = 2131165292;
}
