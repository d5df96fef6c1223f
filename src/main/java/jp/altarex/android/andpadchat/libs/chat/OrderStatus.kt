/*
 * Order status groups, each giving a lowercase query parameter and a fixed Japanese title held in
 * code rather than taken from string resources.
 */
package jp.altarex.android.andpadchat.libs.chat

enum class OrderStatus {
    PROGRESS,
    COMPLETED,
    LOST;

    val queryParam: String get() {
        return when (this) {
            PROGRESS -> "progress"
            COMPLETED -> "completed"
            LOST -> "lost"
        }
    }

    val title: String get() {
        return when (this) {
            PROGRESS -> "契約前・着工前・進行中"
            COMPLETED -> "完工・精算完了"
            LOST -> "失注"
        }
    }
}
