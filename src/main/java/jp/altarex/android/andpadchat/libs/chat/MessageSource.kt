package jp.altarex.android.andpadchat.libs.chat

/**
 * NEW_MARK is a marker entry, not a sender.
 */
enum class MessageSource {
    USER,           // ユーザーの送信
    MY,             // 自分の送信
    SYSTEM,         // システムからの送信
    NEW_MARK,       // 新着の目印

}
