/*
 * Names the three chat list tabs and supplies, for each one, the title shown on its tab and the
 * text shown when its list is empty.
 */
package jp.altarex.android.andpadchat.chat.ui

enum class ChatTab {
    ALL, UNREAD, NOTIFY;

    fun getChatTabString(): String {
        return when (this) {
            ALL -> "すべて"
            NOTIFY -> "お知らせ"
            UNREAD -> "未読"
        }
    }

    fun getChatTabEmptyString(): String {
        return when (this) {
            ALL -> "チャットがありません"
            NOTIFY -> "お知らせがあるチャットはありません"
            UNREAD -> "未読のチャットはありません"
        }
    }
}
