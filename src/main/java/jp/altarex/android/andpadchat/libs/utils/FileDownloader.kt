/*
 * Suspending contract taking a url and a target file; the Boolean is its only result.
 */
package jp.altarex.android.andpadchat.libs.utils

import java.io.File

/**
 * ファイルダウンロード通信用インターフェイス
 *
 */
interface FileDownloader {

    suspend fun download(url: String, file: File): Boolean
}
