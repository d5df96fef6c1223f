/*
 * URL-encodes the file's name as UTF-8; for example, "a b.txt" becomes "a+b.txt".
 */
package jp.altarex.android.andpadchat.libs.extensions

import java.io.File
import java.net.URLEncoder

// 拡張関数
fun File.getFileName(): String {
    return URLEncoder.encode(name, "UTF-8")
}
