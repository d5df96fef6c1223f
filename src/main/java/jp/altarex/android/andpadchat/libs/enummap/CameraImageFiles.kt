/*
 * Saves images into the shared Pictures collection through MediaStore, either from a local file or
 * after downloading one. downloadToCache fetches a URL with a lazily built OkHttp client into a
 * file in the external cache. It then passes that file's Uri to saveFromFileUri, which calls
 * insertImage and deletes the cached copy once the save succeeds. insertImage creates the
 * MediaStore row and then streams the bytes into it. On API 29+ the row gets a relative path and a
 * pending flag that is cleared after the copy; on older versions it gets an absolute path in the
 * public Pictures folder.
 */
package jp.altarex.android.andpadchat.libs.enummap

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import jp.altarex.android.andpadchat.AltarexChatApplication

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.Util

import timber.log.Timber

/**
 * カメラ撮影での画像保存を扱います。
 */
object CameraImageFiles {

  private val folderName = "ALTAREX CHAT"
  /**
   * Millisecond precision keeps names in time order, but two calls within the same millisecond
   * produce the same name.
   */
  private val dateFormat = SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.JAPAN)
  /**
   * Built on the first getHttpClient call and then reused for every download; the long timeouts
   * allow for large files.
   */
  private val httpClientLazy = lazy {
    OkHttpClient.Builder()
      .readTimeout(180, TimeUnit.SECONDS)
      .writeTimeout(120, TimeUnit.SECONDS)
      .connectTimeout(120, TimeUnit.SECONDS)
      .build()
  }

  /**
   * 撮影ファイルの出力先となるキャッシュ領域のファイルを返します。
   */
  fun createCacheFile(context: Context): File {
    // When externalCacheDir is null, File(null, name) is just the bare name, relative to the
    // working directory.
    return File(context.externalCacheDir, createFileName())
  }

  /**
   * 指定したURLからファイルをダウンロードしてキャッシュ領域に保存し、画像として保存します
   */
  fun downloadToCache(url: String?, fileName: String?): Uri? {
    // Both values must be non-empty; otherwise null is returned before any file or request is
    // made.
    if ((url.isNullOrEmpty()) || (fileName.isNullOrEmpty())) return null
    val cacheDir = AltarexChatApplication.getInstance().externalCacheDir
    val file = File(cacheDir, fileName)
    var outputStream: FileOutputStream? = null
    return try {
      // Rejects a name such as "../x" whose canonical path leaves the cache directory; the finally
      // block still runs with a null stream.
      if (!isInsideDirectory(cacheDir, file)) return null
      outputStream = FileOutputStream(file)
      val request = Request.Builder()
        .url(url)
        .addHeader("Accept", "*/*")
        .build()
      // execute() is synchronous and blocks the caller until the response arrives, so this must
      // not run on Android's main thread.
      val response = getHttpClient()
        .newCall(request)
        .execute()
      // For a non-2xx status the response is closed and null is returned, so no MediaStore row is
      // created.
      if (!response.isSuccessful) {
        response.close()
        return null
      }
      response.body()?.byteStream()?.use { inputStream ->
        inputStream.copyTo(outputStream, 1024 * 64)
      }
      // Closed before the save so that every byte is on disk when insertImage reads the file; the
      // second close in finally is quiet.
      outputStream.close()
      // deleteSource=true removes the cache copy only if the MediaStore insert succeeds, and this
      // call's result becomes the function's result.
      saveFromFileUri(Uri.fromFile(file), fileName, true)

    } catch (ex: IOException) {
      // Network and file errors are logged and turned into a null result.
      Timber.e(ex)
      null
    } finally {
      Util.closeQuietly(outputStream)
    }
  }

  /**
   * 保存ファイル名を生成して返します。
   */
  fun createFileName(): String {
    // A shot taken at 14:03:07.250 becomes "<yyyyMMdd>-140307-250.jpg".
    return "${dateFormat.format(Date())}.jpg"
  }

  /**
   * データ領域にあるファイルの完全パスを指すUriから写真を保存します。
   *
   * @param uri 画像ファイルの完全パスを指すUri
   * @param fileName 保存するファイル名
   * @param deleteSource 元のファイルの削除要否
   * @return 画像保存後のUri。保存に失敗した場合はnullが返ります。
   */
  fun saveFromFileUri(uri: Uri?, fileName: String? = null, deleteSource: Boolean = false): Uri? {
    if (uri == null || uri.scheme != ContentResolver.SCHEME_FILE) return null
    // A null or empty path makes the whole expression null; the returns inside let leave the
    // function itself.
    return uri.path?.takeIf { it.isNotEmpty() }?.let {
      val file = File(uri.path!!)
      // A null fileName falls back to a fresh timestamp name.
      val savedUri = insertImage(file, fileName ?: createFileName())
      if (savedUri != null) {
        // The source is deleted only after a successful insert, and the result of delete is
        // ignored.
        if (deleteSource) file.delete()
        return savedUri
      }
      return null
    }
  }

  /**
   * Inserts a MediaStore row under Pictures/ALTAREX CHAT, then copies the file's bytes into it.
   * Returns null if the row or the write fails.
   */
  fun insertImage(
    imageFile: File,
    fileName: String,
  ): Uri? {
    // Uses the application-wide resolver, so no Activity context is needed.
    val cr = AltarexChatApplication.getInstance().contentResolver
    val values = ContentValues()
    values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      values.put(
        MediaStore.MediaColumns.RELATIVE_PATH,
        Environment.DIRECTORY_PICTURES + "/" + folderName
      )
      // The pending flag keeps the row hidden from other apps until it is cleared after the write
      // below.
      values.put(MediaStore.MediaColumns.IS_PENDING, 1)
    } else {
      @Suppress("DEPRECATION")
      val directory =
        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName)
      // Creates Pictures/ALTAREX CHAT when it is missing, because on these versions the row points
      // at an absolute path inside it.
      directory.mkdirs()
      val file = File(directory, fileName)
      values.put(MediaStore.Images.Media.DATA, file.absolutePath)
    }

    // Null if the resolver is null or the insert fails.
    val uri = cr?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    if (uri == null) {
      return null
    }

    try {
      cr.openFileDescriptor(uri, "w")?.use { parcelFileDescriptor ->
        val inputStream = FileInputStream(imageFile)
        FileOutputStream(parcelFileDescriptor.fileDescriptor).use {
          inputStream.copyTo(it, 1024 * 64)
        }
        inputStream.close()
      }
    } catch (ex: Exception) {
      // Any exception during the copy is logged and results in null.
      Timber.e(ex)
      return null
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      // Clears the earlier values so that the update changes only the pending flag.
      values.clear()
      values.put(MediaStore.Images.Media.IS_PENDING, 0)
      cr.update(uri, values, null, null)
    }

    return uri
  }
  private fun getHttpClient(): OkHttpClient {
    return httpClientLazy.value
  }

  private fun isInsideDirectory(directory: File?, file: File): Boolean {
    // Appending the separator means "/cache2/x" does not match base "/cache", and the directory
    // itself is rejected; a null directory falls back to the canonical working directory.
    val basePath = (directory ?: File("")).canonicalPath
    return file.canonicalPath.startsWith(basePath + File.separator)
  }
}
