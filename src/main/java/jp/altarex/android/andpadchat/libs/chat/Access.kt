/*
 * Gson reads "write" and "none" into these constants, each holding an int value.
 */
package jp.altarex.android.andpadchat.libs.chat

import com.google.gson.annotations.SerializedName

enum class Access(val value: Int) {
    @SerializedName("write")    WRITE(0),
    @SerializedName("none")     NONE(9);

    companion object
}
