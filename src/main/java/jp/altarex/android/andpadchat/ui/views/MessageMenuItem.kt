/*
 * Chat message actions, each paired with the label shown in the action menu.
 */
package jp.altarex.android.andpadchat.ui.views

enum class MessageMenuItem(val text: String) {
    REPLY("返信"),
    READ_MEMBERS("既読メンバー"),
    NOTIFIED_MEMBERS("お知らせメンバー"),
    CONFIRMED_MEMBERS("確認メンバー"),
    TEXT_COPY("テキストコピー"),
    DELETE("削除")
}
