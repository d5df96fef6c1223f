/*
 * Downloads a URL with a blocking GET and streams the body straight into the given file. Any
 * exception, from URL parsing through writing, makes it return false; reaching the end of the
 * stream returns true.
 */
package jp.altarex.android.andpadchat.libs.utils

import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL

class HttpFileDownloader: FileDownloader {
    override suspend fun download(url: String, file: File): Boolean {
        try {
            // Percent-encodes non-ASCII characters so URL accepts the string. A string URI cannot
            // parse, for example one with a space, throws and yields false.
            val fixedUrl = URI(url).toASCIIString()

            // HttpURLConnectionでファイルをダウンロード
            val u = URL(fixedUrl)
            val con = u.openConnection() as HttpURLConnection
            con.requestMethod = "GET"
            con.setRequestProperty("Accept", "*/*")
            // For a 4xx or 5xx response HttpURLConnection throws when inputStream is read, which
            // ends in false.
            con.connect()

            // 書き込み用のストリームを開く
            val os = FileOutputStream(file)

            // 直接ダウンロードしたファイルへ書き込み
            val inputStream = con.inputStream
            val buffer = ByteArray(1024 * 1024)
            var len: Int
            // read returns -1 at end of stream. The 1 MiB buffer is filled as far as each read
            // allows.
            while (true) {
                len = inputStream.read(buffer)
                if (len > 0) {
                    os.write(buffer, 0, len)
                } else {
                    break
                }
            }
            os.close()

            return true

        } catch (e: Exception) {
            return false
        }
    }
}
