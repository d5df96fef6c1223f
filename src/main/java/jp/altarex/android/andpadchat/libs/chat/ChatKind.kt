/*
 * Chat categories that Gson reads from "client", "order" and "friend", each flagged as a group
 * chat or not. Two localized strings, a title and a display name, are looked up through
 * StringResources.
 */
package jp.altarex.android.andpadchat.libs.chat

import com.google.gson.annotations.SerializedName
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.libs.enummap.StringResources

enum class ChatKind (val isGroupChat: Boolean) {
    @SerializedName("client") CLIENT(true),
    @SerializedName("order") ORDER(false),
    @SerializedName("friend") FRIEND(true);

    // 聊天标题
    val chatTitleString: String get() {
        // Looked up on every read, so the text follows the current resources.
        return StringResources.getString(
            when (this) {
                CLIENT -> R.string.client_title
                ORDER -> R.string.order_title
                FRIEND -> R.string.empty
            }
        )
    }

    // 显示名
    val displayString: String get() {
        return StringResources.getString(
            when (this) {
                CLIENT -> R.string.client_display
                ORDER -> R.string.order_display
                FRIEND -> R.string.friend_display
            }
        )
    }
}
