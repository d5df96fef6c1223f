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

    /** Drawables of an album cell's count label and background, selected or not. */
    public static final int albumTitleSelectedIcon = R.drawable.altarex_picker_title_selected;

    public static final int albumTitleUnselectedIcon = R.drawable.altarex_picker_title_unselected;

    public static final int albumSelectedBackground = R.drawable.altarex_picker_album_selected;

    public static final int albumUnselectedBackground = R.drawable.altarex_picker_album_unselected;
}
