package jp.altarex.android.andpadchat.libs.utils

import android.app.Activity
import android.content.Context
import android.graphics.Point

/**
 * 600dp smallest width is the usual Android split between phones and tablets, whatever the
 * orientation.
 */
val Context.isTablet: Boolean
    get() = resources.configuration.smallestScreenWidthDp >= 600

/**
 * Width in pixels of the default display as seen by this Activity.
 */
val Activity.screenWidth: Int
    get() {
        val point = Point()
        windowManager.defaultDisplay.getSize(point)
        return point.x
    }
