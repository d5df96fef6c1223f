package jp.altarex.android.andpadchat.ui.activities.photo

import android.net.Uri
import g.b.r
import g.b.t
import jp.altarex.android.andpadchat.libs.enummap.CameraImageFiles

internal class DownloadOnSubscribe constructor(private val imageUrl: String, private val name: String) : t<Uri> {

    /**
     * Emits the saved file's Uri, or an error if downloadImage returned null.
     */
    override fun a(emitter: r<Uri>) {
        CameraImageFiles.downloadImage(imageUrl, name)?.let {
            emitter.d(it)
        } ?: run {
            emitter.a(Throwable("download failed $imageUrl"))
        }
    }
}
