package jp.altarex.android.andpadchat.libs.chat

/**
 * Sort choices, each giving a descending order clause on its timestamp field.
 */
enum class SortOrder {
    UPDATED,    // 更新日期降序
    CREATED;    // 创建日期降序

    val sortTypeQuery: String get() {
        return when (this) {
            UPDATED -> "updated_at desc"
            CREATED -> "created_at desc"
        }
    }
}
