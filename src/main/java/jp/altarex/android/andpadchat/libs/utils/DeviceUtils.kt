/*
 * Answers two screen questions: a device counts as a tablet when its smallest screen width is at
 * least 600dp, and the screen width is the display's size in pixels along x.
 */
package jp.altarex.android.andpadchat.libs.utils

import android.app.Activity
import android.content.Context
import android.graphics.Point

object DeviceUtils {
    fun isTablet(context: Context): Boolean =
        context.resources.configuration.smallestScreenWidthDp >= 600

    fun getScreenWidth(activity: Activity): Int {
        val point = Point()
        activity.windowManager.defaultDisplay.getSize(point)
        return point.x
    }
}
