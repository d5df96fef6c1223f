/*
 * Turns local files into maps of OkHttp multipart bodies keyed by part name. Plain files are sent
 * unchanged. Each image is decoded, redrawn through a Matrix prepared by ImageUtils and re-encoded
 * by ImageUtils.toJpegBytes, with text parts for its EXIF date and GPS values added beside it.
 */
package jp.altarex.android.andpadchat.libs.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import jp.altarex.android.andpadchat.binding2.ImageUtils
import jp.altarex.android.andpadchat.libs.extensions.getFileName
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File
import java.io.IOException

object ImageFileUtils {
    /**
     * Each EXIF reader opens the file again. An IOException gives null, the same as a missing tag;
     * the longitude and latitude readers follow the same pattern.
     */
    fun readDateTime(file: File): String? {
        val exif = try {
            ExifInterface(file.path)
        } catch (ignore: IOException) {
            null
        }
        return exif?.getAttribute(ExifInterface.TAG_DATETIME)
    }

    fun readGpsLongitude(file: File): String? {
        val exif = try {
            ExifInterface(file.path)
        } catch (ignore: IOException) {
            null
        }
        return exif?.getAttribute(ExifInterface.TAG_GPS_LONGITUDE)
    }

    fun readGpsLatitude(file: File): String? {
        val exif = try {
            ExifInterface(file.path)
        } catch (ignore: IOException) {
            null
        }
        return exif?.getAttribute(ExifInterface.TAG_GPS_LATITUDE)
    }

    fun toMultipartParts(files: List<File>?, name: String): Map<String, RequestBody> {
        val map = HashMap<String, RequestBody>()
        if (files != null) {
            for (file in files) {
                val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
                // The key joins name to the file name with no separator, so name "file" and a file
                // name "a.jpg" give "filea.jpg". Duplicate names leave only the last file in the
                // map.
                val fileName = name + file.getFileName()
                map.put(fileName, requestBody)
            }
        }
        return map
    }

    fun toImageParts(files: List<File>?, name: String): Map<String, RequestBody> {
        val map = HashMap<String, RequestBody>()
        if (files != null) {
            for (file in files) {
                val fileName = file.getFileName()
                // Metadata keys use the bare file name without the name prefix. They are added
                // before decoding, so they stay in the map even when the image is skipped below.
                readDateTime(file)?.let {
                    map.put(fileName + "_originatedAt", toTextBody(it))
                }
                readGpsLongitude(file)?.let {
                    map.put(fileName + "_longitude", toTextBody(it))
                }
                readGpsLatitude(file)?.let {
                    map.put(fileName + "_latitude", toTextBody(it))
                }
                val requestFileName = name + fileName
                // A file that BitmapFactory cannot decode gives null and gets no image part.
                val decodeFile = BitmapFactory.decodeFile(file.absolutePath) ?: continue

                val matrix = Matrix()
                ImageUtils.applyExifRotation(file, matrix)
                ImageUtils.scaleMatrixToFit(file, matrix, 1300F)
                // The whole source bitmap is redrawn through the matrix, with filtering turned
                // off.
                val bitmap =
                    Bitmap.createBitmap(
                        decodeFile,
                        0,
                        0,
                        decodeFile.width,
                        decodeFile.height,
                        matrix,
                        false
                    )
                val byteArray = ImageUtils.toJpegBytes(bitmap, bitmap.width, bitmap.height, 60)
                val requestBody = RequestBody.create(
                    MediaType.parse("multipart/form-data"),
                    byteArray
                )
                map.put(requestFileName, requestBody)
            }
        }
        return map
    }

    fun toTextBody(value: String): RequestBody = RequestBody.create(
        MediaType.parse("multipart/form-data"),
        value
    )
}
