/*
 * Backs a member-picking screen through data binding: it pages members from a repository, turns
 * each page into ChatItemViewModel rows in items, and keeps a running list of the members the user
 * has checked. Its load paths share the same guard flags: a plain search, a keyword-filtered
 * chat-member query, a chat-token path that drops people already in that chat, and accepted or
 * unanswered members chosen by memberFilter. Each path runs the repository call through RxJava,
 * delivers results on the Android main thread and registers the subscription in the injected
 * CompositeDisposable. Callers set searchText, keyword, filters and cursors first, because loads
 * read them only at request time. The loading and reachedEnd flags keep paging calls from
 * overlapping or running past the last page.
 */
package jp.altarex.android.andpadchat.viewmodel

import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import jp.altarex.android.andpadchat.AltarexChatApplication
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.changes.ChatListRepository
import jp.altarex.android.andpadchat.changes.MessageRemoteSource
import jp.altarex.android.andpadchat.changes.MessageService
import jp.altarex.android.andpadchat.libs.chat.Answer
import jp.altarex.android.andpadchat.libs.enummap.StringResources
import jp.altarex.android.andpadchat.models.Member
import jp.altarex.android.andpadchat.models.PagedResponse
import jp.altarex.android.andpadchat.binding2.ChatNavigator
import jp.altarex.android.andpadchat.services.firebase.RemoteConfigManager
import jp.altarex.android.andpadchat.ui.activities.chat.MemberSelectActivity
import timber.log.Timber

class MemberSelectViewModel(
    navigator: ChatNavigator,
    apiUserRepository: ChatListRepository,
    firebaseUserRepository: MessageRemoteSource,
    compositeDisposable: CompositeDisposable
) : BaseObservable() {

    private val apiRepository = apiUserRepository

    private val firebaseRepository = firebaseUserRepository

    private val disposables = compositeDisposable

    /**
     * Chosen once in init from RemoteConfigManager.isClientEnabled: true switches to the
     * Firebase-backed source, and otherwise the API source stays. A later change to the remote
     * flag does not swap the source for an existing instance.
     */
    private var repository: MessageService = apiRepository

    /**
     * View visibility constant for the loading indicator, exposed through getLoadingState; it
     * starts VISIBLE, so the indicator shows until the first load finishes.
     */
    private var loadingState = View.VISIBLE

    /**
     * Set to VISIBLE after a load only when items is still empty, so it works as an empty-list
     * indicator rather than a spinner.
     */
    private var progressVisibility = View.GONE

    /**
     * Rows bound to the list. Every load appends to it, and its size is the offset that
     * loadNextPage, loadNextFilteredPage and loadMore pass on.
     */
    val items: ObservableList<ChatItemViewModel> = ObservableArrayList()

    /**
     * Members already in the chat, filled by loadByChatToken; InitialLoadObserver drops any search
     * result whose id appears here.
     */
    private var memberList: List<Member>? = null

    // ローディングフラグ
    private var loading = false
    // 次読み込みが無いことを示すフラグ
    private var reachedEnd = false

    /**
     * Set only through setHasPendingSelection and read only by hasSelection.
     */
    private var hasPendingSelection = false

    /**
     * Page size for accepted and unanswered loads. A page with fewer members than this marks
     * reachedEnd: 13 of 20 ends paging, while 20 of 20 does not.
     */
    private val pageSize = 20

    /**
     * Sent with searchUsers and getChatMembers; loadFirstPage and loadPage turn an empty string
     * into null before sending it.
     */
    private var searchText: String? = null

    /**
     * When non-null, selectAllMembers pages through the filtered getChatMembers query instead of
     * the plain search; it is also sent with the accepted and unanswered queries.
     */
    private var keyword: String? = null

    private var memberFilter: Answer? = null

    /**
     * Handed unchanged to searchUsers and getChatMembers; only setPagingCursor changes it.
     */
    private var pagingCursor: Long? = null

    private var listener: LoadListener? = null

    private var title: String? = StringResources.getString(R.string.filter_by_company)

    private var emptyMessage: String? = null

    /**
     * The company and role filters are sent only with the accepted and unanswered queries.
     */
    private var companyFilter: String? = null

    private var roleFilter: String? = null

    /**
     * Members checked so far; the same id can appear more than once until selectMembers or
     * reselectMembers keeps one entry per id.
     */
    private var selectedMembers: MutableList<Member> = mutableListOf()

    /**
     * Holds MessageService.pageSize; it is passed as the last searchUsers argument and to isLast
     * when a search page comes back.
     */
    private val sortOrder: Int = MessageService.pageSize

    /**
     * Cursor for the accepted and unanswered queries. After each page it becomes the id of that
     * page's first member, or null when the page is empty, and resetAndRetry clears it.
     */
    private var nextCursorId: Long? = null

    /**
     * Running count of raw members received on the chat-token path, counted before the signed-in
     * user and existing chat members are filtered out; reloadCurrentPage resumes from it and
     * reloadByChatToken resets it to 0.
     */
    private var offset = 0

    /**
     * The setter notifies two bound properties, one of them shared with setSelectedMembers and
     * addSelectedMembers; hasSelection counts true as a selection even when no member is checked.
     */
    var isSelectAll = false
        set(selectAll) {
            field = selectAll
            notifyPropertyChanged(8)
            notifyPropertyChanged(44)
        }

    init {
        val firebaseValue = RemoteConfigManager.isClientEnabled
        if (firebaseValue) {
            repository = firebaseRepository
        }
    }

    /**
     * ADD mode continues the chat-token path from the stored offset. Any other mode pages from
     * items.size, through the filtered query when keyword is set and through the plain search
     * otherwise. Nothing happens while a load is running or after reachedEnd.
     */
    fun selectAllMembers(type: MemberSelectActivity.SelectMode) {
        when (type) {
            MemberSelectActivity.SelectMode.ADD -> {
                if (!loading && !reachedEnd) {
                    loading = true
                    reloadCurrentPage()
                }
            }
            else -> {
                if (!loading && !reachedEnd) {
                    loading = true
                    if (keyword == null) {
                        loadNextPage()
                    } else {
                        loadNextFilteredPage()
                    }
                }
            }
        }
    }

    /**
     * The offset is the number of rows already shown; loadFirstPage does not set loading itself,
     * so the caller sets it first.
     */
    fun loadNextPage() {
        loadFirstPage(items.size)
    }

    fun loadNextFilteredPage() {
        loadFilteredPage(items.size)
    }

    /**
     * Routes paging by memberFilter. For any other value, including null, loading is reset at once
     * so later calls are not blocked.
     */
    fun loadMore() {
        if (!loading && !reachedEnd) {
            loading = true
            when (memberFilter) {
                Answer.ACCEPTED -> loadInitialPage(items.size)
                Answer.UNANSWERED -> loadDefaultPage(items.size)
                else -> {
                    loading = false
                }
            }
        }
    }

    /**
     * SearchPageMapper runs on the main thread because map comes after observeOn; it also updates
     * reachedEnd and pre-checks rows that are already selected.
     */
    fun loadFirstPage(offset: Int) {
        val srh: String? = searchText
        // An empty text is stored back as null, so later loads and getSearchText also see null.
        if (srh != null) {
            if (srh.isEmpty()) {
                searchText = null
            }
        }
        setLoadingState(View.VISIBLE)
        repository.searchUsers(pagingCursor, this.searchText, offset, sortOrder)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(SearchPageMapper())
            .subscribeWith(object : DisposableSingleObserver<List<ChatItemViewModel>>() {
                override fun onError(e: Throwable) {
                    setLoadingState(View.GONE)
                    setLoading(false)
                    listener?.onLoadFailed(e)
                }

                override fun onSuccess(list: List<ChatItemViewModel>) {
                    setLoadingState(View.GONE)
                    setLoading(false)
                    items.addAll(list)
                    setProgressVisibility(View.GONE)
                    // Example: a first page that holds only the signed-in user maps to no rows, so
                    // items stays empty and the empty indicator becomes VISIBLE.
                    if (items.isEmpty()) {
                        setProgressVisibility(View.VISIBLE)
                    }
                    setLoadingState(View.GONE)
                    listener?.onLoadCompleted()
                }
            })
            .apply { disposables.add(this) }
    }

    /**
     * Loads keyword-filtered chat members from the given offset. Unlike loadFirstPage, it neither
     * shows the loading indicator at the start nor normalizes empty search text, and
     * PagedPageMapper decides reachedEnd.
     */
    fun loadFilteredPage(offset: Int) {
        repository.getChatMembers(keyword, pagingCursor, searchText, offset, -1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(PagedPageMapper(-1))
            .subscribeWith(object : DisposableSingleObserver<List<ChatItemViewModel>>() {
                override fun onError(e: Throwable) {
                    setLoading(false)
                    listener?.onLoadFailed(e)
                }

                override fun onSuccess(list: List<ChatItemViewModel>) {
                    setLoading(false)
                    items.addAll(list)
                    setProgressVisibility(View.GONE)
                    if (items.isEmpty()) {
                        setProgressVisibility(View.VISIBLE)
                    }
                    setLoadingState(View.GONE)
                    listener?.onLoadCompleted()
                }
            })
            .apply { disposables.add(this) }
    }

    /**
     * Reuses offset, which InitialLoadObserver has already advanced past the last page, so this
     * fetches the following page rather than repeating one.
     */
    private fun reloadCurrentPage() {
        loadPage(offset)
    }

    /**
     * Search step of the chat-token path: it sets loading itself and hands the raw page to
     * InitialLoadObserver, which filters against memberList and may call reloadCurrentPage again.
     */
    private fun loadPage(offset: Int) {
        val srh: String? = searchText
        if (srh != null) {
            if (srh.isEmpty()) {
                searchText = null
            }
        }
        setLoadingState(View.VISIBLE)
        this.loading = true
        repository.searchUsers(pagingCursor, this.searchText, offset, sortOrder)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(InitialLoadObserver())
            .apply { disposables.add(this) }
    }

    /**
     * Two-step load: it first fetches everyone already in chatToken's chat (offset 0, with no
     * cursor or search text), then starts the search from offset 0 while excluding them.
     */
    fun loadByChatToken(chatToken: String) {
        setLoadingState(View.VISIBLE)
        this.loading = true
        // Captured before the request, so a result that arrives after the search text has changed
        // is not used to start the search.
        val srh = this.searchText
        repository.getChatMembers(chatToken, null, null, 0, -1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<PagedResponse<Member>>() {
                override fun onError(e: Throwable) {
                    Timber.e(e)
                    listener?.onLoadFailed(e)
                    setLoadingState(View.GONE)
                    setLoading(false)
                }

                override fun onSuccess(pagedResponse: PagedResponse<Member>) {
                    setLoadingState(View.GONE)
                    setLoading(false)
                    // Compared by value. If the text changed in the meantime, memberList keeps its
                    // old value and no search starts, but the listener is still told the load
                    // completed.
                    if (srh == searchText) {
                        setMemberList(pagedResponse.list)
                        // memberList is set before loadPage runs, because InitialLoadObserver
                        // reads it to drop members already in the chat.
                        loadPage(0)
                    }
                    listener?.onLoadCompleted()
                }

            })
            .apply { disposables.add(this) }
    }

    /**
     * Loads a page of accepted members. The map step drops members with a null or empty name,
     * builds rows carrying the answered date, and sets reachedEnd and nextCursorId before
     * PagedObserver appends the rows.
     */
    fun loadInitialPage(offset: Int) {
        repository.getAcceptedMembers(
            keyword,
            companyFilter,
            roleFilter,
            offset,
            pageSize,
            nextCursorId
        )
            .map { pagedResponse ->
                this.reachedEnd = (pagedResponse.list?.size ?: 0) < pageSize
                nextCursorId = pagedResponse.list?.firstOrNull()?.id

                // These rows are built without the member argument, and no toggle callback is set
                // on them here.
                val s = mutableListOf<ChatItemViewModel>()
                pagedResponse.list?.let { members ->
                    for (i in members.filter { !it.name.isNullOrEmpty() }) {
                        s.add(
                            ChatItemViewModel(
                                i.name,
                                i.imageThumbnailUrl,
                                i.id,
                                i.clientName,
                                date = i.answeredAt
                            )
                        )
                    }
                }
                s.toList()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(PagedObserver())
            .apply { disposables.add(this) }
    }

    /**
     * Fully restarts the plain search: it clears the rows and reachedEnd, sets loading itself,
     * then loads from offset 0. It does nothing while a load is running.
     */
    fun reloadMembers() {
        if (loading) return
        loading = true
        reachedEnd = false
        items.clear()
        loadFirstPage(0)
    }

    /**
     * The same restart for the keyword-filtered query.
     */
    fun reloadFilteredMembers() {
        if (loading) return
        loading = true
        reachedEnd = false
        items.clear()
        loadFilteredPage(0)
    }

    /**
     * Restarts the chat-token path. Resetting offset lets InitialLoadObserver count from 0, and
     * loadByChatToken sets loading itself.
     */
    fun reloadByChatToken(chatToken: String) {
        if (loading) return
        reachedEnd = false
        items.clear()
        offset = 0
        loadByChatToken(chatToken)
    }

    /**
     * Unanswered counterpart of loadInitialPage, with the same end test and cursor update; its
     * rows carry no answered date.
     */
    fun loadDefaultPage(offset: Int) {
        repository.getUnansweredMembers(
            keyword,
            companyFilter,
            roleFilter,
            offset,
            pageSize,
            nextCursorId
        )
            .map { pagedResponse ->
                this.reachedEnd = (pagedResponse.list?.size ?: 0) < pageSize
                nextCursorId = pagedResponse.list?.firstOrNull()?.id

                val s = mutableListOf<ChatItemViewModel>()
                pagedResponse.list?.let { members ->
                    for (i in members.filter { !it.name.isNullOrEmpty() }) {
                        s.add(
                            ChatItemViewModel(
                                i.name,
                                i.imageThumbnailUrl,
                                i.id,
                                i.clientName
                            )
                        )
                    }
                }
                s.toList()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(PagedObserver())
            .apply { disposables.add(this) }
    }

    fun setHasPendingSelection(value: Boolean) {
        this.hasPendingSelection = value
    }

    /**
     * True when any of three sources holds a selection: the pending flag, select-all, or a
     * non-empty selectedMembers.
     */
    fun hasSelection(): Boolean {
        return hasPendingSelection || isSelectAll || selectedMembers.isNotEmpty()
    }

    fun getSearchText(): String? {
        return searchText
    }

    /**
     * Stored without notifying bindings; it takes effect at the next load call.
     */
    fun setSearchText(text: String?) {
        this.searchText = text
    }

    fun setPagingCursor(cursor: Long?) {
        this.pagingCursor = cursor
    }

    fun getKeyword(): String? {
        return this.keyword
    }

    fun setKeyword(keyword: String?) {
        this.keyword = keyword
    }

    fun getListener(): LoadListener? {
        return this.listener
    }

    fun setListener(listener: LoadListener?) {
        this.listener = listener
    }

    fun getTitle(): String? {
        return title
    }

    /**
     * Null falls back to the filter_by_company string, the same default the field starts with.
     */
    fun setTitle(title: String?) {
        this.title = title
        if (title == null) this.title = StringResources.getString(R.string.filter_by_company)
        notifyPropertyChanged(25)
    }

    fun getEmptyMessage(): String? {
        return emptyMessage
    }

    fun setEmptyMessage(message: String?) {
        emptyMessage = message
        notifyPropertyChanged(41)
    }

    fun getProgressVisibility(): Int {
        return progressVisibility
    }

    fun setProgressVisibility(value: Int) {
        this.progressVisibility = value
        notifyPropertyChanged(43)
    }

    fun setCompanyFilter(filter: String?) {
        this.companyFilter = filter
    }

    fun setRoleFilter(filter: String?) {
        this.roleFilter = filter
    }

    /**
     * Returns the live list, not a copy. addSelectedMembers changes what callers already hold,
     * while setSelectedMembers swaps in a new list that an older reference does not see.
     */
    fun getSelectedMembers(): List<Member> {
        return this.selectedMembers
    }

    fun setSelectedMembers(value: MutableList<Member>) {
        selectedMembers = value
        notifyPropertyChanged(44)
    }

    fun getLoadingState(): Int {
        return loadingState
    }

    /**
     * Reads the check state from the loaded rows rather than from selectedMembers; rows without a
     * member are skipped.
     */
    fun getCheckedMembers(): List<Member> {
        return items.filter { it.member != null && it.selected }.map { it.member!! }
    }

    /**
     * Replaces the selection for one company, using only the first given member's clientId.
     * Entries with that clientId stay selected only if their id is in members, and other companies
     * are untouched. Example: with A and B from company 1 and C from company 2 selected, passing
     * [A] leaves A and C.
     */
    fun selectMembers(members: List<Member>) {
        if (members.isEmpty()) return
        addSelectedMembers(*members.toTypedArray())
        // Every entry is marked first, so entries outside the target company survive the final
        // filter.
        selectedMembers.forEach { it.isSelelected = true }

        val targetClientId = members.first().clientId
        selectedMembers.filter { it.clientId == targetClientId }.forEach { member ->
            member.isSelelected = members.map { it.id }.contains(member.id)
        }
        // distinctBy keeps the first entry for each id, so an earlier copy wins over the one just
        // added.
        setSelectedMembers(selectedMembers.filter { it.isSelelected }.distinctBy { it.id }.toMutableList())
    }

    /**
     * Merges members into the selection and copies each given member's isSelelected flag onto
     * entries with the same id, where the last matching given member wins. It then keeps the
     * flagged entries, one per id.
     */
    fun reselectMembers(members: List<Member>) {
        if (members.isEmpty()) return
        addSelectedMembers(*members.toTypedArray())

        selectedMembers.forEach { it.isSelelected = true }

        selectedMembers.forEach { member ->
            if (members.map { it.id }.contains(member.id)) {
                members.forEach {
                    if (member.id == it.id) {
                        member.isSelelected = it.isSelelected
                    }
                }
            }
        }
        setSelectedMembers(selectedMembers.filter { it.isSelelected }.distinctBy { it.id }.toMutableList())
    }

    /**
     * Appends without removing duplicates and notifies the selection binding; the row toggle
     * callbacks call this on each check.
     */
    fun addSelectedMembers(vararg members: Member) {
        selectedMembers.addAll(members)
        notifyPropertyChanged(44)
    }

    private fun setLoadingState(value: Int) {
        loadingState = value
        notifyPropertyChanged(56)
    }

    private fun setMemberList(value: List<Member>?) {
        this.memberList = value
    }

    private fun setReachedEnd(value: Boolean) {
        reachedEnd = value
    }

    private fun setLoading(value: Boolean) {
        loading = value
    }

    /**
     * Flips isSelectAll, whose setter notifies the bindings.
     */
    fun onSelectAllClick(view: View) {
        isSelectAll = !isSelectAll
    }

	fun resetAndRetry() {
		// This does nothing while a load is running, once the end has been reached, or when the
		// filter is neither ACCEPTED nor UNANSWERED.
		if (!loading && !reachedEnd && (memberFilter == Answer.ACCEPTED || memberFilter == Answer.UNANSWERED)) {
			loading = true
			reachedEnd = false
			// Clearing the cursor makes the retry fetch the first page again, in line with the
			// offset of 0 in retryPending.
			nextCursorId = null
			setLoadingState(View.VISIBLE)
			items.clear()
			retryPending()
		}
	}

	/**
	 * Starts the accepted or unanswered query at offset 0. It does nothing for other filters and
	 * does not set loading itself.
	 */
	fun retryPending() {
		when (memberFilter) {
			Answer.ACCEPTED -> loadInitialPage(0)
			Answer.UNANSWERED -> loadDefaultPage(0)
			else -> {}
		}
	}

    /**
     * Maps a search page to rows for loadFirstPage. It drops the signed-in user, pre-checks rows
     * whose id is already in selectedMembers, and wires each row's toggle to add the member to the
     * selection or remove it.
     */
    inner class SearchPageMapper :
        Function<PagedResponse<Member>, List<ChatItemViewModel>> {
        override fun apply(pager: PagedResponse<Member>): List<ChatItemViewModel> {
            // With no signed-in user this yields an empty string, which is not a Long, so the
            // filter keeps every member in that case.
            val userId: Any = AltarexChatApplication.requireInstance().user?.id ?: ""
            val members = pager.list?.filter {
                !(userId is Long && it.id == userId)
            }
            var viewItems: List<ChatItemViewModel>? = null
            if (members != null) {
                val list = mutableListOf<ChatItemViewModel>()
                for (item in members) {
                    val viewModel = ChatItemViewModel(
                        item.name,
                        item.imageThumbnailUrl,
                        item.id,
                        item.clientName,
                        member = item
                    )
                    if (selectedMembers.filter { it.id == item.id }.isNotEmpty()) {
                        viewModel.selected = true
                    }
                    viewModel.setCallback(object : ChatItemViewModel.ToggleCallback {
                        override fun onToggled(isChecked: Boolean) {
                            if (isChecked) {
                                viewModel.member?.let { selectMember ->
                                    addSelectedMembers(selectMember)
                                }
                            } else {
                                setSelectedMembers(selectedMembers.filter { it.id != viewModel.userId }.toMutableList())
                            }
                        }
                    })
                    list.add(viewModel)
                }
                viewItems = list
            }
            // Ending is decided by isLast with the search page size, here on the main thread
            // because the mapper runs after observeOn.
            setReachedEnd(pager.isLast(sortOrder))
            return viewItems!!
        }
    }

    /**
     * Appends accepted or unanswered rows whose end flag and cursor were already set in the map
     * step. On error it keeps the existing rows, updates only the indicators and releases loading.
     */
    inner class PagedObserver :
        DisposableSingleObserver<List<ChatItemViewModel>>() {

        override fun onError(e: Throwable) {
            setProgressVisibility(View.GONE)
            if (items.isEmpty()) setProgressVisibility(View.VISIBLE)
            setLoadingState(View.GONE)
            loading = false
        }

        override fun onSuccess(list: List<ChatItemViewModel>) {
            items.addAll(list)

            setProgressVisibility(View.GONE)
            if (items.isEmpty()) setProgressVisibility(View.VISIBLE)
            setLoadingState(View.GONE)
            loading = false
        }
    }

	/**
	 * Handles chat-token search pages: it advances offset, sets reachedEnd and filters out members
	 * before adding rows. It never calls the listener.
	 */
	inner class InitialLoadObserver :
		DisposableSingleObserver<PagedResponse<Member>>() {

		override fun onError(e: Throwable) {
			Timber.e(e)
			setLoadingState(View.GONE)
			loading = false
		}

		override fun onSuccess(t: PagedResponse<Member>) {
			setLoadingState(View.GONE)
			loading = false
			// Counts raw members, so when 20 come back the next offset is 20 even if every one of
			// them is filtered out.
			offset += t.list?.size ?: 0
			reachedEnd = t.isLast(sortOrder)
			val members = t.list
			if (members != null) {
				val userId: Any = AltarexChatApplication.requireInstance().user?.id ?: ""
				// 自分自身とチャット参加済みのメンバーは除外する
				val filteredList = members.filter { i ->
					!(userId is Long && i.id == userId)
				}.filter { i ->
					memberList?.firstOrNull { m -> m.id == i.id } == null
				}
				// Example: at offset 0, with 20 members that are all already in the chat and not
				// the last page, offset becomes 20 and reloadCurrentPage fetches from 20 without
				// adding rows. This repeats until a page yields rows or reachedEnd is set.
				if (filteredList.isEmpty() && !reachedEnd) {
					reloadCurrentPage()
				} else {
					items.addAll(filteredList.map { i ->
						ChatItemViewModel(
							i.name,
							i.imageThumbnailUrl,
							i.id,
							i.clientName,
							member = i
						).apply {
							this.setCallback(
								InitialItemListener(this)
							)
						}
					})
				}
			}
			setProgressVisibility(View.GONE)
			if (items.isEmpty()) {
				setProgressVisibility(View.VISIBLE)
			}
		}

		/**
		 * Toggle handler for chat-token rows: checking adds the row's member to the selection, and
		 * unchecking removes every selected member whose id equals the row's userId.
		 */
		inner class InitialItemListener(
			private val viewModel: ChatItemViewModel
		) : ChatItemViewModel.ToggleCallback {
			override fun onToggled(isChecked: Boolean) {
				if (isChecked) {
					viewModel.member?.let { selectMember ->
						addSelectedMembers(selectMember)
					}
				} else {
					setSelectedMembers(selectedMembers.filter { it.id != viewModel.userId }.toMutableList())
				}
			}
		}
	}

	/**
	 * Same mapping as SearchPageMapper, used for the keyword-filtered query, except that the end
	 * test uses the size given to the constructor.
	 */
	inner class PagedPageMapper(private val size: Int) :
        Function<PagedResponse<Member>, List<ChatItemViewModel>> {
        override fun apply(pager: PagedResponse<Member>): List<ChatItemViewModel> {
            val userId: Any = AltarexChatApplication.requireInstance().user?.id ?: ""
            val members = pager.list?.filter {
                !(userId is Long && it.id == userId )
            }
            var viewItems: List<ChatItemViewModel>? = null
            if (members != null) {
                val list = mutableListOf<ChatItemViewModel>()
                for (item in members) {
                    val viewModel = ChatItemViewModel(
                        item.name,
                        item.imageThumbnailUrl,
                        item.id,
                        item.clientName,
                        member = item
                    )
                    val filteredMembers = selectedMembers.filter { it.id == item.id }
                    if (filteredMembers.isNotEmpty()) {
                        viewModel.selected = true
                    }
                    viewModel.setCallback(object : ChatItemViewModel.ToggleCallback {
                        override fun onToggled(isChecked: Boolean) {
                            if (isChecked) {
                                viewModel.member?.let { selectMember ->
                                    addSelectedMembers(selectMember)
                                }
                            } else {
                                setSelectedMembers(selectedMembers.filter { it.id != viewModel.userId }.toMutableList())
                            }
                        }
                    })
                    list.add(viewModel)
                }
                viewItems = list
            }
            setReachedEnd(pager.isLast(size))
            return viewItems!!
        }
    }

    /**
     * Stores the filter that loadMore, resetAndRetry and retryPending dispatch on. ACCEPTED and
     * UNANSWERED also set their empty-list message, while null or other values leave the previous
     * message in place.
     */
    fun setMemberFilter(filter: Answer?) {
        this.memberFilter = filter
        filter?.also {
            when (it) {
                Answer.ACCEPTED -> setEmptyMessage(StringResources.getString(R.string.no_accepted_member))
                Answer.UNANSWERED -> setEmptyMessage(StringResources.getString(R.string.no_unanswered_member))
                else -> {
                }
            }
        }
    }

    /**
     * Called on the main thread by the plain search, filtered and chat-token member loads;
     * PagedObserver and InitialLoadObserver never call it.
     */
    interface LoadListener {
        fun onLoadCompleted()

        fun onLoadFailed(e: Throwable)
    }
}
