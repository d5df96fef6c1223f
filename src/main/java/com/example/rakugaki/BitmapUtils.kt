/*
 * Renders a view into an ARGB_8888 bitmap and writes bitmaps to new picture files. captureView is
 * Cropper.crop at origin (0, 0). saveBitmap uses the app's external pictures folder, or internal
 * storage when that is unavailable, and reports the written file's path, or null on an I/O error.
 */
package com.example.rakugaki

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.view.View
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import timber.log.Timber

/**
 * Pictures of views, and saving them to files.
 */
object BitmapUtils {
    val cropper = Cropper

    /** The view as it draws itself, or null while it has no size. */
    fun captureView(view: View, width: Int, height: Int): Bitmap? = cropper.crop(view, 0, 0, width, height)

    /** Writes the bitmap to a new file in the app's pictures folder and returns the file's path. */
    fun saveBitmap(context: Context, bitmap: Bitmap, type: ImageFileType): String? {
        val folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
        // The name is the current time in milliseconds plus the type's extension, for example .jpg
        // for JPEG.
        val file = File(folder, "rakugaki_${System.currentTimeMillis()}.${type.extension}")
        return try {
            // 100 is the highest quality; use closes the stream even when compress throws.
            FileOutputStream(file).use { bitmap.compress(type.format, 100, it) }
            file.absolutePath
        } catch (e: IOException) {
            Timber.e(e)
            null
        }
    }

    object Cropper {
        /** The width-by-height part of the view's drawing that starts at (x, y); null if empty. */
        fun crop(view: View, x: Int, y: Int, width: Int, height: Int): Bitmap? {
            // Returning early avoids Bitmap.createBitmap, which throws on a zero or negative size.
            if (width <= 0 || height <= 0) return null
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // With x = 10 and y = 20, the view's point (10, 20) lands at the bitmap's (0, 0), and
            // whatever lies outside the rectangle is cut off.
            canvas.translate(-x.toFloat(), -y.toFloat())
            view.draw(canvas)
            return bitmap
        }
    }
}
