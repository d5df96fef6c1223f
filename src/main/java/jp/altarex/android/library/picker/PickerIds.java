/*
 * Maps each view id that the picker layouts use to a short field name, so activities and bindings
 * look up views through one class. All values come from R.id with the picker_ prefix, so renaming
 * a view in a layout means changing the matching line here.
 */
package jp.altarex.android.library.picker;

/**
 * View and menu item ids of the picker layouts, for the bindings' id lookups and the activities.
 */
public final class PickerIds {
    /**
     * The field name drops the picker_ prefix and turns the rest into camel case:
     * picker_album_list becomes albumList.
     */
    public static final int albumList = R.id.picker_album_list;
    public static final int caption = R.id.picker_caption;
    public static final int checkBox = R.id.picker_check_box;
    public static final int container = R.id.picker_container;
    public static final int contentFrame = R.id.picker_content_frame;
    public static final int headerLayout = R.id.picker_header_layout;
    public static final int photo = R.id.picker_photo;
    public static final int preview = R.id.picker_preview;
    public static final int recyclerView = R.id.picker_recycler_view;
    public static final int root = R.id.picker_root;
    public static final int scrollBar = R.id.picker_scroll_bar;
    public static final int sheetFrame = R.id.picker_sheet_frame;
    public static final int subtitle = R.id.picker_subtitle;
    public static final int thumbnailMask = R.id.picker_thumbnail_mask;
    public static final int title = R.id.picker_title;
    public static final int toolbar = R.id.picker_toolbar;
    public static final int video = R.id.picker_video;
    public static final int videoThumbnail = R.id.picker_video_thumbnail;
    public static final int viewPager = R.id.picker_view_pager;
}
