/*
 * Pairs a message id with the time it was read, mapped from read_id and read_at.
 */
package jp.altarex.android.andpadchat.models

import com.google.gson.annotations.SerializedName
import java.util.Date

data class MessageReadTime(
    @SerializedName("read_id")
    val messageId: Int?,
    @SerializedName("read_at")
    val readAt: Date
)
