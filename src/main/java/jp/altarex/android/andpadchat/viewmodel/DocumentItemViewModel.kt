/*
 * Wraps one Document for a list row, forwards clicks to an optional listener and picks an icon
 * from the file name at the end of the document's download URL.
 */
package jp.altarex.android.andpadchat.viewmodel

import android.net.Uri
import androidx.databinding.BaseObservable
import jp.altarex.android.andpadchat.libs.chat.FileType
import jp.altarex.android.andpadchat.models.Document

class DocumentItemViewModel(val document: Document) : BaseObservable() {

    private var listener: ItemClickListener? = null

    fun onClick() {
        listener?.onItemClick(this)
    }

    val imageId2: Int?

        get() {
            // E.g. a URL ending in /files/plan.pdf hands the segment plan.pdf to
            // FileType.fromFileName; with no download URL the icon id is null.
            document.downloadUrl?.let { url ->
                return FileType.fromFileName(Uri.parse(url).lastPathSegment).imageId
            }

            return null
        }

    interface ItemClickListener {
        fun onItemClick(item: DocumentItemViewModel)
    }

    fun setListener(listener: ItemClickListener?) {
        this.listener = listener
    }
}
