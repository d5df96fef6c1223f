package jp.altarex.android.andpadchat.libs.chat

/**
 * Plain constants for folder, file and view items, carrying no values.
 */
enum class ItemKind {
    FOLDER,
    FILE,
    VIEW
}
