/*
 * Project roles that Gson reads from "admin", "semi_admin", "basic" and "none". Each role is
 * mapped to a localized label through StringResources each time displayString is read.
 */
package jp.altarex.android.andpadchat.libs.chat

import com.google.gson.annotations.SerializedName
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.libs.enummap.StringResources

enum class ProjectRole {
    @SerializedName("admin")        ADMIN,
    @SerializedName("semi_admin")   SEMI_ADMIN,
    @SerializedName("basic")        BASIC,
    @SerializedName("none")         NONE;

    val displayString: String get() {
        return StringResources.getString(
            when (this) {
                ADMIN -> R.string.admin
                SEMI_ADMIN -> R.string.semi_admin
                BASIC -> R.string.basic
                NONE -> R.string.none
            }
        )
    }
}
