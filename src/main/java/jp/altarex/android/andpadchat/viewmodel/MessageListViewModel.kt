/*
 * Pages through acceptance messages from one of two ChatService sources and exposes them as
 * ConfirmMsgViewModel items. The source is chosen once at construction by a remote-config flag.
 * loadNextPage continues from the current list size. setSortType and confirmSort cancel any
 * running load, clear the list and start again at offset 0. Each response is mapped to item view
 * models on an I/O thread, and MessagesObserver appends them on the main thread and resets the
 * loading, confirming and visibility state. compositeDisposable is lateinit and must be set before
 * any load, because both the subscription and each new item use it.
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
import io.reactivex.functions.Function
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import jp.altarex.android.andpadchat.BR
import jp.altarex.android.andpadchat.changes.ChatRepositoryImpl
import jp.altarex.android.andpadchat.changes.ChatService
import jp.altarex.android.andpadchat.changes.MessageRepository
import jp.altarex.android.andpadchat.libs.chat.ChatFilter
import jp.altarex.android.andpadchat.libs.chat.SortOrder
import jp.altarex.android.andpadchat.models.Message
import jp.altarex.android.andpadchat.models.PagedResponse
import jp.altarex.android.andpadchat.services.firebase.RemoteConfigManager

/**
 * Acceptanceable一覧
 *
 */
class MessageListViewModel(
    private val apiRepository: MessageRepository,
    private val firebaseRepository: ChatRepositoryImpl
) : BaseObservable() {

    val messages: ObservableList<ConfirmMsgViewModel> = ObservableArrayList()
    /**
     * Evaluated once when the view model is built, so a later change of the flag does not switch
     * sources.
     */
    val repository: ChatService = if (RemoteConfigManager.isClientEnabled) firebaseRepository else apiRepository

    lateinit var compositeDisposable: CompositeDisposable
    var searchText: String? = null

    private var lastPage = false
    private var loading = false
    private var loadDisposable: Disposable? = null

    @Bindable
    var confirming = false
        private set(value) {
            field = value
            notifyPropertyChanged(BR.confirming)
        }

    private var sortType = ChatFilter.ALL

    @Bindable
    var visibility: Int = View.GONE
        private set(value) {
            field = value
            notifyPropertyChanged(BR.visibility)
        }

    private fun setLastPage(lastPage: Boolean) {
        this.lastPage = lastPage
    }

    private inner class MessagesObserver : DisposableSingleObserver<List<ConfirmMsgViewModel>>() {
        override fun onError(e: Throwable) {
            // A failed load only resets the loading state; lastPage and the list stay as they
            // were, so loadNextPage can try again.
            hideLoading()
        }

        override fun onSuccess(messages: List<ConfirmMsgViewModel>) {
            this@MessageListViewModel.messages.addAll(messages)
            hideLoading()
        }
    }

    private fun loadMessages(offset: Int, filter: ChatFilter) {
        showLoading()
        val disposable: Disposable? = repository.getAcceptanceMessages(
            searchText,
            filter.sortQuery,
            SortOrder.CREATED.sortTypeQuery,
            offset,
            20
        )
            .map(Function<PagedResponse<Message>, List<ConfirmMsgViewModel>> {
                // A page shorter than 20 marks the end: 20 items leave more to load, while 13 stop
                // further loadNextPage calls.
                setLastPage(it.list!!.size < 20)
                it.list?.map {
                    ConfirmMsgViewModel(it, repository, compositeDisposable)
                }
            })
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(MessagesObserver())

        disposable?.let { compositeDisposable.add(it) }
        // Kept so setSortType can cancel this load; in RxJava 2, CompositeDisposable.remove also
        // disposes what it removes.
        loadDisposable = disposable
    }

    fun showLoading() {
        loading = true
        visibility = View.VISIBLE
    }

    fun hideLoading() {
        loading = false
        confirming = false
        visibility = View.GONE
    }

    fun loadNextPage() {
        if (loading || lastPage) return
        loading = true

        loadMessages(messages.size, sortType)
    }

    fun confirmSort() {
        confirming = true
        setSortType(sortType)
    }

    fun setSortType(confirmSortType: ChatFilter = ChatFilter.ALL) {
        this.sortType = confirmSortType

        // ソートが切り替わったので次ページ有無の判定をリセットする
        lastPage = false

        // A load that is still running is cancelled so its old-sort items are not appended.
        loadDisposable?.let { compositeDisposable.remove(it) }
        // Set before the list is cleared, so any loadNextPage call made in between returns instead
        // of starting a second load.
        loading = true

        messages.clear()
        loadMessages(0, this@MessageListViewModel.sortType)
    }
}
