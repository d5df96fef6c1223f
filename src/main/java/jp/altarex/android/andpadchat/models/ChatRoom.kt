/*
 * Holds one chat room as Gson maps it from JSON, plus a Firestore DocumentChange type that can be
 * attached to it.
 */
package jp.altarex.android.andpadchat.models

import com.google.firebase.firestore.DocumentChange
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import jp.altarex.android.andpadchat.libs.chat.ChatKind
import java.io.Serializable
import java.util.Date

class ChatRoom : Serializable {
    var changeType: DocumentChange.Type? = null

    @SerializedName("id")
    var id: String? = null

    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("body")
    var body: String? = null

    /**
     * Read from either chat_type or category, but always written as chat_type.
     */
    @Expose
    @SerializedName(value = "chat_type", alternate = ["category"])
    var chatType: ChatKind? = null

    @Expose
    @SerializedName("image_thumbnail_url")
    var imageThumbnailUrl: String? = null

    @Expose
    @SerializedName("notify_count")
    var notifyCount: Int = 0

    @Expose
    @SerializedName("unread_flg")
    var unreadFlg: Boolean = false

    @Expose
    @SerializedName("mute_flg")
    var isMute: Boolean = false

    @Expose
    @SerializedName("token")
    var token: String? = null

    @Expose
    @SerializedName("order_id")
    var orderId: Long? = null

    @Expose
    @SerializedName("favorite_flg")
    var isFavorite: Boolean = false

    @SerializedName("created_at")
    var createdAt: Date? = null

    @SerializedName("updated_at")
    var updatedAt: Date? = null

    @SerializedName("message_at")
    var messageAt: Date? = null

    companion object {
        private val TAG = "Chat"
    }
}
