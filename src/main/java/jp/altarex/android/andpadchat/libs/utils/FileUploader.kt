package jp.altarex.android.andpadchat.libs.utils

import java.io.File

/**
 * ファイルアップロード通信用インターフェイス
 *
 */
interface FileUploader {

    suspend fun upload(key: String, file: File): Boolean
}
