/*
 * Formats hours and minutes as H:MM, so 1 and 5 give "1:05".
 */
package jp.altarex.android.andpadchat.libs.utils

object TimeFormatUtils {
    fun formatDuration(hours: Int, minutes: Int): String {
        return "%d:%02d".format(hours, minutes)
    }
}
