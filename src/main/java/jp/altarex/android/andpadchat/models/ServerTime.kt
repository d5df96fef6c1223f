/*
 * Holds the server time that Gson reads from the unixtime field.
 */
package jp.altarex.android.andpadchat.models

import com.google.gson.annotations.SerializedName

data class ServerTime(
        @SerializedName("unixtime") val unixtime: Long
)
