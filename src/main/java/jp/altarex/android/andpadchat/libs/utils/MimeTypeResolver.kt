/*
 * Guesses a MIME type from the extension of a URL's last path segment, using the platform
 * MimeTypeMap. The result is null when there is no segment, no dot or no known mapping.
 */
package jp.altarex.android.andpadchat.libs.utils

import android.net.Uri
import android.webkit.MimeTypeMap
import java.util.Locale

class MimeTypeResolver : MimeTypeDetector {
    override fun transform(urlString: String): String? {
        val uri = Uri.parse(urlString)
        val fileExtension = getFileExtension(uri.lastPathSegment)
        return fileExtension?.let {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(it)
        }
    }

    private fun getFileExtension(uri: String?): String? {
        if (uri == null) return null
        // For "files/Report.PDF?x=1" the segment is "Report.PDF", giving "pdf" and then
        // "application/pdf".
        val dot = uri.lastIndexOf(".")
        return if (dot != -1) {
            uri.substring(dot + 1).lowercase(Locale.getDefault())
        } else {
            null
        }
    }
}
