/*
 * Wraps one page of a list response with the server's last-page flag and totals.
 */
package jp.altarex.android.andpadchat.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PagedResponse<T> {

    @Expose
    @SerializedName("objects")
    var list: List<T>? = null

    @Expose
    @SerializedName("last_flg")
    var isLastFlag: Boolean = false

    @Expose
    @SerializedName("total")
    var total: Int = 0

    @Expose
    @SerializedName("notification_message_chat_total_count")
    var notificationMessageCount: Int = 0

    /**
     * True if last_flg is set or limit is negative (the default). Otherwise the page is last when
     * it is short: limit 20 with 12 items gives true, with 20 gives false, and a null list counts
     * as 0.
     */
    fun isLast(limit: Int = -1): Boolean {
        val size = if (list != null) list!!.size else 0
        return (isLastFlag
                || if (limit < 0) true else size < limit)
    }

}
