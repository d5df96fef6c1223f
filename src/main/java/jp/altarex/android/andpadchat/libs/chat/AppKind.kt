package jp.altarex.android.andpadchat.libs.chat

/**
 * Plain constants for the two app kinds, carrying no values.
 */
enum class AppKind {
    ANDPADCHAT,
    NEKOCHAT
}
