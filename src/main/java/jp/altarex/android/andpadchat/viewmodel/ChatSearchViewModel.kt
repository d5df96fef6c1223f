/*
 * Backs a chat search screen with one observable list of item view models that bound views show,
 * filled in pages by free-word, client, order work flow or client-id queries against the
 * repository. Each query runs on the IO scheduler, maps the returned chats to disabled item view
 * models, and appends them on the main thread; the next page offset is always the current list
 * size. The loading and endReached flags are shared by all modes and gate the load-more entry
 * points. Each reset entry point cancels the last request through pendingRequest, clears the list
 * and starts over, while onStart fills the list with one entry per enabled search target.
 */
package jp.altarex.android.andpadchat.viewmodel

import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import jp.altarex.android.andpadchat.BR
import jp.altarex.android.andpadchat.changes.ChatListRepository2
import jp.altarex.android.andpadchat.changes.MessageRemoteSource
import jp.altarex.android.andpadchat.libs.chat.OrderStatus
import jp.altarex.android.andpadchat.libs.chat.TargetKind
import jp.altarex.android.andpadchat.models.ChatRoom
import jp.altarex.android.andpadchat.models.FeatureFlags
import jp.altarex.android.andpadchat.services.firebase.AnalyticsTracker
import jp.altarex.android.andpadchat.binding2.ChatNavigator

/**
 * Every item view model it creates gets the same navigator, repository and compositeDisposable, so
 * item work is cancelled together with the search work.
 */
class ChatSearchViewModel(
    val navigator: ChatNavigator,
    val repository: ChatListRepository2,
    val compositeDisposable: CompositeDisposable,
    userRepository: MessageRemoteSource
) : BaseObservable() {

    /**
     * Set to VISIBLE by startLoading and back to GONE by finishLoading, on success and error
     * alike.
     */
    private var progressVisibility: Int = View.GONE
    /**
     * Becomes VISIBLE only when a query leaves the list empty; the client searches and onStart
     * always set it back to GONE.
     */
    private var emptyVisibility: Int = View.GONE

    fun getEmptyVisibility() = emptyVisibility
    /**
     * Sent as the limit for the client, work flow and client-id queries. A reply with fewer rows
     * marks the end. The word search does not pass it and relies on the reply's last-page flag
     * instead.
     */
    val pageSize = 20
    /**
     * Single list for every mode; its size doubles as the offset of the next page, so it must only
     * hold rows of the current query.
     */
    val items: ObservableList<ChatItemViewModel2> = ObservableArrayList<ChatItemViewModel2>()
    private var searchWord: String? = null
    private var isRefreshing: Boolean = false
    /**
     * True once the last page has arrived, or while onStart shows search targets; load-more calls
     * do nothing while it is set.
     */
    private var endReached: Boolean = false
    /**
     * Blocks a second load-more while a request is in flight; finishLoading clears it on both
     * success and error.
     */
    private var loading: Boolean = false

    /**
     * Stored by reloadForClient and read by loadByClientId, so reloadClientChats pages the client
     * last passed there.
     */
    private var clientId = 0L

    /**
     * Holds only the latest subscription. Removing it from a CompositeDisposable disposes it, so a
     * reset stops a reply still in flight from landing in the cleared list.
     */
    private var pendingRequest: Disposable? = null

    fun onTextIgnored(text: String?) {
    }

    /**
     * Gated by both flags, so calling it during a load or after the last page is a no-op.
     */
    private fun loadByClientId() {
        if (endReached.not() && loading.not()) {

            startLoading()

            // The offset is the current list size: with 40 rows shown, the next request asks for
            // 20 rows starting at 40.
            repository.findChats(
                clientId,
                pageSize,
                items.size
            )
                .map { list ->
                    list.list?.map {
                        ChatItemViewModel2(it, navigator, repository, compositeDisposable)
                            .apply { enabled = false }
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<ChatItemViewModel2>?>() {
                    override fun onSuccess(o: List<ChatItemViewModel2>) {
                        handleItems(o!!)
                    }

                    // Leaves items and endReached untouched, so the next load-more retries the
                    // same offset.
                    override fun onError(e: Throwable) {
                        finishLoading()
                    }

                    private fun handleItems(list: List<ChatItemViewModel2>) {
                        list.forEach {
                            items.add(it)
                        }
                        // A short page ends paging: 13 rows against a page size of 20 sets
                        // endReached, while exactly 20 rows leave it open for another request.
                        endReached = list.size < pageSize
                        setEmptyVisibility(if (items.size == 0) View.VISIBLE else View.GONE)
                        finishLoading()
                    }
                }).also {
                    pendingRequest = it
                    compositeDisposable.add(it)
                }
        }
    }

    /**
     * Unlike the load-more calls it checks no flags; callers gate it (loadMoreSearch) or reset
     * first (reloadSearchFromStart). It reads the word last given to setSearchWord.
     */
    private fun searchByWord(offset: Int) {
        startLoading()

        repository.searchChatsByWord(searchWord, offset)
            .map { list ->
                endReached = list.isLastFlag
                list.list?.map {
                    ChatItemViewModel2(it, navigator, repository, compositeDisposable)
                        .apply {
                            enabled = false
                            analyticsScreen = AnalyticsTracker.ContentType.SEARCH_FREE_WORD
                        }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<ChatItemViewModel2>?>() {
                override fun onSuccess(o: List<ChatItemViewModel2>) {
                    handleItems(o!!)
                }

                override fun onError(e: Throwable) {
                    finishLoading()
                }

                private fun handleItems(list: List<ChatItemViewModel2>) {
                    // Appends in one call, so observers get a single range insertion rather than
                    // one per row.
                    items.addAll(list)
                    setEmptyVisibility(if (items.size == 0) View.VISIBLE else View.GONE)
                    finishLoading()
                }
            }).also {
                pendingRequest = it
                compositeDisposable.add(it)
            }
    }

    @JvmName("setEmptyVisibility1")
    @Bindable
    private fun setEmptyVisibility(visibility: Int) {
        emptyVisibility = visibility
        // Notifies the binding so views bound to emptyVisibility read getEmptyVisibility again.
        notifyPropertyChanged(BR.emptyVisibility)
    }

    @JvmName("setProgressVisibility1")
    private fun setProgressVisibility(visibility: Int) {
        progressVisibility = visibility
        notifyPropertyChanged(BR.progressVisibility)
    }

    @JvmName("setRefreshing1")
    private fun setRefreshing(refreshing: Boolean) {
        isRefreshing = refreshing
        // Raised by refresh and cleared by every finishLoading, so the pull-to-refresh indicator
        // stops whether the reload succeeds or fails.
        notifyPropertyChanged(BR.refreshing)
    }

    @Bindable
    fun isRefreshing(): Boolean {
        return isRefreshing
    }

    fun getProgressVisibility(): Int {
        return progressVisibility
    }

    /**
     * Builds a synthetic row, not a server chat: a ChatRoom with id "0" whose body is the target's
     * display string plus a fixed suffix.
     */
    private fun addSearchTargetItem(chatSource: TargetKind) {
        val chatRoom = ChatRoom()
        chatRoom.id = "0"
        val str = chatSource.getDisplayString() + "から探す"
        chatRoom.body = str
        val viewModel = ChatItemViewModel2(
            chatRoom, navigator, repository, compositeDisposable
        )
        // The chatSource marks this row as a search-target entry for the item view model, unlike
        // query rows, which have none set.
        viewModel.chatSource = chatSource
        items.add(viewModel)
    }

    /**
     * Continues a word search from the current list size; it only works after
     * reloadSearchFromStart has cleared the list for the same word.
     */
    fun loadMoreSearch() {
        if (endReached.not() && loading.not()) {
            searchByWord(items.size)
        }
    }

    /**
     * The parameter is not stored in the clientId field; callers must pass the same client that
     * searchForClient used, or pages of two clients mix.
     */
    fun loadMoreForClient(clientId: Long) {
        if (endReached.not() && loading.not()) {

            startLoading()

            val disposable = repository.searchChatsByClient(
                clientId,
                pageSize,
                items.size
            )
                .map { list ->
                    list.list?.map {
                        ChatItemViewModel2(it, navigator, repository, compositeDisposable)
                            .apply {
                                enabled = false
                                analyticsScreen = AnalyticsTracker.ContentType.SEARCH_CHATS_BY_CLIENT
                            }
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<ChatItemViewModel2>?>() {
                    override fun onSuccess(o: List<ChatItemViewModel2>) {
                        handleItems(o!!)
                    }

                    override fun onError(e: Throwable) {
                        finishLoading()
                    }

                    private fun handleItems(list: List<ChatItemViewModel2>) {
                        list.forEach {
                            items.add(it)
                        }
                        endReached = list.size < pageSize
                        // Always hides the empty view, even when the first page comes back with no
                        // rows.
                        setEmptyVisibility(View.GONE)
                        finishLoading()
                    }
                })
            pendingRequest = disposable
            compositeDisposable.add(disposable)
        }
    }

    /**
     * Pages the client stored by reloadForClient; does nothing while loading or after the last
     * page.
     */
    fun reloadClientChats() {
        loadByClientId()
    }

    /**
     * The work flow type is not stored; callers must repeat the one given to searchForWorkFlow so
     * the offset matches that result set.
     */
    fun loadMoreForWorkFlow(workFlowType: OrderStatus) {
        if (endReached.not() && loading.not()) {

            startLoading()

            val disposable = repository.searchChatsByWorkFlow(
                workFlowType,
                pageSize,
                items.size
            )
                .map { list ->
                    list.list?.map {
                        ChatItemViewModel2(it, navigator, repository, compositeDisposable)
                            .apply {
                                enabled = false
                                analyticsScreen = AnalyticsTracker.ContentType.SEARCH_CHATS_BY_ORDER_FLOW
                            }
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<ChatItemViewModel2>?>() {
                    override fun onSuccess(o: List<ChatItemViewModel2>) {
                        handleItems(o!!)
                    }

                    override fun onError(e: Throwable) {
                        finishLoading()
                    }

                    private fun handleItems(list: List<ChatItemViewModel2>) {
                        list.forEach {
                            items.add(it)
                        }
                        endReached = list.size < pageSize
                        setEmptyVisibility(if (items.size == 0) View.VISIBLE else View.GONE)
                        finishLoading()
                    }
                })
            pendingRequest = disposable
            compositeDisposable.add(disposable)
        }
    }


    /**
     * The refreshing flag is set first so the indicator shows until finishLoading clears it after
     * the reload.
     */
    fun refresh() {
        setRefreshing(true)
        reloadSearchFromStart()
    }

    fun reloadSearchFromStart() {
        // Drops the old request first so its reply cannot append to the list cleared below.
        pendingRequest?.let { compositeDisposable.remove(it) }
        endReached = false
        items.clear()
        searchByWord(0)
    }

    fun reloadForClient(clientId: Long) {
        this.clientId = clientId
        pendingRequest?.let { compositeDisposable.remove(it) }
        // Cleared here because the cancelled request never reaches finishLoading, and
        // loadByClientId would otherwise see loading still true and skip.
        loading = false
        endReached = false
        items.clear()
        loadByClientId()
    }

    // Lists the enabled search targets; paging stays blocked while they are shown.
    fun onStart() {
        pendingRequest?.let { compositeDisposable.remove(it) }
        endReached = true
        items.clear()
        startLoading()

        repository.getSearchChatEnabled()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<FeatureFlags>() {
                override fun onSuccess(searchChatEnabled: FeatureFlags) {
                    // The flags are compared with true, so a null flag hides that target just like
                    // false.
                    if (searchChatEnabled.clientEnabled == true) {
                        addSearchTargetItem(TargetKind.CLIENT)
                    }
                    if (searchChatEnabled.orderflowEnabled == true) {
                        addSearchTargetItem(TargetKind.ORDER_WORK_FLOW)
                    }
                    if (searchChatEnabled.projectEnabled == true) {
                        addSearchTargetItem(TargetKind.PROJECT)
                    }
                    // Target rows count as content, so the empty view stays hidden even when no
                    // flag is enabled.
                    setEmptyVisibility(View.GONE)
                    finishLoading()
                }

                override fun onError(e: Throwable) {
                    finishLoading()
                }
            }).also {
                pendingRequest = it
                compositeDisposable.add(it)
            }


    }

    /**
     * Starts a client search from offset 0 without checking the flags, since the old request is
     * cancelled and the list cleared first.
     */
    fun searchForClient(clientId: Long) {
        pendingRequest?.let { compositeDisposable.remove(it) }
        endReached = false
        items.clear()
        startLoading()
        val disposable = repository.searchChatsByClient(
            clientId,
            pageSize,
            0
        )
            .map { list ->
                list.list?.map {
                    ChatItemViewModel2(it, navigator, repository, compositeDisposable)
                        .apply {
                            enabled = false
                            analyticsScreen = AnalyticsTracker.ContentType.SEARCH_CHATS_BY_CLIENT
                        }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<ChatItemViewModel2>?>() {
                override fun onSuccess(o: List<ChatItemViewModel2>) {
                    handleItems(o!!)
                }

                override fun onError(e: Throwable) {
                    finishLoading()
                }

                private fun handleItems(list: List<ChatItemViewModel2>) {
                    list.forEach {
                        items.add(it)
                    }
                    endReached = list.size < pageSize
                    setEmptyVisibility(View.GONE)
                    finishLoading()
                }
            })
        pendingRequest = disposable
        compositeDisposable.add(disposable)
    }

    /**
     * Same reset pattern as searchForClient, but an empty first page does show the empty view.
     */
    fun searchForWorkFlow(workFlowType: OrderStatus) {
        pendingRequest?.let { compositeDisposable.remove(it) }
        endReached = false
        items.clear()
        startLoading()

        val disposable = repository.searchChatsByWorkFlow(
            workFlowType,
            pageSize,
            0
        )
            .map { list ->
                list.list?.map {
                    ChatItemViewModel2(it, navigator, repository, compositeDisposable)
                        .apply {
                            enabled = false
                            analyticsScreen = AnalyticsTracker.ContentType.SEARCH_CHATS_BY_ORDER_FLOW
                        }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<ChatItemViewModel2>?>() {
                override fun onSuccess(o: List<ChatItemViewModel2>) {
                    handleItems(o!!)
                }

                override fun onError(e: Throwable) {
                    finishLoading()
                }

                private fun handleItems(list: List<ChatItemViewModel2>) {
                    list.forEach {
                        items.add(it)
                    }
                    endReached = list.size < pageSize
                    setEmptyVisibility(if (items.size == 0) View.VISIBLE else View.GONE)
                    finishLoading()
                }
            })
        pendingRequest = disposable
        compositeDisposable.add(disposable)
    }

    fun setSearchWord(word: String?) {
        searchWord = word
    }

    /**
     * Called on every success and error path, so the loading gate always reopens once a request
     * ends.
     */
    fun finishLoading() {
        loading = false
        setRefreshing(false)
        setProgressVisibility(View.GONE)
    }

    /**
     * Must come before the request is issued so a rapid second load-more sees loading set and
     * returns early.
     */
    fun startLoading() {
        loading = true
        setProgressVisibility(View.VISIBLE)
    }


}
