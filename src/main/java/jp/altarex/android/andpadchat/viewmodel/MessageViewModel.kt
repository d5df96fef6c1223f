/*
 * messageIds holds the ids to page through in order. openPage checks bounds, updates the current
 * id and any cached row, then showSelectedMessage fills messageItems with one MessageViewModel2,
 * taken from that cache or fetched through messageRepository while visibility is VISIBLE.
 * messageRepository is picked once when the object is built, so a later change to
 * RemoteConfigManager.isClientEnabled does not switch it.
 */
package jp.altarex.android.andpadchat.viewmodel

import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import jp.altarex.android.andpadchat.AltarexChatApplication
import jp.altarex.android.andpadchat.BR
import jp.altarex.android.andpadchat.api.ChatRepository
import jp.altarex.android.andpadchat.binding2.ChatNavigator
import jp.altarex.android.andpadchat.changes.ChatRepositoryImpl
import jp.altarex.android.andpadchat.changes.ChatService
import jp.altarex.android.andpadchat.changes.MessageRepository
import jp.altarex.android.andpadchat.models.Message
import jp.altarex.android.andpadchat.services.firebase.RemoteConfigManager
import retrofit2.Response
import timber.log.Timber

/**
 * One search hit shown in full: the message with the given id in a room, paged through the ids of
 * all hits.
 */
class MessageViewModel(repository: MessageRepository, chatRepositoryImpl: ChatRepositoryImpl) : BaseObservable() {

    /** Chosen from remote config like the room's own message source. */
    val messageRepository: ChatService = if (RemoteConfigManager.isClientEnabled) chatRepositoryImpl else repository

    lateinit var apiClient: ChatRepository
    /**
     * Must be assigned before showSelectedMessage, openPage or fetchMessage; it collects their
     * subscriptions and is passed into each MessageViewModel2.
     */
    lateinit var compositeDisposable: CompositeDisposable
    @JvmField
    var navigator: ChatNavigator? = null

    /**
     * Cleared at the start of every showSelectedMessage, then given the one row for the current
     * message.
     */
    val messageItems: ObservableList<MessageViewModel2> = ObservableArrayList()

    /**
     * The room used by both getMessage and fetchMessage; set it before either runs.
     */
    var roomId: String = ""
    /**
     * Page n shows messageIds[n - 1]; the array's size is the upper bound for openPage.
     */
    var messageIds: Array<String> = arrayOf()
    var currentMessageId: String = ""
    var currentMessage: Message? = null
    /**
     * A cached row: when non-null, showSelectedMessage shows it without any network call.
     */
    var selectedMessage: MessageViewModel2? = null
    var messageText: String? = null

    @get:Bindable
    var pageCount: Int = 0

    /** 1-based position of the current message in messageIds. */
    @get:Bindable
    var page: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(85)
        }

    /**
     * VISIBLE only while getMessage is in flight; both outcomes set it back to GONE.
     */
    @get:Bindable
    var visibility: Int = View.GONE
        set(value) {
            field = value
            notifyPropertyChanged(BR.visibility)
        }

    /**
     * Shows the selected message; without one it is fetched from the room by its id.
     */
    fun showSelectedMessage() {
        messageItems.clear()
        // The early return skips the fetch and leaves visibility as it was.
        selectedMessage?.let {
            messageItems.add(it)
            return
        }
        visibility = View.VISIBLE
        messageRepository.getMessage(roomId, currentMessageId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<Message>() {
                override fun onSuccess(message: Message) {
                    visibility = View.GONE
                    currentMessage = message
                    selectedMessage = MessageViewModel2(message, navigator, messageRepository, compositeDisposable).also {
                        it.keyword = messageText
                        messageItems.add(it)
                    }
                }

                override fun onError(e: Throwable) {
                    visibility = View.GONE
                    Timber.e(e)
                }
            }).let { compositeDisposable.add(it) }
    }

    /**
     * Takes a View so it fits a data binding click handler; neither this nor openPreviousMessage
     * reads the view.
     */
    fun openNextMessage(view: View) {
        openPage(page + 1)
    }

    fun openPreviousMessage(view: View) {
        openPage(page - 1)
    }

    private fun openPage(target: Int) {
        // Example: with three ids and page 3, next asks for 4, which is above the size, so nothing
        // changes; from page 1, previous asks for 0 and is ignored too.
        if (target < 1 || target > messageIds.size) return
        page = target
        currentMessageId = messageIds[target - 1]
        currentMessage = Message.getMessage(currentMessageId)
        // A null lookup leaves selectedMessage null, which makes showSelectedMessage fetch from
        // the server.
        selectedMessage = AltarexChatApplication.instance.findMessage(currentMessageId)?.let {
            MessageViewModel2(it, navigator, messageRepository, compositeDisposable).apply { keyword = messageText }
        }
        showSelectedMessage()
    }

    /**
     * Deletes the message on the server; the returned message replaces nothing and the row goes.
     */
    fun fetchMessage(messageId: String?) {
        messageId ?: return
        messageRepository.fetchMessage(roomId, messageId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<Response<Message>>() {
                override fun onSuccess(res: Response<Message>) {
                    res.body()?.createOrUpdate()
                    // Rows whose messageId equals the given id are removed only on success; on
                    // error the list is untouched.
                    messageItems.removeAll { it.messageId == messageId }
                }

                override fun onError(e: Throwable) {
                    Timber.e(e)
                }
            }).let { compositeDisposable.add(it) }
    }
}
