/*
 * Invitation states that Gson reads from snake-case strings such as "invite_expired".
 */
package jp.altarex.android.andpadchat.libs.chat

import com.google.gson.annotations.SerializedName

// ユーザ招待状態
enum class InviteState {
    @SerializedName("not_invite")       NotInvite,
    @SerializedName("inviting")         Inviting,
    @SerializedName("invited")          Invited,
    @SerializedName("invite_expired")   InviteExpired
}
