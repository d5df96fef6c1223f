/*
 * Describes a person as sent by the server: profile and contact details, office type, invite
 * state, project role, answer time and the client they belong to. Gson fills each annotated field
 * from its snake_case key, and id and timestamps come from BaseModel. Two plain flags at the end
 * sit beside the mapped data.
 */
package jp.altarex.android.andpadchat.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date
import jp.altarex.android.andpadchat.libs.chat.InviteState
import jp.altarex.android.andpadchat.libs.chat.OfficeCode
import jp.altarex.android.andpadchat.libs.chat.ProjectRole

/**
 * @suppress
 */
class Member : BaseModel(), Serializable {

    @SerializedName("image_url")
    @Expose
    var imageUrl: String? = null

    @SerializedName("image_thumbnail_url")
    @Expose
    var imageThumbnailUrl: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("email")
    @Expose
    var email: String? = null

    @SerializedName("tel")
    @Expose
    var tel: String? = null

    @SerializedName("office_type")
    @Expose
    var officeType: OfficeCode? = null

    @SerializedName("password_expired")
    @Expose
    var passwordExpired: Boolean? = null

    @SerializedName("member_invite_state_type")
    @Expose
    var inviteState: InviteState? = null

    @SerializedName("member_client_name")
    @Expose
    var memberClientName: String? = null

    @SerializedName("member_create_user_name")
    @Expose
    var memberCreateUserName: String? = null

    @SerializedName("member_create_user_image_thumbnail_url")
    @Expose
    var memberCreateUserThumbnail: String? = null

    @SerializedName("role_type")
    @Expose
    var roleType: ProjectRole? = null

    @SerializedName("answered_at")
    @Expose
    var answeredAt: Date? = null

    @SerializedName("client_name")
    @Expose
    var clientName: String? = null

    /**
     * A primitive Long, so a missing client_id leaves 0, the same value as BaseModel.INVALID_ID.
     */
    @SerializedName("client_id")
    @Expose
    var clientId: Long = 0


    @SerializedName("privacy_read_flg")
    @Expose
    var privacyReadFlg = false
    var isHeader = false
    var isSelelected = false

    companion object {
        var tag = "Member"
    }
}
