/*
 * Opens a chat Document inside the app, choosing the screen from the last path segment of its
 * download URL. A picture is wrapped as a one-item Photo list and stored in the application-wide
 * rooms field, then shown by PhotoDetailActivity at position 0. Any other type opens
 * DocumentViewerActivity with title and url extras. A null document or a null downloadUrl does
 * nothing.
 */
package jp.altarex.android.andpadchat.libs.enummap

import android.content.Context
import android.content.Intent
import android.net.Uri

import jp.altarex.android.andpadchat.AltarexChatApplication
import jp.altarex.android.andpadchat.libs.chat.FileType
import jp.altarex.android.andpadchat.models.Document
import jp.altarex.android.andpadchat.models.Photo
import jp.altarex.android.andpadchat.ui.activities.DocumentViewerActivity
import jp.altarex.android.andpadchat.ui.activities.photo.PhotoDetailActivity

/**
 * 他アプリとの連携の際の共通処理を扱います。
 */
object ShareHelper {

    /**
     * 連携アプリを開く処理を実行します。
     */
    fun openAttachment(context: Context, document: Document?) {
        document?.downloadUrl?.let { url ->
            val uri = Uri.parse(url)
            // The type comes from the URL's last path segment, not from document.name, so query
            // parameters in the URL do not affect it.
            val media = FileType.fromFileName(uri.lastPathSegment)
            when (media) {
                FileType.PICTURE -> {
                    // The detail screen reads its photos from this shared list. Position 0
                    // refers to the single entry stored here, so this must happen before
                    // startActivity.
                    AltarexChatApplication.getInstance().rooms = listOf(
                        Photo().apply {
                            // The Photo is filled from the document, and its imageUrl is the same
                            // download URL used above.
                            name = document.name
                            imageUrl = document.downloadUrl
                            userName = document.userName
                            createdAt = document.createdAt
                            editableFlg = document.isEditableFlg
                        }
                    )
                    val intent = Intent(context, PhotoDetailActivity::class.java)
                    intent.putExtra(PhotoDetailActivity.positionKey, 0)
                    intent.putExtra(PhotoDetailActivity.documentKey, true)
                    context.startActivity(intent)
                }
                else -> {
                    val intent = Intent(context, DocumentViewerActivity::class.java)
                    // These are plain string keys, so they must match the names
                    // DocumentViewerActivity reads.
                    intent.putExtra("title", document.name)
                    intent.putExtra("url", document.downloadUrl)
                    context.startActivity(intent)
                }
            }
        }
    }

}
