/*
 * Drives a data-bound chat list by fetching favourite rooms first and then pages of non-favourite
 * rooms, keeping them in the observable `chats` list along with progress, refreshing and
 * empty-state values for the view. `loadInitial`, `reloadChats` and `forceRefresh` set `loading`
 * and call `loadChats`. The success handler of `loadChats` then chains into `loadPage`, and
 * `loadIfEmpty` asks for further pages until `lastPage` is set. The current `tab` picks which of
 * three repository queries each load calls. The repository starts as the API one and becomes
 * `firebaseChatRepository` when `RemoteConfigManager.isClientEnabled` is true. Every Rx
 * subscription is added to the shared `compositeDisposable`, which `dispose` clears.
 */
package jp.altarex.android.andpadchat.viewmodel

import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import com.google.firebase.firestore.DocumentChange
import jp.altarex.android.andpadchat.BR
import jp.altarex.android.andpadchat.api.ChatRepository
import jp.altarex.android.andpadchat.api.PerformanceTracker
import jp.altarex.android.andpadchat.changes.ApiMemberRepository
import jp.altarex.android.andpadchat.changes.ChatListRepository2
import jp.altarex.android.andpadchat.changes.MemberService
import jp.altarex.android.andpadchat.binding2.ChatNavigator
import jp.altarex.android.andpadchat.chat.ui.ChatTab
import jp.altarex.android.andpadchat.libs.event.BadgeEvent
import jp.altarex.android.andpadchat.libs.utils.UserPreferences
import jp.altarex.android.andpadchat.models.ChatRoom
import jp.altarex.android.andpadchat.models.PagedResponse
import jp.altarex.android.andpadchat.services.firebase.RemoteConfigManager
import org.greenrobot.eventbus.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Every handler observes on the Android main thread, so `chats` and the bindable fields are
 * changed there. The one exception is `lastPage`, which `toChatItems` writes inside a `map`
 * running on the io scheduler.
 */
class ChatListViewModel(
    private val apiChatRepository: ApiMemberRepository,
    private val firebaseChatRepository: ChatListRepository2,
    private val compositeDisposable: CompositeDisposable,
    private val navigator: ChatNavigator
) : BaseObservable() {

    /**
     * Set by `toChatItems` from the response flag or from an empty page. `loadInitial` and
     * `reloadChats` reset it, and while it is true `loadIfEmpty` does nothing.
     */
    private var lastPage: Boolean = false
    /**
     * Guards `reloadChats`, `loadInitial` and `loadIfEmpty` against starting a second load.
     * `finishLoading` clears it on both success and error.
     */
    private var loading: Boolean = false

    /**
     * Only `forceRefresh` sets this to true, and `finishLoading` sets it back to false.
     */
    var refreshing: Boolean = false
        @Bindable get
        private set(value) {
            field = value
            notifyPropertyChanged(BR.refreshing)
        }
    /**
     * Opened by `startTabTransaction` in `loadChats` and `loadIfEmpty`, and closed and nulled by
     * `disposeSubscription`. Starting a new one replaces this reference. It is null whenever the
     * client flag is off.
     */
    private var tabTransaction: PerformanceTracker? = null
    /**
     * Every new `ChatItemViewModel2` receives the value this field holds at the moment the item is
     * built.
     */
    var repository: MemberService = apiChatRepository
        private set
    /**
     * Default `limit` for `loadPage`. `loadChats` passes a smaller or larger limit when favourites
     * overlap rows that are already shown.
     */
    private val pageSize = 20

    /**
     * Chooses which repository query each load uses. `setTab` changes it without reloading.
     */
    private var tab = ChatTab.ALL

    /**
     * Bound list that holds at most one row per `chatId` when filled through `updateChats`,
     * `addChats` or `subscribeToChats`.
     */
    val chats: ObservableList<ChatItemViewModel2> = ObservableArrayList()

    var progressVisibility: Int = View.GONE
        @Bindable get
        private set(value) {
            field = value
            notifyPropertyChanged(jp.altarex.android.andpadchat.BR.progressVisibility)
        }

    /**
     * Unlike the other bindable values this one has a public setter; `setTab` fills it from the
     * tab.
     */
    var emptyText: String = ""
        @Bindable get
        set(value) {
            field = value
            notifyPropertyChanged(BR.emptyText)
        }

    /**
     * Only the `loadPage` success handlers set this, to `VISIBLE` exactly when `chats` is still
     * empty after merging.
     */
    var emptyVisibility: Int = View.GONE
        @Bindable get
        private set(value) {
            field = value
            notifyPropertyChanged(BR.emptyVisibility)
        }

    /**
     * The repository is chosen once here; `switchRepository` re-applies the flag later.
     */
    init {
        if (RemoteConfigManager.isClientEnabled) {
            repository = firebaseChatRepository
        }
    }

    /**
     * Sorts a copy, then clears and re-adds every row, so observers see one clear followed by one
     * insert per row. `sortWith` is stable, so favourites move ahead and each group keeps its
     * existing order.
     */
    private fun sortChats() {
        val sortedChats = chats.toMutableList()
        if (sortedChats.size > 1) {
            sortedChats.sortWith(ChatOrderComparator())
        }

        chats.clear()
        sortedChats.forEach {
            chats.add(it)
        }
    }

    /**
     * Compares only the favourite flag. For example, (favourite, non-favourite) gives -1, equal
     * flags give 0, and a null on either side gives 0.
     */
    private class ChatOrderComparator : Comparator<ChatItemViewModel2> {
        override fun compare(first: ChatItemViewModel2?, second: ChatItemViewModel2?): Int {
            return when {
                first == null || second == null -> 0
                first.isFavorite == second.isFavorite -> 0
                else -> {
                    if (first.isFavorite) -1 else 1
                }
            }
        }
    }

    /**
     * For each incoming item with a `chatId` already in `chats`, the last matching row is replaced
     * at the same index; otherwise the item is appended. For example, `chats` [A, B] and items
     * [B', C] give [A, B', C]. A null list changes nothing.
     */
    private fun updateChats(items: List<ChatItemViewModel2>?) {
        items?.forEach { chat ->
            val oldItems = chats.filter { it.chatId == chat.chatId }
            if (oldItems.isNotEmpty()) {
                val item = oldItems.last()
                val index = chats.indexOf(item)
                chats[index] = chat
            } else {
                chats.add(chat)
            }
        }
    }

    /**
     * Appends only items whose `chatId` is not yet present, so existing rows keep their old view
     * model. A null list changes nothing.
     */
    private fun addChats(items: List<ChatItemViewModel2>?) {
        items?.forEach { chat ->
            val oldItems = chats.filter { it.chatId == chat.chatId }
            if (oldItems.isEmpty()) {
                chats.add(chat)
            }
        }
    }

    /**
     * Runs inside an RxJava 2 `map`, where returning null fails the `Single` with a
     * `NullPointerException`. A null `list` therefore reaches `onError` instead of `onSuccess`.
     */
    private fun toChatItems(chatsResponse: PagedResponse<ChatRoom>): List<ChatItemViewModel2>? {
        lastPage = chatsResponse.isLastFlag
        val items = chatsResponse.list?.map {
            ChatItemViewModel2(it, navigator, repository, compositeDisposable)
        }

        // For example, `isLastFlag` false with zero items still ends paging. A null list leaves
        // `lastPage` as the flag gave it.
        if (!lastPage && items?.size == 0) {
            //空のページが返された場合は最終ページとして扱う
            lastPage = true
        }

        return items
    }

    /**
     * Fetches every favourite of the current tab with limit -1 and offset 0, updates matching
     * rows, and then requests non-favourites through `loadPage`.
     */
    fun loadChats() {
        tabTransaction = startTabTransaction()
        when (tab) {
            ChatTab.ALL -> {
                // The ALL tab uses `searchMembers`.
                repository.searchMembers(-1, 0, "favorite")
                    .map(io.reactivex.functions.Function<PagedResponse<ChatRoom>, List<ChatItemViewModel2>> { chatsResponse: PagedResponse<ChatRoom> ->
                            chatsResponse.list?.map {
                                ChatItemViewModel2(it, navigator, repository, compositeDisposable)
                            }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .let { single ->
                        object : DisposableSingleObserver<List<ChatItemViewModel2>>() {

                            // Ends loading and closes the transaction, and skips the non-favourite
                            // page.
                            override fun onError(e: Throwable) {
                                finishLoading()
                                disposeSubscription()
                            }

                            override fun onSuccess(list: List<ChatItemViewModel2>) {
                                updateChats(list)
                                // `loading` is already false while the chained page request runs,
                                // because `loadPage` neither checks nor sets it.
                                finishLoading()

                                val size = chats.size
                                // Counts rows that were not in this response. For example, with
                                // `chats` empty (after `reloadChats`) and 3 favourites returned,
                                // the offset is 3-3=0 and a full `pageSize` page follows. With 10
                                // rows kept by `loadInitial` and 3 matching favourites, the offset
                                // is 10-3=7.
                                val offset = size - list.size

                                if (offset == 0) {
                                    loadPage(ChatRepository.defaultOffset)
                                } else if (offset > 0) {
                                    // The second argument is the limit, so here 7 non-favourites
                                    // are requested from the default offset, matching the number
                                    // of other rows already shown.
                                    loadPage(ChatRepository.defaultOffset, offset)
                                } else {
                                    // Reached only when the response repeats a `chatId`, because
                                    // `updateChats` then adds fewer rows than the list holds.
                                    loadPage(ChatRepository.defaultOffset)
                                }
                            }

                        }.apply {
                            single.subscribeWith(this)
                        }
                    }.apply {
                        // `apply` returns the observer, which is the disposable added here.
                        compositeDisposable.add(this)
                    }
            }
            // The UNREAD tab runs the same flow against `getMembersPage`.
            ChatTab.UNREAD -> {
                repository.getMembersPage(-1, 0, "favorite")
                    .map(io.reactivex.functions.Function<PagedResponse<ChatRoom>, List<ChatItemViewModel2>> { chatsResponse: PagedResponse<ChatRoom> ->
                        chatsResponse.list?.map {
                            ChatItemViewModel2(it, navigator, repository, compositeDisposable)
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .let { single ->
                        object : DisposableSingleObserver<List<ChatItemViewModel2>>() {

                            override fun onError(e: Throwable) {
                                finishLoading()
                                disposeSubscription()
                            }

                            override fun onSuccess(list: List<ChatItemViewModel2>) {
                                updateChats(list)
                                finishLoading()

                                val size = chats.size
                                val offset = size - list.size

                                if (offset == 0) {
                                    loadPage(ChatRepository.defaultOffset)
                                } else if (offset > 0) {
                                    loadPage(ChatRepository.defaultOffset, offset)
                                } else {
                                    loadPage(ChatRepository.defaultOffset)
                                }
                            }

                        }.apply {
                            single.subscribeWith(this)
                        }
                    }.apply {
                        compositeDisposable.add(this)
                    }
            }
            ChatTab.NOTIFY -> {
                // The NOTIFY tab uses `getInvitedMembers`. Its `map` runs on the io scheduler, so
                // the badge event below is posted from that background thread.
                repository.getInvitedMembers(-1, 0, "favorite")
                    .map(io.reactivex.functions.Function<PagedResponse<ChatRoom>, List<ChatItemViewModel2>> { chatsResponse: PagedResponse<ChatRoom> ->
                        val notifyCount = chatsResponse.notificationMessageCount
                        // The notification count is posted before the rows are built. The first
                        // two BadgeEvent values are null here.
                        EventBus.getDefault().post(BadgeEvent(null, null, notifyCount))

                        chatsResponse.list?.map {
                            ChatItemViewModel2(it, navigator, repository, compositeDisposable)
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .let { single ->
                        object : DisposableSingleObserver<List<ChatItemViewModel2>>() {

                            override fun onError(e: Throwable) {
                                finishLoading()
                                disposeSubscription()
                            }

                            override fun onSuccess(list: List<ChatItemViewModel2>) {
                                updateChats(list)
                                finishLoading()

                                val size = chats.size
                                val offset = size - list.size

                                if (offset == 0) {
                                    loadPage(ChatRepository.defaultOffset)
                                } else if (offset > 0) {
                                    loadPage(ChatRepository.defaultOffset, offset)
                                } else {
                                    loadPage(ChatRepository.defaultOffset)
                                }

                            }

                        }.apply {
                            single.subscribeWith(this)
                        }
                    }.apply {
                        compositeDisposable.add(this)
                    }
            }
        }

    }

    /**
     * Non-favourite pages are appended after the favourites loaded by loadChats. The performance
     * transaction is finished here on both success and error.
     */
    fun loadPage(offset: Int, limit: Int = pageSize) {
        // Each branch asks for "not_favorite" rooms with the given limit and offset, and
        // `toChatItems` updates `lastPage` along the way.
        when (tab) {
            ChatTab.ALL -> {
                repository.searchMembers(limit, offset, "not_favorite")
                    .map(io.reactivex.functions.Function<PagedResponse<ChatRoom>, List<ChatItemViewModel2>> { chatsResponse: PagedResponse<ChatRoom> -> toChatItems(chatsResponse) })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .let { single ->
                        object : DisposableSingleObserver<List<ChatItemViewModel2>>() {

                            override fun onError(e: Throwable) {
                                finishLoading()
                                // Only the ALL and UNREAD error paths log the throwable.
                                Timber.e(e)
                                disposeSubscription()
                            }

                            override fun onSuccess(list: List<ChatItemViewModel2>) {
                                // Rows already present keep their old view model. The empty view
                                // is then decided from the merged list, not from this page alone.
                                addChats(list)
                                emptyVisibility = if (chats.size == 0) View.VISIBLE else View.GONE
                                finishLoading()
                                // Finishes whichever transaction `loadChats` or `loadIfEmpty`
                                // opened last.
                                disposeSubscription()
                            }

                        }.apply {
                            single.subscribeWith(this)
                        }
                    }.apply {
                        compositeDisposable.add(this)
                    }
            }
            ChatTab.UNREAD -> {
                repository.getMembersPage(limit, offset, "not_favorite")
                    .map(io.reactivex.functions.Function<PagedResponse<ChatRoom>, List<ChatItemViewModel2>> { chatsResponse: PagedResponse<ChatRoom> -> toChatItems(chatsResponse) })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .let { single ->
                        object : DisposableSingleObserver<List<ChatItemViewModel2>>() {

                            override fun onError(e: Throwable) {
                                finishLoading()
                                Timber.e(e)
                                disposeSubscription()
                            }

                            override fun onSuccess(list: List<ChatItemViewModel2>) {
                                addChats(list)
                                emptyVisibility = if (chats.size == 0) View.VISIBLE else View.GONE
                                finishLoading()
                                disposeSubscription()
                            }

                        }.apply {
                            single.subscribeWith(this)
                        }
                    }.apply {
                        compositeDisposable.add(this)
                    }
            }
            ChatTab.NOTIFY -> {
                repository.getInvitedMembers(limit, offset, "not_favorite")
                    .map(io.reactivex.functions.Function<PagedResponse<ChatRoom>, List<ChatItemViewModel2>> { chatsResponse: PagedResponse<ChatRoom> -> toChatItems(chatsResponse) })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .let { single ->
                        object : DisposableSingleObserver<List<ChatItemViewModel2>>() {

                            override fun onError(e: Throwable) {
                                finishLoading()
                                disposeSubscription()
                            }

                            override fun onSuccess(list: List<ChatItemViewModel2>) {
                                // Here rows already present are replaced by the fresh items,
                                // unlike the append-only merge of the other two tabs.
                                updateChats(list)
                                emptyVisibility = if (chats.size == 0) View.VISIBLE else View.GONE
                                finishLoading()
                                disposeSubscription()
                            }
                        }.apply {
                            single.subscribeWith(this)
                        }
                    }.apply {
                        compositeDisposable.add(this)
                    }
            }
        }
    }

    /**
     * `id` must parse as a `Long`, or `toLong` throws `NumberFormatException`. With no matching
     * row nothing changes. Otherwise both the room model and the row flag are set and the list is
     * re-sorted.
     */
    fun setChatFavorite(id: String, favorite: Boolean) {
        chats.find { it.chatId == id.toLong() }?.let {
            it.chat?.isFavorite = favorite
            it.isFavorite = favorite

            sortChats()
        }
    }

    /**
     * Uses the number of rows whose `visibility` is `GONE` as the offset. For example, 3 such rows
     * gives `loadPage(3, 20)`. It skips the favourites request entirely.
     */
    fun loadIfEmpty() {
        if (!lastPage && !loading) {
            loading = true
            startLoading()
            tabTransaction = startTabTransaction()
            chats.filter { it.visibility == View.GONE }.apply {
                loadPage(this.size)
            }
        }
    }

    /**
     * If a load is already running, `reloadChats` returns early, and `refreshing` stays true until
     * that load calls `finishLoading`.
     */
    fun forceRefresh() {
        refreshing = true
        reloadChats()
    }

    /**
     * `lastPage` is reset even when the early return below is taken.
     */
    fun reloadChats() {
        lastPage = false

        //すでに読み込み中の場合は何もしない
        if (loading) {
            return
        }

        loading = true
        // Clearing first makes `loadChats` compute an offset of 0 unless the response repeats ids.
        chats.clear()
        startLoading()

        loadChats()
    }

    /**
     * Affects only the repository currently selected.
     */
    fun stopObserving() {
        repository.clearMemberCache()
    }

    /**
     * Keeps the rows already shown, and the merges by `chatId` avoid duplicates. The progress
     * indicator appears only when the list is empty.
     */
    fun loadInitial() {
        lastPage = false

        //すでに読み込み中の場合は何もしない
        if (loading) {
            return
        }

        loading = true

        if (chats.isEmpty()) {
            startLoading()
        }

        loadChats()
    }

    /**
     * Resets the unread flag and count on the first row whose room has this token. With no match
     * nothing changes.
     */
    fun clearNotifyByToken(token: String) {
        chats.find { it.chat?.token == token }?.let {
            it.isUnreadFlag = false
            it.notifyCount = 0
        }
    }

    /**
     * Does not reload or clear `chats`, so the caller must start a load for the new tab.
     */
    fun setTab(value: ChatTab) {
        tab = value
        emptyText = value.getChatTabEmptyString()
    }

    fun startTabTransaction(): PerformanceTracker? {
        val name = when (tab) {
            ChatTab.ALL -> PerformanceTracker.TransactionName.CHATS
            ChatTab.NOTIFY -> PerformanceTracker.TransactionName.NOTIFY_CHATS
            ChatTab.UNREAD -> PerformanceTracker.TransactionName.UNREAD_CHATS
        }

        // With the client flag off, no transaction is started and `disposeSubscription` has
        // nothing to finish.
        return if (RemoteConfigManager.isClientEnabled) PerformanceTracker.startTransaction(name) else null
    }

    /**
     * Returns true only when the repository actually changed to match the flag. Rows built earlier
     * keep the repository they were given.
     */
    fun switchRepository(): Boolean {
        if (RemoteConfigManager.isClientEnabled) {
            if (repository is ApiMemberRepository) {
                repository = firebaseChatRepository
                return true
            }
        } else {
            if (repository is ChatListRepository2) {
                repository = apiChatRepository
                return true
            }
        }

        return false
    }

    /**
     * Does nothing when there is no profile. Otherwise it subscribes to the room stream for the
     * user id, and the subscription lasts until the disposable is cleared.
     */
    fun subscribeToChats(userPreferences: UserPreferences) {
        userPreferences.profile?.let {
            repository.getChatMembers(it.id.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .let { observable ->
                    object : DisposableObserver<PagedResponse<ChatRoom>>() {

                        override fun onComplete() {
                        }

                        override fun onError(e: Throwable) {
                            Timber.e(e)
                        }

                        override fun onNext(response: PagedResponse<ChatRoom>) {
                            // Only responses carrying exactly one room are handled; every other
                            // size is ignored.
                            if (response.list?.size == 1) {
                                var sortRequired = false

                                response.list?.forEach {
                                    ChatItemViewModel2(it, navigator, repository, compositeDisposable).apply {
                                        if (it.changeType == DocumentChange.Type.ADDED) {
                                            // New rooms are inserted only after the list has been
                                            // filled by a load, so an `ADDED` change on an empty
                                            // list is dropped.
                                            if (chats.size > 0) {
                                                val item = chats.find { it.chatId == chatId }
                                                if (item == null) {
                                                    // The row is put at index 0, and the stable sort
                                                    // then keeps it first within its favourite or
                                                    // non-favourite group.
                                                    chats.add(0, this)
                                                    sortRequired = true
                                                }
                                            }
                                        }
                                    }
                                }

                                if (sortRequired) {
                                    sortChats()
                                }
                            }
                        }
                    }.apply {
                        observable.subscribeWith(this)
                    }
                }.apply {
                    compositeDisposable.add(this)
                }
        }
    }

    /**
     * `clear` disposes every subscription added so far, including any that other holders of this
     * shared container added, and still accepts new ones.
     */
    fun dispose() {
        compositeDisposable.clear()
    }

    fun finishLoading() {
        loading = false
        refreshing = false
        // Called on every success and error path, so the progress indicator and the refresh flag
        // always end up off.
        progressVisibility = View.GONE
    }

    fun startLoading() {
        // Sets `loading` as well, so a caller of `startLoading` alone still blocks overlapping
        // loads.
        loading = true
        progressVisibility = View.VISIBLE
    }

    /**
     * Only ends the performance transaction and disposes no Rx subscription. It is harmless to
     * call when `tabTransaction` is already null.
     */
    fun disposeSubscription() {
        tabTransaction?.finish()
        tabTransaction = null
    }
}
