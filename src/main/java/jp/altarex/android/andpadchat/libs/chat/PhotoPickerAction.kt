package jp.altarex.android.andpadchat.libs.chat

/**
 * A single constant naming the action that opens the photo picker.
 */
enum class PhotoPickerAction {
    OPEN_PHOTO_PICKER
}
