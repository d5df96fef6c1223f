/*
 * Report kinds, each pairing a string resource id for its label with an event string value.
 */
package jp.altarex.android.andpadchat.libs.chat

import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.libs.enummap.StringResources

enum class ReportType (val label: Int, val value: String) {
    DAILY(     R.string.daily,     "order_daily_reported"),
    PROGRESS(  R.string.progress,  "work_item_reported"),
    COMPLETION(R.string.completion,"work_item_completed"),
    INSPECTION(R.string.inspection,"review_item_reported");

    /**
     * Resolves the label, so string templates and anything else calling toString show the
     * localized text rather than the constant's name.
     */
    override fun toString(): String {
        return StringResources.getString(label)
    }

    companion object
}
