/*
 * Reads the current display width and height in pixels from a context's resources, with nothing
 * cached between calls.
 */
package jp.altarex.android.library.picker.storage

import android.content.Context

/**
 * The screen's size in pixels, which sizes the grid cells and thumbnails.
 */
object ScreenMetrics {
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
