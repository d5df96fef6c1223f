/*
 * Plain constants for login and logout events, carrying no values or behavior.
 */
package jp.altarex.android.andpadchat.libs.chat

// 认证事件
enum class AuthEvent {
    Login,
    Logout
}
