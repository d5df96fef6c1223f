package jp.altarex.android.andpadchat.libs.utils

object ApiConfig {
    /**
     * Base address that relative API paths are joined to; the system property chat.server.url
     * (e.g. http://127.0.0.1:PORT) points it at the stand-in chat server.
     */
    val baseUrl: String = System.getProperty("chat.server.url")?.let { "$it/chat_app/api/v1/" }
        ?: "https://chat-api.example/chat_app/api/v1/"
}
