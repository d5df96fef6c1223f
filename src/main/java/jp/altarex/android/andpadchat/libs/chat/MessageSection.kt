package jp.altarex.android.andpadchat.libs.chat

/**
 * Plain constants naming the sections of a message, with no attached data.
 */
enum class MessageSection {
    MESSAGE,
    BODY,
    PHOTOS,
    DOCUMENTS,
    ACCEPTANCE
}
