/*
 * Two methods post-concatenate transforms onto a caller's Matrix and return that same instance, so
 * calling scaleMatrixToFit and then applyExifRotation scales first and orients second. The others
 * compress a Bitmap to JPEG bytes and build an android.resource URI for a resource id.
 */
package jp.altarex.android.andpadchat.binding2

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

object ImageUtils{

    fun toJpegBytes(bitmap: Bitmap, width: Int, height: Int, quality: Int): ByteArray {
        val baos = ByteArrayOutputStream()
        // quality is the JPEG quality from 0 to 100, passed straight to compress.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)
        return baos.toByteArray()
    }

    fun scaleMatrixToFit(imageFile: File, matrix: Matrix, maxSize: Float): Matrix {
        // Only the bounds are decoded, so no pixel memory is allocated. Example: a 4000x3000 image
        // with maxSize 1000 gives scales 0.25 and 0.333, and the smaller, 0.25, keeps the aspect
        // ratio; images already within maxSize are never enlarged.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imageFile.path, options)
        val height = options.outHeight
        val width = options.outWidth
        val scaleWidth = maxSize / width
        val scaleHeight = maxSize / height
        val scale = Math.min(scaleWidth, scaleHeight).toDouble()
        if (scale < 1) {
            matrix.postScale(scale.toFloat(), scale.toFloat())
        }
        return matrix
    }

    fun applyExifRotation(imageFile: File, matrix: Matrix): Matrix {
        val exif: ExifInterface
        // If the EXIF data can't be read, the matrix is returned unchanged.
        try {
            exif = ExifInterface(imageFile.path)
        } catch (e: IOException) {
            e.printStackTrace()
            return matrix
        }

        val orientation = exif.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_UNDEFINED
        )
        // Normal and undefined orientations match no branch and add nothing; transpose and
        // transverse each combine a quarter turn with a vertical flip.
        when (orientation) {
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.postScale(-1f, 1f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.postScale(1f, -1f)
            ExifInterface.ORIENTATION_TRANSPOSE -> {
                matrix.postRotate(90f)
                matrix.postScale(1f, -1f)
            }
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
            ExifInterface.ORIENTATION_TRANSVERSE -> {
                matrix.postRotate(-90f)
                matrix.postScale(1f, -1f)
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(-90f)
        }
        return matrix
    }

    @Throws(Resources.NotFoundException::class)
    fun getResourceUri(context : Context, resId : Int) : Uri {
        val res = context.resources
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                res.getResourcePackageName(resId) + '/' +
                res.getResourceTypeName(resId) + '/' +
                res.getResourceEntryName(resId))
    }
}
