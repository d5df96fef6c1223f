/*
 * Wraps CameraImageFiles.downloadToCache as an RxJava Single source, so the download runs only
 * once the Single is subscribed, on the subscriber's scheduler, and ends with the saved file's Uri
 * or an error.
 */
package jp.altarex.android.andpadchat.ui.activities.photo

import android.net.Uri
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import jp.altarex.android.andpadchat.libs.enummap.CameraImageFiles

internal class DownloadOnSubscribe constructor(private val imageUrl: String?, private val name: String?) : SingleOnSubscribe<Uri> {

    /**
     * Emits the saved file's Uri, or an error if downloadToCache returned null.
     */
    override fun subscribe(emitter: SingleEmitter<Uri>) {
        CameraImageFiles.downloadToCache(imageUrl, name)?.let {
            emitter.onSuccess(it)
        } ?: run {
            // A null imageUrl shows up as the text "null" in this message.
            emitter.onError(Throwable("download failed $imageUrl"))
        }
    }
}
