/*
 * Lists login actions, and LOGIN is the only constant.
 */
package jp.altarex.android.andpadchat.models

enum class LoginAction {
    LOGIN
}
