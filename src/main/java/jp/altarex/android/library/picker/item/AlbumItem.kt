/*
 * Holds one media entry as Serializable strings and can parse its uri string into an Android Uri.
 */
package jp.altarex.android.library.picker.item

import android.net.Uri
import java.io.Serializable
import jp.altarex.android.library.picker.media.MediaType2

data class AlbumItem(
    val path: String,
    val uri: String,
    val mediaType: MediaType2,
    val category: String
) : Serializable {
    fun toAndroidUri() = Uri.parse(uri)
}
