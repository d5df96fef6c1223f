/*
 * User roles that Gson reads from strings, each with an int value of 0, 1 or 9.
 */
package jp.altarex.android.andpadchat.libs.chat

import com.google.gson.annotations.SerializedName

// 用户权限
enum class UserRole(val value: Int) {
    @SerializedName("admin")    ADMIN(0),
    @SerializedName("basic")    BASIC(1),
    @SerializedName("none")     NONE(9);

    companion object
}
