/*
 * Backs the display of one chat document for data binding and can reload it or mark it read
 * through the ChatRepository. Setting document notifies both the document and the derived imageId,
 * so the icon follows the file name. Both network calls run on the io scheduler and deliver on the
 * main thread. They are added to the caller's CompositeDisposable, so clearing it cancels them,
 * and their errors are dropped silently.
 */
package jp.altarex.android.andpadchat.viewmodel

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Locale
import jp.altarex.android.andpadchat.BR
import jp.altarex.android.andpadchat.api.ChatRepository
import jp.altarex.android.andpadchat.libs.chat.FileType
import jp.altarex.android.andpadchat.libs.extensions.addTo
import jp.altarex.android.andpadchat.models.Document

class DocumentViewModel : BaseObservable {
    private val client: ChatRepository
    private val compositeDisposable: CompositeDisposable

    var document: Document? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.document)
            notifyPropertyChanged(BR.imageId)
        }

    private var orderId: Long = 0

    private val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.JAPAN)

    var chatToken: String? = null

    var listener: DocumentListener? = null

    constructor(client: ChatRepository, compositeDisposable: CompositeDisposable) {
        this.client = client
        this.compositeDisposable = compositeDisposable
    }

    fun loadDocument() {
        // No request is made while orderId is 0 or the document has no id. A reply replaces
        // document and triggers the binding updates in its setter.
        if (orderId == 0L) {
            return
        }
        document?.id?.let { id ->
            client.getDocument(orderId, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<Document>() {
                    override fun onSuccess(document: Document) {
                        this@DocumentViewModel.document = document
                    }

                    override fun onError(e: Throwable) {}
                })
                .addTo(compositeDisposable)
        }
    }

    /**
     * This is not bindable, so it is read only at bind time; it is null when there is no document
     * or no date.
     */
    val createdAtText: String?
        get() = document?.createdAt?.let {
            dateFormat.format(it.time)
        }

    /**
     * This is derived from the file name by FileType rather than stored, which is why the document
     * setter notifies it.
     */
    @get:Bindable
    val imageId: Int
        get() = FileType.fromFileName(document?.name).imageId

    fun notifyListener() {
        listener?.onDocumentReady()
    }

    /**
     * Sends the read mark with chatToken, which may still be null; the returned document is
     * ignored and document stays unchanged.
     */
    fun markAsRead() {
        document?.id?.let { id ->
            client.readChatDocument(chatToken, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<Document>() {
                    override fun onSuccess(document: Document) {}

                    override fun onError(e: Throwable) {}
                })
                .addTo(compositeDisposable)
        }
    }

    interface DocumentListener {
        fun onDocumentReady()
    }
}
