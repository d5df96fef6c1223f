/*
 * Exposes the logged-in user's id through a content provider at one exact URI. A query returns the
 * id in a one-row cursor, a delete clears the application cache, and an insert or update throws.
 * Every entry point except getType checks the URI first.
 */
package jp.altarex.android.andpadchat.libs.contentProviders

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

import jp.altarex.android.andpadchat.AltarexChatApplication
import jp.altarex.android.andpadchat.libs.utils.UserPreferences

class UserPrefsProvider : ContentProvider() {
    // ログインユーザーのアクセストークンを返すProvider
    private fun validateUri(uri: Uri) {
        // This is an exact string match, so any path, any query string or a missing trailing slash
        // is rejected.
        if (uri.toString() != "content://jp.altarex.android.andpadchat.dataProvider/")
            throw IllegalArgumentException("unknown uri : $uri")
    }

    override fun delete(uri: Uri, arg1: String?, arg2: Array<String>?): Int {
        this.validateUri(uri)
        // アクセストークンが削除されたことを検知してデータをクリアする
        AltarexChatApplication.getInstance().clearCache()
        // Always reports zero rows, because the call only triggers the cache clear.
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        this.validateUri(uri)
        throw UnsupportedOperationException()
    }

    override fun onCreate(): Boolean {
        UserPreferences(context!!)
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, arg2: String?, arg3: Array<String>?, arg4: String?): Cursor? {
        this.validateUri(uri)
        if (uri.pathSegments == null) {
            return null
        }
        // The column is named accessToken but holds the application's userId. When that is null,
        // the method returns null rather than an empty cursor.
        val cursor = MatrixCursor(arrayOf("accessToken"))
        val accessToken = AltarexChatApplication.getInstance().userId
        if (accessToken != null) {
            cursor.addRow(arrayOf(accessToken))
            return cursor
        }
        return null
    }

    override fun update(uri: Uri, arg1: ContentValues?, arg2: String?, arg3: Array<String>?): Int {
        this.validateUri(uri)
        throw UnsupportedOperationException()
    }
}
