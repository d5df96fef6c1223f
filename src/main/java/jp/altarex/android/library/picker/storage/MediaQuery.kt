/*
 * Builds the MediaStore queries that list the pickable media for a pick type. Images and movies
 * each use their own content URI with a four-column projection. The mixed type queries the files
 * table with a fifth media-type column and a filter for image and video rows. Every query sorts
 * newest first, so row order is the order items are read.
 */
package jp.altarex.android.library.picker.storage

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import jp.altarex.android.library.picker.AltarexPicker.PickType

internal class MediaQuery {
    companion object {
        /**
         * Indexes follow the projection order; MEDIA_TYPE at 4 exists only in fullProjection, so
         * it is valid only on cursors from the IMAGE_AND_MOVIES query.
         */
        internal enum class Column(val index: Int) {
            ID(0),
            PATH(1),
            BUCKET_NAME(2),
            DATE_ADDED(3),
            MEDIA_TYPE(4),
        }

        /**
         * Before HONEYCOMB the literal column name is used instead of the platform constant.
         */
        private val dateTakenColumn = if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            "datetaken"
        } else {
            MediaStore.Images.ImageColumns.DATE_TAKEN
        }

        val fullProjection: Array<String>
        val projection: Array<String>

        init {
            fullProjection = arrayOf(
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Files.FileColumns.MEDIA_TYPE
            )

            // Reused for both the image and the video URI.
            projection = arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED
            )
        }

        /**
         * Queries the resolver synchronously, so callers must be off the main thread; the
         * returned Uri is the base that item ids belong to.
         */
        fun query(context: Context, pickType: PickType): Pair<Cursor?, Uri> {
            return when (pickType) {
                PickType.IMAGE_AND_MOVIES -> {
                    val uri = MediaStore.Files.getContentUri("external")
                    val cursor = context.contentResolver.query(
                        uri,
                        fullProjection,
                        "${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE} OR ${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO}",
                        null,
                        "${MediaStore.Files.FileColumns.DATE_ADDED} DESC, $dateTakenColumn DESC"
                    )
                    Pair(cursor, uri)
                }
                PickType.IMAGES -> {
                    val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    val cursor = context.contentResolver.query(
                        uri,
                        projection,
                        null,
                        null,
                        "${MediaStore.Images.Media.DATE_ADDED} DESC, $dateTakenColumn DESC"
                    )
                    Pair(cursor, uri)
                }
                PickType.MOVIES -> {
                    val uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    val cursor = context.contentResolver.query(
                        uri,
                        projection,
                        null,
                        null,
                        "${MediaStore.Video.Media.DATE_ADDED} DESC, $dateTakenColumn DESC"
                    )
                    Pair(cursor, uri)
                }
            }
        }
    }
}
