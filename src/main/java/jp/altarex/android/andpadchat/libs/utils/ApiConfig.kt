package jp.altarex.android.andpadchat.libs.utils

object ApiConfig {
    /**
     * Base address that relative API paths are joined to.
     */
    val baseUrl: String = "https://chat-api.example/chat_app/api/v1/"
}
