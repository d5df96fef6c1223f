/*
 * Represents one order as sent by the server: the property and its location, contract state, the
 * user's team role and access levels, key dates, unread and favourite status, a chat token, photo
 * tags and the nested work. Gson fills every annotated field, and workItemList is computed from
 * the nested Work on each read rather than stored.
 */
package jp.altarex.android.andpadchat.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date
import jp.altarex.android.andpadchat.libs.chat.Access
import jp.altarex.android.andpadchat.libs.chat.ContractState
import jp.altarex.android.andpadchat.libs.chat.UserRole

/**
 * @suppress
 */
class Order : BaseModel(), Serializable {

    @SerializedName("property_id")
    @Expose
    var propertyId: Long = 0

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("address")
    @Expose
    var address: String? = null

    /**
     * A missing coordinate leaves 0.0, which cannot be told apart from a real zero.
     */
    @SerializedName("property_latitude")
    @Expose
    var propertyLatitude: Double = 0.toDouble()

    @SerializedName("property_longitude")
    @Expose
    var propertyLongitude: Double = 0.toDouble()

    @SerializedName("property_map_image_url")
    @Expose
    var propertyMapImageUrl: String? = null

    @SerializedName("client_id")
    @Expose
    var clientId: Long = 0

    @SerializedName("state_type")
    @Expose
    var stateType: ContractState? = null

    @SerializedName("team_role_type")
    @Expose
    var teamRoleType: UserRole? = null

    @SerializedName("role_work_type")
    @Expose
    var roleWork: Access? = null

    @SerializedName("role_safie_type")
    @Expose
    var roleSafie: Access? = null

    @SerializedName("started_date")
    @Expose
    var startedDate: Date? = null

    @SerializedName("completed_date")
    @Expose
    var completedDate: Date? = null

    @SerializedName("review_date")
    @Expose
    var reviewDate: Date? = null

    @SerializedName("unread_count")
    @Expose
    var unreadCount: Int = 0

    @SerializedName("favorite_flg")
    @Expose
    var isFavoriteFlg: Boolean = false

    @SerializedName("chat_token")
    @Expose
    var chatToken: String? = null

    @SerializedName("work")
    @Expose
    var work: Work? = null

    @SerializedName("image_thumbnail_url")
    @Expose
    var imageThumbnailUrl: String? = null

    @SerializedName("photo_tags")
    @Expose
    var photoTags: List<Tag>? = null

    /**
     * Nullable, unlike the primitive ids above, so an absent root tag stays null instead of 0.
     */
    @SerializedName("root_photo_tag_id")
    @Expose
    var rootPhotoTagId: Long? = null

    /**
     * Returns null when work is null; otherwise it returns Work.workItemList, which flattens every
     * category's items, e.g. two categories of 2 and 3 items give 5. That getter throws if
     * work_item_categories or any category's work_items was absent.
     */
    val workItemList: List<Any>?
        get() = if (work == null) null else work!!.workItemList

    companion object {

        private const val TAG = "Order"
    }
}
