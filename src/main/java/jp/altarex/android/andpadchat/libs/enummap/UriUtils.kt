/*
 * Turns Uris from pickers and content providers into usable file paths, mostly by copying their
 * content into the external cache. getPath dispatches on API level, document authority and scheme.
 * For legacy lookups it queries the _data column through getDataColumn; otherwise it falls back to
 * copyToCache. copyToCache names each copy with getDisplayName and rejects names that resolve
 * outside the cache directory. getCachePath maps Uris under external_storage_cache_root straight
 * onto the cache directory, and parseUri treats strings starting with "/" as file paths.
 */
package jp.altarex.android.andpadchat.libs.enummap

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.TextUtils

import java.io.File

import timber.log.Timber

object UriUtils {

  /**
   * Uriで指定したファイルの表示用ファイル名を取得します。
   */
  private fun getDisplayName(context: Context, uri: Uri): String {
    // contentスキーマの場合はコンテンツプロバイダーから表示名を取得
    if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
      // If the first segment is external_storage_cache_root, the last segment is used as the name
      // without querying the provider.
      when (uri.pathSegments[0]) {
        "external_storage_cache_root" -> return uri.lastPathSegment ?: "" // キャッシュのパスはそのまま持ってくる
        else -> {
          try {
            // A null cursor fails the !! check, and a missing column makes getColumnIndex return
            // -1; both exceptions are caught below, so the name falls back to the last path
            // segment.
            val cursor = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)!!
            cursor.moveToFirst()
            val name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
            cursor.close()
            return name
          } catch (ex: Exception) {
            // ファイルが存在しない場合などで取得エラーになるので、エラーにしかねないのでパスを除いたファイル名だけを渡す
            // 名を取得できない場合があり、Logをしておく
            Timber.e(ex)
          }
        }
      }
    }

    // それ以外の場合はパス末尾のファイル名を渡す
    return uri.lastPathSegment ?: ""
  }

  // 種別に応じたMediaStoreのUriを返す
  @Suppress("DEPRECATION")
  fun getContentUriForType(type: String): Uri? {
    // type is the prefix of a media document id, so "image:42" selects the Images collection and
    // unknown prefixes give null.
    return when (type) {
      "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
      "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
      "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
      else -> null
    }
  }

  /**
   * 指定されたUriからキャッシュ領域にファイルを生成して実体ファイルを作成します
   * ファイル名には表示用ファイル名を使用します。
   */
  fun copyToCache(context: Context, uri: Uri): File? {
    val cacheDir = context.externalCacheDir
    // An existing cache file with the same display name is overwritten by the copy.
    val file = File(cacheDir, getDisplayName(context, uri))
    if (!isInsideDirectory(cacheDir, file)) return null
    context.contentResolver.openInputStream(uri)?.use { inputStream ->
      file.outputStream().use { outputStream -> inputStream.copyTo(outputStream) }
    } ?: return null
    return file
  }

  private fun isInsideDirectory(directory: File?, file: File): Boolean {
    val basePath = (directory ?: File("")).canonicalPath
    return file.canonicalPath.startsWith(basePath + File.separator)
  }

  /**
   * Returns the _data value of the first row, or null if there is no cursor or no rows; the cursor
   * is closed in finally, even after the early return.
   */
  fun getDataColumn(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): String? {
    var cursor: Cursor? = null
    val column = "_data"
    val projection = arrayOf(column)

    try {
      cursor = context.contentResolver.query(uri, projection, selection, selectionArgs, null)
      if (cursor != null && cursor.moveToFirst()) {
        val column_index = cursor.getColumnIndexOrThrow(column)
        return cursor.getString(column_index)
      }
    } finally {
      cursor?.close()
    }
    return null
  }

  fun getPath(context: Context, uri: Uri): String? {
    val needToCheckUri = isKitKatOrLater()

    // Uri is different in versions after KITKAT (Android 4.4), so check document Uris first
    if (needToCheckUri && DocumentsContract.isDocumentUri(context, uri)) {
      // On API 29+, every document Uri is copied into the cache instead of being resolved to a
      // path.
      if (isQOrLater()) {
        // api29以上では一時的な場所にコピーする
        return copyToCache(context, uri)?.absolutePath
      }
      if (isExternalStorageDocument(uri)) {
        val docId = DocumentsContract.getDocumentId(uri)
        // "primary:DCIM/a.jpg" splits into ["primary", "DCIM/a.jpg"] and gives "<external
        // storage>/DCIM/a.jpg"; ids on other volumes end with null.
        val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val type = split[0]
        if ("primary".equals(type, ignoreCase = true)) {
          @Suppress("DEPRECATION")
          return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
        }
      } else if (isDownloadsDocument(uri)) {
        val id = DocumentsContract.getDocumentId(uri)
        if (!TextUtils.isEmpty(id)) {
          // Starting with Android O, this "id" is not necessarily a long (row number),
          // but might also be a "raw:/some/file/path" URL.
          if (id.startsWith("raw:")) return id.replaceFirst("raw:".toRegex(), "")
          // After the raw: case, only a numeric id is looked up; for example, "1234" is appended
          // to each downloads prefix, while any other id returns null.
          val numericId = id.toLongOrNull()
          if (numericId != null) {
            val contentUriPrefixes = arrayOf("content://downloads/public_downloads", "content://downloads/my_downloads")
            var result: String? = null
            // 最後に見つかったパスを採用する
            for (contentUriPrefix in contentUriPrefixes) {
              val contentUri = ContentUris.withAppendedId(Uri.parse(contentUriPrefix), numericId)
              // A failed query on one prefix is swallowed so that the other prefix is still tried,
              // and a later hit overwrites an earlier one.
              val path = try {
                getDataColumn(context, contentUri, null, null)
              } catch (e: Exception) {
                null
              }
              if (path != null) {
                result = path
              }
            }
            return result
          }
          return null
        }
      } else if (isMediaDocument(uri)) {
        val docId = DocumentsContract.getDocumentId(uri)
        val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val type = split[0]
        // For an unknown type the selection is run against the original Uri instead.
        val contentUri: Uri? = getContentUriForType(type)
        val selection = "_id=?"
        // "image:42" binds 42 to _id=?.
        val selectionArgs = arrayOf(split[1])
        return getDataColumn(context, contentUri ?: uri, selection, selectionArgs)
      }
    } else if (ContentResolver.SCHEME_CONTENT.equals(uri.scheme, ignoreCase = true)) {
      // Return the remote address
      if (isGooglePhotosUri(uri)) return uri.lastPathSegment

      // contentスキーマのUriはキャッシュにコピーして内容を読み込む
      val file: File? = copyToCache(context, uri)
      // Other content Uris are copied into the cache, and the copy's path is returned; null if the
      // copy fails.
      return file?.absolutePath
    } else if (ContentResolver.SCHEME_FILE.equals(uri.scheme, ignoreCase = true)) {
      return uri.path
    }
    // Reached for non-primary volumes, empty download ids, non-document authorities below Q, and
    // schemes other than content and file.
    return null
  }

  /**
   * 文字列からUriを生成して返します。"/" で始まる場合はファイルパスとして扱います
   */
  fun parseUri(s: String?): Uri? {
    return when {
      s == null -> null
      s.startsWith("/") -> Uri.fromFile(File(s))
      else -> Uri.parse(s)
    }
  }

  fun getCachePath(context: Context, uri: Uri): String {
    // contentスキーマの場合はキャッシュ上のパスを返す
    if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
      when (uri.pathSegments[0]) {
        "external_storage_cache_root" -> { // キャッシュ領域のパスをそのまま組み立てる
          return context.externalCacheDir!!.absolutePath + "/" + uri.pathSegments.drop(1).joinToString(separator = "/")
        }
        else -> return copyToCache(context, uri)?.absolutePath ?: ""
      }
    }

    // それ以外の場合はパスをそのまま渡す
    return uri.path ?: ""
  }

  /**
   * @param uri The Uri to check.
   * @return Whether the Uri authority is DownloadsProvider.
   */
  fun isDownloadsDocument(uri: Uri): Boolean {
    return "com.android.providers.downloads.documents" == uri.authority
  }

  /**
   * @param uri The Uri to check.
   * @return Whether the Uri authority is ExternalStorageProvider.
   */
  fun isExternalStorageDocument(uri: Uri): Boolean {
    return "com.android.externalstorage.documents" == uri.authority
  }

  /**
   * @param uri The Uri to check.
   * @return Whether the Uri authority is Google Photos.
   */
  fun isGooglePhotosUri(uri: Uri): Boolean {
    return "com.google.android.apps.photos.content" == uri.authority
  }

  /**
   * @param uri The Uri to check.
   * @return Whether the Uri authority is MediaProvider.
   */
  fun isMediaDocument(uri: Uri): Boolean {
    return "com.android.providers.media.documents" == uri.authority
  }

  /**
   * @return apiLevel19 以降か
   */
  fun isKitKatOrLater(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
  }

  /**
   * @return apiLevel29 以降か (Android 10)
   */
  fun isQOrLater(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
  }

}
