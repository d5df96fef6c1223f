/*
 * Backs one data-bound chat document row. On construction it takes the download URL, id and name
 * from the Document, and falls back to Uri.EMPTY when the document or its URL is null. A click
 * first sends a read request for the document through the ChatService on an IO thread and then
 * calls the optional Listener. A long click posts a MessageLongTapEvent for whichever Message was
 * set. Request subscriptions go into the shared CompositeDisposable, so the owner clearing it
 * stops them.
 */
package jp.altarex.android.andpadchat.viewmodel

import android.net.Uri
import android.view.View
import androidx.databinding.BaseObservable
import jp.altarex.android.andpadchat.BR
import jp.altarex.android.andpadchat.changes.ChatService
import jp.altarex.android.andpadchat.libs.chat.FileType
import jp.altarex.android.andpadchat.libs.chat.MessageSource
import jp.altarex.android.andpadchat.libs.event.MessageLongTapEvent
import jp.altarex.android.andpadchat.models.Document
import jp.altarex.android.andpadchat.models.Message
import jp.altarex.android.andpadchat.binding2.ChatNavigator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ChatDocumentItemViewModel(
        private val chatToken: String?, val document: Document?, navigator: ChatNavigator?, private val repository: ChatService?, private val compositeDisposable: CompositeDisposable?) : BaseObservable() {
    private var listener: Listener? = null
    private var message: Message? = null
    /**
     * Set in both init branches because a val must be assigned exactly once; it is never null.
     */
    private val downloadUrl: Uri
    private var documentId: Long? = null

    /** ファイル名 */
    var displayName: String? = null

    /** アイコン画像ID */
    val imageId: Int
        get() = FileType.fromFileName(document?.name).imageId


    init {
        if (document != null) {
            val durl = document.downloadUrl
            this.downloadUrl = if (durl != null) {
                Uri.parse(durl)
            } else {
                // TODO: 例外投げるかログ出すかなにかしたほうが良さそう
                Uri.EMPTY
            }
            this.documentId = document.id
            setName(document.name)
        } else {
            this.downloadUrl = Uri.EMPTY
        }
    }

    fun setName(name: String?) {
        displayName = name
        // Notifying BR.displayName makes bound views re-read the new name.
        notifyPropertyChanged(BR.displayName)
    }

    fun setMessage(message: Message?) {
        this.message = message
    }

    interface Listener {
        /**
         * The default body is empty, so implementers override only what they need.
         */
        fun onDocumentClick() {
        }
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setChatToken(chatToken: String?) {
    }

    fun onClick(view: View) {
        markAsRead()

        if (listener != null) {
            listener!!.onDocumentClick()
        }
    }

    fun onLongClick(view: View): Boolean {
        if (message != null) {
            // The second flag is true when the message came from this user (MY), and the third is
            // true for SYSTEM messages.
            org.greenrobot.eventbus.EventBus.getDefault().post(MessageLongTapEvent(message!!, message!!.messageType == MessageSource.MY, message!!.messageType == MessageSource.SYSTEM))
        }
        // Returning true consumes the long press, so no click follows it.
        return true
    }

    fun markAsRead() {
        // documentId stays null when the row was built without a document, so no read request is
        // sent.
        if (documentId == null) {
            return
        }

        val dispoable: DisposableSingleObserver<Document>?
        val documentRequest = repository?.readChatDocument(chatToken, documentId!!)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())

        dispoable = documentRequest?.subscribeWith(object : DisposableSingleObserver<Document>() {

            override fun onSuccess(document: Document) {

            }

            override fun onError(e: Throwable) {

            }

        })

        if (dispoable != null) {
            compositeDisposable?.add(dispoable)
        }
    }

}
