/*
 * Maps the two pickable media kinds to fixed integer codes.
 */
package jp.altarex.android.library.picker.media

enum class MediaType2(val value: Int) {
    IMAGE(1), // = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE で解決
    MOVIE(3), // = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO で解決
}
