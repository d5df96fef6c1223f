/*
 * Drives a paged message search: refresh resets paging and requests offset 0, while loadNextPage
 * requests from the number of rows already shown. Each response is mapped on the IO thread. The
 * map stores lastPage and total, replaces messages with that page, hands it to the application
 * instance, and builds SearchResultItemViewModel rows, which are appended to resultItems on the
 * main thread. The loading and lastPage flags let one request run at a time and stop requests past
 * the last page. showLoading and hideLoading toggle visibility for the binding, and dispose clears
 * subscriptions and the application's stored messages.
 */
package jp.altarex.android.andpadchat.viewmodel

import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import jp.altarex.android.andpadchat.AltarexChatApplication
import jp.altarex.android.andpadchat.BR
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.changes.ChatRepositoryImpl
import jp.altarex.android.andpadchat.libs.enummap.StringResources
import jp.altarex.android.andpadchat.models.Message
import jp.altarex.android.andpadchat.binding2.ChatNavigator

class SearchMessageViewModel(val navigator: ChatNavigator, private val repository: ChatRepositoryImpl, private val compositeDisposable: CompositeDisposable) : BaseObservable() {

    var searchText: String? = null

    var chatId: String? = null

    /** 検索総ヒット数 */
    var total: Int = 0

    /** 最後のページか */
    private var lastPage: Boolean = false

    /** ローディング中か */
    private var loading = false

    /**
     * Holds the most recently subscribed observer so refresh can take it out of the composite.
     */
    private var pendingSearch: Disposable? = null

    /** 現在のページでヒットしているメッセージ */
    val messages: MutableList<Message>

    /**
     * ヒット表示TextViewのテキスト
     */
    var resultText: String = StringResources.getString(R.string.search_not_hit)
        private set

    var visibility = GONE
        private set
    val resultItems: ObservableList<SearchResultItemViewModel> = ObservableArrayList()

    init {
        this.messages = ArrayList()
    }

    /**
     * 検索する
     *
     * @param offset 検索オフセット
     */
    private fun search(offset: Int) {
        // ローディング中は読み込まない
        if (loading) {
            return
        }
        // 最後のページまで読み込み済みなら実行しない
        if (lastPage) {
            return
        }

        showLoading()

        // A null search text or chat id is sent as an empty string.
        val searchRequest = repository.searchMessages(searchText ?: "", chatId ?: "", offset, -1) // FIXME constants
                .map { list ->
                    lastPage = list.isLastFlag
                    total = list.total
                    messages.clear()
                    var items: ArrayList<SearchResultItemViewModel>? = null
                    if (list.list != null) {
                        items = ArrayList<SearchResultItemViewModel>(list.list!!.size)
                        for (msg in list.list!!) {
                            messages.add(msg)
                            items.add(SearchResultItemViewModel(msg, this.navigator, chatId))
                        }
                    }
                    // メッセージをセット
                    AltarexChatApplication.requireInstance().setMessages(messages)
                    items
                }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        val disposable = object : DisposableSingleObserver<List<SearchResultItemViewModel>>() {
            override fun onSuccess(list: List<SearchResultItemViewModel>) {
                // Rows are appended rather than replaced, so pages build up; refresh is what
                // clears them.
                resultItems.addAll(list)
                // The hit count is the server's total for the whole search, not the size of this
                // page.
                updateResultText(StringResources.getFormattedString(R.string.search_hit, total))

                hideLoading()
            }

            override fun onError(e: Throwable) {

                //TODO: エラー時の処理
                hideLoading()
            }

        }
        searchRequest.subscribeWith(disposable)

        compositeDisposable.add(disposable)
        pendingSearch = disposable
    }

    private fun changeVisibility(visibility: Int) {
        this.visibility = visibility
        // 82 and 81 are generated binding ids for resultText and the loading property.
        notifyPropertyChanged(BR.visibility)
    }

    private fun updateResultText(text: String) {
        resultText = text
        notifyPropertyChanged(82)
    }

    private fun notifyLoadingChanged(b: Boolean) {
        notifyPropertyChanged(81)
    }

    fun showLoading() {
        this.loading = true
        changeVisibility(VISIBLE)
    }

    fun hideLoading() {
        this.loading = false
        // The flag argument is ignored; only the fixed binding id is notified.
        notifyLoadingChanged(loading)
        changeVisibility(GONE)
    }

    fun dispose() {
        // Clearing the composite disposes every tracked search, including pendingSearch.
        compositeDisposable.clear()
        AltarexChatApplication.requireInstance().clearMessages()
    }

    /**
     * 次のページをロードする
     */
    fun loadNextPage() {
        // The offset equals the rows already shown; with 40 rows displayed, the next request
        // starts at offset 40.
        this.search(resultItems.size)
    }

    /**
     * リロードする
     */
    fun refresh() {
        // A search still running for the previous text is cancelled, so the new one starts.
        pendingSearch?.let { compositeDisposable.remove(it) }
        // Cleared by hand because the cancelled search never reaches hideLoading, and the loading
        // guard would otherwise skip the new search.
        loading = false
        resultItems.clear()
        // Reset so the lastPage guard does not block the new first page.
        lastPage = false
        this.search(0)
    }
}
