/*
 * Names the picker's user-facing text as string resource ids, which are resolved with a Context
 * where they are shown: screen titles by media type, the permission message, the selection limit
 * messages and the count format.
 */
package jp.altarex.android.library.picker;

/**
 * The picker's string resources.
 */
public final class PickerStrings {

    public static final int albumTitle = R.string.altarex_picker_album_title;

    public static final int imageTitle = R.string.altarex_picker_image_title;

    public static final int movieTitle = R.string.altarex_picker_movie_title;

    public static final int imageAndMovieTitle = R.string.altarex_picker_image_and_movie_title;

    public static final int storagePermissionDenied = R.string.altarex_picker_storage_permission_denied;

    /**
     * There are three limit messages: one for the whole selection and one each for images and
     * movies.
     */
    public static final int maxSelectMessage = R.string.altarex_picker_max_select_message;

    public static final int maxImageMessage = R.string.altarex_picker_max_image_message;

    public static final int maxMovieMessage = R.string.altarex_picker_max_movie_message;

    public static final int selectedCountFormat = R.string.altarex_picker_selected_count_format;
}
