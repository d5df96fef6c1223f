/*
 * Chat list filter whose three entries each carry an int, a localized label from StringResources
 * and a query string. fromQuery and sortQuery convert between entries and query strings, so
 * fromQuery(TOME.sortQuery) gives TOME, and fromQuery(ALL.sortQuery) gives ALL through the else
 * branch.
 */
package jp.altarex.android.andpadchat.libs.chat

import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.libs.enummap.StringResources

// 聊天筛选
enum class ChatFilter (val int: Int) {
    ALL(0),         // すべて
    TOME(1),        // 宛先が自分宛のチャット
    FROMME(2);      // チャットが自分から送られたものの

    val displayString: String get() {
        return StringResources.getString(
            when (this) {
                ALL -> R.string.all_kana
                TOME -> R.string.to_me
                FROMME -> R.string.from_me
            }
        )
    }

    companion object {
        // 各项的显示名
        fun getDisplayNames(): Array<CharSequence> {
            // The array follows declaration order, so a picked index equals the entry's int.
            return arrayOf<CharSequence>(ALL.displayString, TOME.displayString, FROMME.displayString)
        }

        /**
         * Null and any unknown string fall back to ALL, so this never fails.
         */
        fun fromQuery(s: String?): ChatFilter {
            return when (s) {
                "from_me" -> FROMME
                "to_me" -> TOME
                else -> ALL
            }
        }
    }

    /**
     * ALL gives null, meaning no filter value is sent.
     */
    val sortQuery: String? get() {
        return when (this) {
            ALL -> null
            TOME -> "to_me"
            FROMME -> "from_me"
        }
    }
}
