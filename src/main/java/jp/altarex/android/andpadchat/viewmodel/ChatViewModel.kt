/*
 * Keeps the observable list of message rows for one chat room and posts new messages to it. Rows
 * come from three sources: locally stored messages, remote pages of messages, and a live change
 * stream. A load runs loadOlderMessages, which reads the local store and calls mergeMessages, then
 * calls fetchMessages, which fetches from the server and merges again. mergeMessages stores the
 * messages, may drop stale rows, replaces or prepends rows and sorts them by createdAt.
 * subscribeToMessages applies added, modified and removed changes, and observeAuthentication
 * starts it once sign-in is DONE. roomId must be set before any call, and clearState disposes all
 * pending work held in compositeDisposable.
 */
package jp.altarex.android.andpadchat.viewmodel

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import com.google.firebase.firestore.DocumentChange
import jp.altarex.android.andpadchat.AltarexChatApplication
import jp.altarex.android.andpadchat.BR
import jp.altarex.android.andpadchat.api.AuthApi
import jp.altarex.android.andpadchat.api.PerformanceTracker
import jp.altarex.android.andpadchat.api.SyncStatus
import jp.altarex.android.andpadchat.changes.ChatService
import jp.altarex.android.andpadchat.libs.chat.HttpStatus
import jp.altarex.android.andpadchat.libs.chat.MessageSection
import jp.altarex.android.andpadchat.libs.chat.MessageSource
import jp.altarex.android.andpadchat.libs.chat.TaskStatus
import jp.altarex.android.andpadchat.libs.extensions.addTo
import jp.altarex.android.andpadchat.libs.enummap.UriUtils
import jp.altarex.android.andpadchat.models.ChatRoom
import jp.altarex.android.andpadchat.models.Message
import jp.altarex.android.andpadchat.models.MessageReadTime
import jp.altarex.android.andpadchat.models.PagedResponse
import jp.altarex.android.andpadchat.services.firebase.RemoteConfigManager
import jp.altarex.android.andpadchat.binding2.ChatNavigator
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit
import retrofit2.HttpException
import retrofit2.Response
import androidx.lifecycle.MutableLiveData
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.observers.DisposableObserver
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * The same compositeDisposable collects this class's subscriptions and is also handed to every
 * MessageViewModel2 it builds, so clearing it affects the rows too.
 */
class ChatViewModel(
    val repository: ChatService,
    private val authProvider: AuthApi,
    val compositeDisposable: CompositeDisposable,
    messageContext: ChatNavigator?,
) : BaseObservable() {

    /**
     * Nulled by clearState; rows built after that receive a null context.
     */
    var messageContext: ChatNavigator? = messageContext
        private set

    /**
     * Rows bound to the list UI, kept in createdAt order after merges. The list can also hold
     * pending MY rows that have no message id yet, and at most one NEW_MARK row that has no
     * message.
     */
    val messages: ObservableList<MessageViewModel2> = ObservableArrayList()
    var chatDetail: ChatRoom? = null
    /**
     * Read through data binding; changed only by updateProgressVisibility so the BR notification
     * always follows.
     */
    var progressVisibility: Int = View.GONE
        private set
    /**
     * Every repository call uses this id, so it must be assigned before any load or send.
     */
    var roomId: String = ""
    /**
     * loadChatDetail overwrites this only when it is 0; a null value stays null.
     */
    var chatId: Long? = null
    var listener: MessageListener? = null
    val editMode = MutableLiveData<Boolean>(false)
    val editingMessage = MutableLiveData<Message?>(null)
    /**
     * Last read time in epoch milliseconds, set by fetchReadTime. Unread rows and the new-message
     * marker are computed against it, and a null value skips marker placement after a fetch.
     */
    var readAt: Long? = null

    /**
     * Counts overlapping loads. loadOlderMessages adds one, and fetchMessages removes one when it
     * finishes.
     */
    private var loadingCount: Int = 0
    private val isLoading get() = loadingCount > 0
    /**
     * Becomes true once an older page returns fewer rows than requested (for example 12 of 20).
     * loadOlderMessagesIfNeeded then stops paging back. The next older-page fetch recomputes it.
     */
    private var loadingMore = false
    var sending: Boolean = false
    /**
     * Number of refetches fetchMessages may still make while photo thumbnails show the loading
     * placeholder. addMessage sets it to 10 and clearState resets it to 0.
     */
    private var retriesLeft = 0

    // Notified when the chat detail or a single message has been loaded
    var readyCallback: ReadyCallback? = null

    /**
     * Calls onSuccess after storing the read time, and also on HTTP 404, which leaves readAt
     * unchanged. On any other error the callback never runs, so a reloadMessages that depends on
     * it loads nothing.
     */
    fun fetchReadTime(onSuccess: () -> Unit) {
        compositeDisposable.add(
            repository.getMessageReadTime(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<MessageReadTime>() {
                    override fun onError(e: Throwable) {
                        if (e is HttpException && e.code() == HttpStatus.NOT_FOUND.value) {
                            onSuccess()
                        }
                    }

                    override fun onSuccess(value: MessageReadTime) {
                        readAt = value.readAt.time
                        onSuccess()
                    }
                })
        )
    }

    /**
     * Fired after loadChatDetail or loadMessage succeeds; never fired on their errors.
     */
    interface ReadyCallback {
        fun onReady()
    }

    /**
     * Positions passed to these callbacks are indices into messages at the moment of the call.
     */
    interface MessageListener {
        fun onItemInserted(pos: Int)
        fun onAuthenticationFailed()
        fun onItemChanged(pos: Int)
    }

    private fun updateProgressVisibility(visibility: Int) {
        progressVisibility = visibility
        notifyPropertyChanged(BR.progressVisibility)
    }

    /**
     * Clamps at zero, so an end with no matching begin (as from addMessage's refetch) cannot make
     * the count negative. The spinner hides only when the count reaches zero. For example, with
     * two loads running, the first end leaves 1 and the spinner stays visible.
     */
    private fun endLoading() {
        if (loadingCount > 0) {
            loadingCount--
        }
        if (loadingCount == 0) {
            updateProgressVisibility(View.GONE)
        }
    }

    /**
     * Each call must be paired with one endLoading, or the progress view stays visible.
     */
    private fun beginLoading() {
        loadingCount++
        updateProgressVisibility(View.VISIBLE)
    }

    // load the chat detail of the current room.
    fun loadChatDetail() {
        // Errors are swallowed, so chatDetail stays as it was and readyCallback is not called.
        compositeDisposable.add(
            repository.getChatDetail(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<ChatRoom>() {
                    override fun onSuccess(value: ChatRoom) {
                        chatDetail = value
                        // Replaces only the placeholder 0 with the room id returned by the server.
                        if (chatId != null && chatId == 0L) {
                            chatId = value.id!!.toLong()
                        }
                        readyCallback?.onReady()
                    }

                    override fun onError(e: Throwable) {
                    }

                })

        )
    }

    // load a single message and append it to the list.
    fun loadMessage(messageId: String) {
        // Appends at the end without sorting and without checking for a row with the same id.
        compositeDisposable.add(repository.getMessage(roomId, messageId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<Message>() {
                override fun onError(e: Throwable) {
                }

                override fun onSuccess(value: Message) {
                    messages.add(
                        MessageViewModel2(
                            value,
                            messageContext,
                            repository,
                            compositeDisposable
                        )
                    )
                    readyCallback?.onReady()
                }

            }))
    }

    /**
     * beforeId requests an older page and afterId a newer one; with both null the latest page is
     * requested. The request starts only after delayMillis on a timer, which lets addMessage wait
     * 3 s before refetching.
     */
    fun fetchMessages(
        beforeId: String? = null,
        afterId: String? = null,
        delayMillis: Long = 0L,
        limit: Int = 20
    ) {
        // A new performance trace per call, or null; it is finished on both success and error.
        val firebaseSource = getFirebaseSource()

        // ExtractMessageList turns the paged response into a plain list, so a page with a null
        // list still merges (as empty) and ends loading.
        compositeDisposable.add(
            Single.timer(delayMillis, TimeUnit.MILLISECONDS)
                .flatMap {
                    repository.getRemoteChatMessages(
                        roomId, beforeId, afterId, 0, limit
                    ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ExtractMessageList)
                .subscribeWith(object : DisposableSingleObserver<List<Message>>() {
                    override fun onError(e: Throwable) {
                        endLoading()
                        firebaseSource?.finish()
                    }

                    override fun onSuccess(list: List<Message>) {
                        // Skips all list changes if clearState disposed this observer before the
                        // result arrived.
                        if (this.isDisposed) {
                            return
                        }
                        // Only older-page fetches decide whether paging back should stop.
                        if (beforeId != null) {
                            loadingMore = list.size < limit
                        }
                        // With a latest fetch (both ids null), reverse and anchorToTop are both
                        // true: stale rows are pruned and the listener scrolls to the last row. An
                        // older-page fetch has afterId null, so it also prunes, within the range
                        // bounded by beforeId.
                        mergeMessages(list, beforeId == null, afterId == null, beforeId)
                        // A photo thumbnail URL that matches the loadings placeholder path means
                        // the server has not finished processing that image yet.
                        val localImageLoading = list.any { message ->
                            message.photos?.any {
                                it.imageThumbnailUrl?.matches(Regex(".*/assets/common/images/loadings/.*")) == true
                            } == true
                        }
                        // Photos still showing the loading placeholder: fetch again while retries remain
                        if (localImageLoading && retriesLeft > 0) {
                            // The call is asynchronous because of the timer, so the decrement
                            // below runs before the retry completes. Starting from 10 with a 3000
                            // ms delay, this gives at most ten refetches spaced about 3 s apart.
                            fetchMessages(beforeId, afterId, delayMillis, limit)
                            retriesLeft--
                        }
                        // Runs after every successful fetch once readAt is known, and inserts the
                        // marker before the first unread user message.
                        if (readAt != null) {
                            findFirstUnreadIndex()?.let {
                                insertNewMarkerAt(it)
                            }
                        }
                        // Only fetches without beforeId (latest or newer pages) tell the listener
                        // to go to the last row.
                        if (beforeId == null) {
                            this@ChatViewModel.listener?.onItemInserted(messages.lastIndex)
                        }
                        endLoading()
                        firebaseSource?.finish()
                    }
                })
        )
    }

    /**
     * Maps a null page list to an empty one, so downstream code never sees null.
     */
    private object ExtractMessageList : io.reactivex.functions.Function<PagedResponse<Message>, List<Message>> {
        override fun apply(it: PagedResponse<Message>): List<Message> = it.list ?: emptyList()
    }

    /**
     * index must be at least 1, because the marker copies the createdAt of the row before it. With
     * an equal timestamp, the stable sortWith keeps the marker directly after that row;
     * findFirstUnreadIndex never returns 0.
     */
    private fun insertNewMarkerAt(index: Int) {
        val pages = messages

        val messageVM = MessageViewModel2(messageContext, repository, compositeDisposable).also {
            it.messageType = MessageSource.NEW_MARK
            it.createdAt = pages[index - 1].createdAt
        }
        pages.add(index, messageVM)
    }

    /**
     * Returns early when Message.hasMessage reports the message, so a message that arrived from
     * elsewhere is not added twice.
     */
    private fun addMessage(message: Message) {
        if (Message.hasMessage(message)) {
            return
        }

        persistMessages(listOf(message))

        val vm = MessageViewModel2(message, messageContext, repository, compositeDisposable)
        messages.add(vm)
        // Only when AltarexChatApplication.isProduction is false, the app refetches from the
        // message before the new row, so thumbnails still in processing are replaced when ready.
        if (!AltarexChatApplication.isProduction) {
            // Fetch the messages after the previous one again, retrying while photos are still loading.
            val pos = messages.indexOf(vm)
            retriesLeft = 10
            fetchMessages(
                beforeId = null,
                afterId = messages.getOrNull(pos - 1)?.messageId,
                delayMillis = 3000L,
                limit = 40
            )
        }
        listener?.onItemChanged(messages.size - 1)
    }

    /**
     * Finds the first non-deleted USER row created after readAt. A null createdAt counts as 0 and
     * so is never unread, and a null readAt counts as 0. For example, with readAt 1000 and rows
     * [USER 900, USER 1200], the result is 1. A result of 0 is turned into null, so no marker is
     * ever placed above the whole list.
     */
    private fun findFirstUnreadIndex(): Int? {
        val index = messages.indexOfFirst {
            it.messageType == MessageSource.USER
                    && it.deletedAt == null
                    && (it.createdAt?.time ?: 0L) > (readAt ?: 0L)
        }
        return if (index == -1 || index == 0) {
            null
        } else {
            index
        }
    }

    /**
     * Runs on the calling thread because no scheduler is applied; failures are only logged.
     */
    fun notifyMessagesRead() {
        repository.notifyMessagesReadTime(roomId).subscribeWith(object : DisposableCompletableObserver() {
            override fun onComplete() {
            }

            override fun onError(e: Throwable) {
                Timber.e(e)
            }
        }).addTo(compositeDisposable)
    }

    fun notifyListUpdated() {
        listener?.onItemInserted(messages.lastIndex)
        // Clearing the held incoming message here hides whatever was waiting while in edit mode.
        editingMessage.value = null
    }

    /**
     * Refetches the message, stores the server copy and drops its row from the list. A null id
     * does nothing, and a null response body makes removeMessage return false.
     */
    fun editMessage(messageId: String?) {
        messageId?.let {
            compositeDisposable.add(repository.fetchMessage(roomId, it)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<Response<Message>>() {
                    override fun onError(e: Throwable) {
                    }

                    override fun onSuccess(res: Response<Message>) {
                        val message = res.body()
                        message?.createOrUpdate()
                        removeMessage(message)
                    }
                }))
        }
    }

    // clear status, subscriptions, disposables
    fun clearState() {
        // Drops the context and the listener first, so callbacks that run after this point cannot
        // reach the UI. Then releases each row before the list is emptied, and disposes every
        // subscription held in compositeDisposable.
        messageContext = null
        listener = null
        retriesLeft = 0
        messages.map {
            it.release()
        }
        messages.clear()
        compositeDisposable.clear()
        repository.clear()
    }

    fun markRoomAsRead() {
        repository.markRoomAsRead(roomId)
    }

    /**
     * Starts a new MESSAGES trace only when RemoteConfigManager.isClientEnabled; otherwise returns
     * null, and callers skip finishing it.
     */
    fun getFirebaseSource(): PerformanceTracker? {
        return if (RemoteConfigManager.isClientEnabled) {
            PerformanceTracker.startTransaction(PerformanceTracker.TransactionName.MESSAGES)
        } else {
            null
        }
    }

    /*
    ** @brief Apply added, modified and removed messages from the message change stream
     */
    fun subscribeToMessages() {
        // share lets the change handler and the read-time notifier below use one upstream
        // subscription instead of observing the room twice.
        repository.markRoomAsRead(roomId)

        val observable = repository.observeMessages(roomId, chatId)
            .share()

        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<PagedResponse<Message>>() {
                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                    Timber.e(e)
                }

                // A response with a null list is ignored. Each change is also written back with
                // createOrUpdate, so the local store follows the stream.
                override fun onNext(res: PagedResponse<Message>) {
                    val list = res.list ?: return
                    for (message in list) {
                        when (message.changeType) {
                            DocumentChange.Type.ADDED -> {
                                when {
                                    // An ADDED change that is already deleted removes any matching
                                    // row and refreshes the marker state, instead of showing the
                                    // message.
                                    message.deletedAt != null ->
                                        {
                                            removeMessage(message)
                                            message.createOrUpdate()
                                            handleDeletedMessage(message)
                                        }

                                    Message.hasMessage(message) -> replaceMessageById(message)
                                    else -> {
                                        val user = messages.findLast {
                                            it.messageType == MessageSource.USER
                                        }
                                        // New messages are appended at the end without sorting, on
                                        // the assumption that they arrive newest-last.
                                        this@ChatViewModel.messages.add(
                                            MessageViewModel2(
                                                message,
                                                messageContext,
                                                repository,
                                                compositeDisposable
                                            )
                                        )

                                        // Insert the new-message marker if the list has none yet
                                        if (messages.none { it.messageType == MessageSource.NEW_MARK }) {
                                            // Only one marker is kept; it is placed before the
                                            // first message newer than readAt.
                                            findFirstUnreadIndex()?.let { insertNewMarkerAt(it) }
                                        }
                                        message.createOrUpdate()
                                        // While editMode is true (or unset), an incoming USER
                                        // message is held in editingMessage and the list is not
                                        // scrolled. MY messages, or any message when not editing,
                                        // notify the listener instead. Other types in edit mode do
                                        // neither.
                                        if (editMode.value != false && message.messageType != MessageSource.MY) {
                                            if (message.messageType == MessageSource.USER) {
                                                this@ChatViewModel.editingMessage.value = message
                                            }
                                        } else {
                                            this@ChatViewModel.listener?.onItemInserted(messages.size - 1)
                                        }
                                    }
                                }
                            }
                            // A modified message with no row is only stored; it is not added to
                            // the list.
                            DocumentChange.Type.MODIFIED -> {
                                if (message.deletedAt != null) {
                                    removeMessage(message)
                                    message.createOrUpdate()
                                    handleDeletedMessage(message)
                                } else {
                                    if (Message.hasMessage(message)) {
                                        replaceMessageById(message)
                                    }
                                    message.createOrUpdate()
                                }
                            }
                            DocumentChange.Type.REMOVED -> {
                                removeMessage(message)
                                message.createOrUpdate()
                                handleDeletedMessage(message)
                            }
                            else -> {
                            }
                        }
                    }
                }
            })
            .addTo(compositeDisposable)

        // Update the read time one second after a new user message arrives.
        observable
            .subscribeOn(Schedulers.io())
            .filter {
                it.list?.find { res ->
                    res.changeType == DocumentChange.Type.ADDED && res.deletedAt == null && res.messageType == MessageSource.USER
                } != null
            }
            .delay(1L, TimeUnit.SECONDS)
            .subscribeWith(object : DisposableObserver<PagedResponse<Message>>() {
                override fun onNext(t: PagedResponse<Message>) {
                    notifyMessagesRead()
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }

            })
            .addTo(compositeDisposable)
    }

    /*
    ** @param beforeId id of the oldest loaded message, null to load the latest messages
    ** @param time created_at date of the oldest message
    */
    fun loadOlderMessages(beforeId: String?, time: Date?) {
        // Paired with the endLoading in fetchMessages. On local success no endLoading runs here;
        // the remote fetch that follows ends the load.
        beginLoading()
        // Reads up to 20 stored messages for the room using time as the cut-off. anchorToTop is
        // false, so the local merge never prunes rows.
        compositeDisposable.add(
            repository.getLocalMessages(
                roomId,
                null,
                time,
                20,
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<Message>>() {
                    // A failed local read ends the load and skips the remote fetch entirely.
                    override fun onError(e: Throwable) {
                        endLoading()
                    }

                    override fun onSuccess(list: List<Message>) {
                        mergeMessages(list, beforeId == null, false, beforeId)
                        fetchMessages(beforeId, null, 0L, 20)
                        if (beforeId == null) {
                            // Only the initial load (no beforeId) reports the room as read.
                            notifyMessagesRead()
                        }
                    }
                })
        )
    }

    fun loadOlderMessagesIfNeeded() {
        if (!isLoading && !loadingMore) {
            // Pages back from the current first row, which is the oldest because the list is
            // sorted; with an empty list both arguments are null and the latest messages load.
            loadOlderMessages(messages.firstOrNull()?.messageId, messages.firstOrNull()?.createdAt)
        }
    }

    /**
     * compareValues puts rows with a null createdAt before all dated rows.
     */
    private object CreatedAtComparator : Comparator<MessageViewModel2> {
        override fun compare(first: MessageViewModel2, second: MessageViewModel2): Int {
            return compareValues(first.createdAt, second.createdAt)
        }
    }

    /*
    ** @brief sort messages by created_at ascending
     */
    fun sortMessages() {
        if (messages.size > 1) {
            messages.sortWith(CreatedAtComparator)
        }
    }

    fun reloadMessages() {
        // Refuses to run while a load is in progress, so rows are not cleared under a pending
        // merge.
        if (isLoading) {
            return
        }
        messages.clear()
        // The read time is fetched first so the marker can be placed when the load finishes.
        fetchReadTime {
            loadOlderMessages(null, null)
        }
    }

    /**
     * Clears the held edit target if it is the deleted message. The marker is dropped when nothing
     * from it to the end is a USER row. For example, [USER a, NEW_MARK, MY b] loses the marker,
     * while [NEW_MARK, USER c] keeps it.
     */
    fun handleDeletedMessage(deletedMessage: Message) {
        if (deletedMessage.id == editingMessage.value?.id) {
            editingMessage.value = null
        }
        if (messages.any { it.messageType == MessageSource.NEW_MARK }) {
            val markerIndex = messages.indexOfFirst { it.messageType == MessageSource.NEW_MARK }
            // Drop the new-message marker once no user message follows it
            if (messages.subList(markerIndex, messages.lastIndex + 1).none { it.messageType == MessageSource.USER }) {
                messages.removeAt(markerIndex)
            }
        }
    }

    /**
     * Replaces only the first row whose id matches, building a new view model from message.
     * Returns false when message has no id or no row matches, and true when a row was replaced or
     * removed.
     */
    fun replaceMessageById(message: Message): Boolean {
        val mid = message.id ?: return false
        val objects = messages.filter {
            it.messageId != null
        }.filter {
            it.messageId == mid
        }
        if (objects.isEmpty()) {
            return false
        }

        val targetObject = objects.first()
        val index = messages.indexOf(targetObject)
        val vm = MessageViewModel2(message, messageContext, repository, compositeDisposable)
        // A replacement that is deleted or empty removes the row instead of showing a blank one.
        if (!vm.isUnavailable()) {
            messages[index] = vm
        } else {
            messages.removeAt(index)
        }
        return true
    }

    /**
     * Copies each listed field from vm onto the row at i. progressState is not among them, so the
     * row keeps its own progressState.
     */
    fun copyMessageState(i: Int, vm: MessageViewModel2) {
        messages[i].message = vm.message
        messages[i].photoViewModels = vm.photoViewModels
        messages[i].userInfo = vm.userInfo
        messages[i].iconUri = vm.iconUri
        messages[i].body = vm.body
        messages[i].chatRoomId = vm.chatRoomId
        messages[i].sendStatus = vm.sendStatus
        messages[i].readStatusText = vm.readStatusText
        messages[i].documentViewModels = vm.documentViewModels
        messages[i].repository = vm.repository
        messages[i].disposables = vm.disposables
        messages[i].toAll = vm.toAll
        messages[i].updatedAt = vm.updatedAt
        messages[i].messageMaxWidth = vm.messageMaxWidth
        messages[i].notifyUserIds = vm.notifyUserIds
        messages[i].acceptedUserIds = vm.acceptedUserIds
        messages[i].thumbnailUri = vm.thumbnailUri
        messages[i].members = vm.members
        messages[i].toMe = vm.toMe
        messages[i].sendingText = vm.sendingText
        messages[i].messageType = vm.messageType
        messages[i].contentTypes = vm.contentTypes
        messages[i].createdAt = vm.createdAt
        messages[i].deletedAt = vm.deletedAt
    }

    /**
     * Stores list, then prunes stale rows when anchorToTop is true. Each message then updates its
     * existing row or is prepended as a new one, skipping unavailable messages. The final sort
     * puts everything in createdAt order whatever order the page arrived in. reverse tells the
     * listener to show the last row.
     */
    fun mergeMessages(list: List<Message>, reverse: Boolean, anchorToTop: Boolean, beforeId: String?) {
        persistMessages(list)

        if (anchorToTop) {
            removeStaleMessages(list, beforeId)
        }
        for (item in list) {
            val objects = messages.filter {
                it.messageId == item.id
            }
            if (objects.isNotEmpty()) {
                replaceMessageById(item)
            } else {
                val vm = MessageViewModel2(item, messageContext, repository, compositeDisposable)
                if (!vm.isUnavailable()) {
                    messages.add(0, vm)
                }
            }
        }
        sortMessages()

        if (reverse) {
            listener?.onItemInserted(messages.size - 1)
        }
    }

    /**
     * Saves in the background; the result is ignored and errors are only logged through
     * LogErrorHandler.
     */
    fun persistMessages(list: List<Message>) {
        compositeDisposable.add(
            repository.saveMessages(list)
                .subscribe({ }, LogErrorHandler)
        )
    }

    private object LogErrorHandler : io.reactivex.functions.Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Timber.e(error)
        }

    }

    /**
     * Leaving edit mode discards any held incoming message.
     */
    fun setEditMode(isEditing: Boolean) {
        editMode.value = isEditing
        if (!isEditing) {
            editingMessage.value = null
        }
    }

    /**
     * lastId is the id of the first message in the page, or "0" for an empty page. firstId is
     * beforeId, or the last row's id + 1. Rows below lastId leave the list. Rows in [lastId,
     * firstId) missing from the page are also deleted from the store. For example, rows 5, 8, 9
     * and 12 with page [8, 12] and no beforeId give lastId 8 and firstId 13: 5 is dropped, 9 is
     * deleted and dropped, and 8 and 12 stay.
     */
    fun removeStaleMessages(newMessages: List<Message>, beforeId: String?) {
        val lastId = newMessages.firstOrNull()?.id ?: "0"
        val firstId = beforeId
            ?: ((messages.lastOrNull()?.messageId?.toLong() ?: -1L) + 1L).toString()

        // An own row without an id is still being sent (or failed), so it counts as newest and
        // stays; the new-message marker counts as 0, goes, and is placed again after the fetch.
        fun idOf(row: MessageViewModel2) =
            row.messageId?.toLongOrNull() ?: if (row.messageType == MessageSource.MY) Long.MAX_VALUE else 0L

        val removableMessages = messages.filter {
            idOf(it) < lastId.toLong()
        }
        for (it in removableMessages) {
            messages.remove(it)
        }

        val targetMessages = this.messages.filter {
            idOf(it) >= lastId.toLong()
                    && idOf(it) < firstId.toLong()
                    && newMessages.none { nt ->
                        nt.id == it.messageId
                    }
        }
        for (vm in targetMessages) {
            vm.messageId?.let {
                deleteMessage(it)
            }
            messages.remove(vm)
        }
    }

    /**
     * The row returned by copyAndClear is shown at once as the pending row in PROGRESS state. If
     * fetchMessageList returns null, nothing is added or sent.
     */
    fun sendTextMessage(postVM: MessageViewModel2) {
        postVM.messageType = MessageSource.MY
        postVM.contentTypes = mutableListOf(MessageSection.BODY)
        postVM.progressState = TaskStatus.PROGRESS
        postVM.chatRoomId = roomId

        val pendingMessage = postVM.copyAndClear()

        pendingMessage.fetchMessageList()?.let { observable ->
            sending = true
            messages.add(pendingMessage)
            listener?.onItemInserted(messages.size - 1)

            compositeDisposable.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { message: Message ->
                    persistMessages(listOf(message))
                    MessageViewModel2(
                        message,
                        messageContext,
                        repository,
                        compositeDisposable
                    )
                }
                .subscribeWith(object : DisposableSingleObserver<MessageViewModel2>() {
                    // The pending row stays in the list, marked FAILED.
                    override fun onError(e: Throwable) {
                        sending = false
                        Timber.e(e)
                        pendingMessage.progressState = TaskStatus.FAILED
                    }

                    override fun onSuccess(messageVM: MessageViewModel2) {
                        sending = false
                        // Locates the pending row again by identity, because other rows may have
                        // been inserted or removed meanwhile. If the row is gone, the sent message
                        // is appended instead.
                        val i = messages.indexOf(pendingMessage)
                        if (i >= 0) {
                            messages[i] = messageVM
                            messages[i].progressState = TaskStatus.COMPLETED
                            copyMessageState(i, messageVM)
                        } else {
                            messages.add(messageVM)
                        }
                        listener?.onItemInserted(messages.size - 1)
                    }
                }))
        }
    }

    /**
     * Adds one document row per file, showing only its name until the upload returns. If
     * uploadFiles returns null, no pending row is added.
     */
    fun sendDocumentMessage(postVM: MessageViewModel2, list: List<File>?) {
        sending = true
        list?.forEach {
            val item =
                ChatDocumentItemViewModel(
                    postVM.chatRoomId,
                    null,
                    messageContext,
                    null,
                    null
                )
            item.setName(it.name)
            postVM.documentViewModels.add(
                item
            )
        }
        postVM.chatRoomId = roomId
        postVM.messageType = MessageSource.MY
        postVM.contentTypes = mutableListOf(MessageSection.DOCUMENTS)
        postVM.progressState = TaskStatus.PROGRESS
        val pendingMessage = postVM.copyAndClear()

        pendingMessage.uploadFiles(list)?.let { observable ->
            messages.add(pendingMessage)
            listener?.onItemInserted(messages.size - 1)

            compositeDisposable.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { message: Message ->
                    persistMessages(listOf(message))
                    MessageViewModel2(
                        message,
                        messageContext,
                        repository,
                        compositeDisposable
                    )
                }
                .subscribeWith(object : DisposableSingleObserver<MessageViewModel2>() {
                    override fun onError(e: Throwable) {
                        sending = false
                        Timber.e(e)
                        pendingMessage.progressState = TaskStatus.FAILED
                    }

                    override fun onSuccess(messageVM: MessageViewModel2) {
                        sending = false
                        // Replaces the pending row by identity, or appends if it was removed
                        // during the upload.
                        val i = messages.indexOf(pendingMessage)
                        if (i >= 0) {
                            messages[i] = messageVM
                            messages[i].progressState = TaskStatus.COMPLETED
                            copyMessageState(i, messageVM)
                        } else {
                            messages.add(messageVM)
                        }
                        listener?.onItemInserted(messages.size - 1)
                    }
                }))
        }
    }

    /**
     * Each photo id becomes a photo row via clientId. The pending row is added before the send
     * starts, even if fetchByPhotoIds returns null.
     */
    fun sendPhotoMessage(postVM: MessageViewModel2, photoIds: List<Long>) {
        sending = true
        photoIds.forEach {
            val item = MessageItemViewModel(
                messageContext
            )
            item.clientId = it
            postVM.photoViewModels.add(item)
        }
        postVM.chatRoomId = roomId
        postVM.messageType = MessageSource.MY
        postVM.contentTypes = mutableListOf(MessageSection.PHOTOS)
        postVM.progressState = TaskStatus.PROGRESS
        val pendingMessage = postVM.copyAndClear()

        messages.add(pendingMessage)
        listener?.onItemChanged(messages.size - 1)

        pendingMessage.fetchByPhotoIds(photoIds)
            ?.map { message: Message ->
                persistMessages(listOf(message))
                MessageViewModel2(
                    message,
                    messageContext,
                    repository,
                    compositeDisposable
                )
            }
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : DisposableSingleObserver<MessageViewModel2>() {
                override fun onError(e: Throwable) {
                    sending = false
                    Timber.e(e)
                    pendingMessage.progressState =
                        TaskStatus.FAILED
                }

                override fun onSuccess(messageVM: MessageViewModel2) {
                    sending = false
                    // Re-finds the pending row, since the list may have shifted during the upload.
                    val i = messages.indexOf(pendingMessage)
                    if (i >= 0 && i < messages.size) {
                        // The sent message takes the row, with its server id, as a sent text does.
                        messages[i] = messageVM
                        messages[i].progressState =
                            TaskStatus.COMPLETED
                        copyMessageState(i, messageVM)
                    } else {
                        messages.add(messageVM)
                    }
                    listener?.onItemChanged(messages.size - 1)
                }
            })
            ?.addTo(compositeDisposable)
    }

    /**
     * No pending row is shown; the message appears only after the server returns it, through
     * addMessage.
     */
    fun sendFiles(postVM: MessageViewModel2, list: List<File>?, commentId: Long? = null) {
        sending = true
        postVM.postFiles(list, commentId)?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribeWith(object : DisposableSingleObserver<Message>() {
                override fun onError(e: Throwable) {
                    sending = false
                    Timber.e(e)
                }

                override fun onSuccess(message: Message) {
                    sending = false
                    addMessage(message)
                }
            })?.addTo(compositeDisposable)
    }

    fun sendImages(
        postVM: MessageViewModel2,
        imageUriList: List<Uri>,
        context: Context
    ) {
        // Each Uri is turned into a File through UriUtils.getPath; no commentId is passed.
        sendFiles(
            postVM,
            imageUriList.map { File(UriUtils.getPath(context, it)) }
        )
    }

    /**
     * Removes the message from the local store only; the list is not touched here.
     */
    fun deleteMessage(messageId: String) {
        compositeDisposable.add(
            repository.deleteLocalMessage(messageId)
                .subscribe(
                    { },
                    LogErrorHandler
                )
        )
    }

    /**
     * Removes the first row whose id matches. Returns false for a null message, a null id or no
     * match.
     */
    fun removeMessage(message: Message?): Boolean {
        val mid = message?.id ?: return false
        val objects = messages.filter {
            it.messageId != null
        }.filter {
            it.messageId == mid
        }
        if (objects.isEmpty()) {
            return false
        }

        val targetObject = objects.first()
        val index = messages.indexOf(targetObject)
        messages.removeAt(index)
        return true
    }

    /**
     * The first subscription looks only at the current state and starts sign-in when it is NONE. A
     * sign-in failure is logged and reported to the listener.
     */
    fun observeAuthentication() {
        authProvider.firebaseAuthState()
            .take(1L)
            .subscribe { status: SyncStatus ->
                if (status == SyncStatus.NONE) {
                    authProvider.authenticate()
                        .subscribe({ }, { error: Throwable ->
                            Timber.e(error)
                            listener?.onAuthenticationFailed()
                        })
                        .addTo(compositeDisposable)
                }
            }
            .addTo(compositeDisposable)

        // Waits for DONE, then subscribes to messages and disposes itself, so a later DONE cannot
        // start a second change subscription.
        authProvider.firebaseAuthState()
            .subscribeWith(object : DisposableObserver<SyncStatus>() {
                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                }

                override fun onNext(status: SyncStatus) {
                    if (status == SyncStatus.DONE) {
                        subscribeToMessages()
                        dispose()
                    }
                }
            })
            .addTo(compositeDisposable)
    }
}
