/*
 * Gives the picker's layout resource ids short field names, so code and the binder mapper refer to
 * each layout through this class instead of through R directly.
 */
package jp.altarex.android.library.picker;

/**
 * The picker's layouts, the keys of its binder mapper.
 */
public final class LayoutIds {
    /**
     * Each field is read from R when the class initializes; activity, fragment, item and pager
     * layouts are grouped by their name prefix.
     */
    public static final int layoutActivityAlbum = R.layout.altarex_picker_activity_album;
    public static final int layoutActivityPickerPreview = R.layout.altarex_picker_activity_picker_preview;
    public static final int layoutFragmentAlbum = R.layout.altarex_picker_fragment_album;
    public static final int layoutFragmentCategorySelect = R.layout.altarex_picker_fragment_category_select;
    public static final int layoutFragmentPickerPreview = R.layout.altarex_picker_fragment_picker_preview;
    public static final int layoutItemAlbum = R.layout.altarex_picker_item_album;
    public static final int layoutItemCategory = R.layout.altarex_picker_item_category;
    public static final int layoutPagerItemPreview = R.layout.altarex_picker_pager_item_preview;
}
