package jp.altarex.android.andpadchat.libs.chat

/**
 * Plain constants for member scopes, carrying no values or behavior.
 */
enum class MemberScope {
    USER_ACCEPTED,      // 自社承認済ユーザー
    USER_UNACCEPTED,    // 自社未承認ユーザー
    MY                  // 自分
}
