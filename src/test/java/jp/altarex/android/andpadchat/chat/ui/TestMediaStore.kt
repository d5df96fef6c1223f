/*
 * A ContentProvider that keeps image rows as a map from id to display name and backs each row with
 * a file in the app's cache directory. insert hands out the next id and returns its content URI.
 * openFile opens that row's file in the given mode, and query answers only with the display name.
 * Together these let code write a picture through the media store, then read back its name and
 * bytes, under Robolectric.
 */
package jp.altarex.android.andpadchat.chat.ui

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.File

/** The device's media store, which Robolectric lacks: each inserted image row is a file of its own. */
class TestMediaStore : ContentProvider() {
    private val names = mutableMapOf<Long, String>()
    /**
     * The file is named from the row's display name, which is looked up by the id at the end of
     * the URI.
     */
    private fun file(uri: Uri) = File(context!!.cacheDir, "media-" + names[ContentUris.parseId(uri)])

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // Ids count up from 1 in insert order, so the third insert gets 3; rows are never removed.
        val id = names.size + 1L
        // Without a display name, the id itself becomes the name, so id 3 gives the file media-3.
        names[id] = values?.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) ?: "$id"
        return ContentUris.withAppendedId(uri, id)
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode))

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(names[ContentUris.parseId(uri)])) }

    /**
     * update and delete change nothing: update reports one row and delete reports none.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 1
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    /**
     * Every row reports itself as a JPEG.
     */
    override fun getType(uri: Uri) = "image/jpeg"
}
