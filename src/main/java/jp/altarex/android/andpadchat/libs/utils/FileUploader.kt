package jp.altarex.android.andpadchat.libs.utils

import java.io.File

/**
 * ファイルアップロード通信用インターフェイス
 *
 */
interface FileUploader {

    suspend fun download(url: String, file: File): Boolean
}
