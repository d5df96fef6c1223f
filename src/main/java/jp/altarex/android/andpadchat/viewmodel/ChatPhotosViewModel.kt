/*
 * Loads a chat's photos page by page from the repository and turns them into a growing list of
 * PhotoItemViewModel items for a data-bound screen. loadNextPage refuses to start a request while
 * one is running or after the last page. loadPhotos then asks for the next page, starting at the
 * current list size, on an I/O thread. Its observer runs on the main thread, updates four
 * visibility flags, appends the items and tells the listener. Every request is added to the
 * supplied CompositeDisposable, so dispose cancels it.
 */
package jp.altarex.android.andpadchat.viewmodel

import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.ObservableArrayList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import jp.altarex.android.andpadchat.BR
import jp.altarex.android.andpadchat.api.ChatRepository
import jp.altarex.android.andpadchat.libs.extensions.addTo
import jp.altarex.android.andpadchat.models.PagedResponse
import jp.altarex.android.andpadchat.models.Photo
import timber.log.Timber

/**
 * チャット画像一覧 見つかった画像数/見つかりませんでしたかのviewmodel
 *
 */
class ChatPhotosViewModel(
    private val client: ChatRepository,
    private val compositeDisposable: CompositeDisposable
) : BaseObservable() {

    var listener: ChatPhotosCallback? = null
    /**
     * Passed unchanged to getChatPhotos with every page request and read at request time, so it
     * has to be set before the first loadNextPage.
     */
    var token: String? = null
    val photos: ObservableArrayList<PhotoItemViewModel> = ObservableArrayList()

    /**
     * True from loadNextPage until the observer's onSuccess or onError clears it; while it is
     * true, further loadNextPage calls return at once.
     */
    private var loading = false
    private var lastPage = false

    /**
     * Starts VISIBLE and is hidden only by a successful response; onError leaves all four
     * visibility flags as they were.
     */
    @Bindable
    var errorVisibility: Int = View.VISIBLE
        set(value) {
            field = value
            notifyPropertyChanged(BR.errorVisibility)
        }

    @Bindable
    var loadingVisibility: Int = View.GONE
        set(value) {
            field = value
            notifyPropertyChanged(BR.loadingVisibility)
        }

    @Bindable
    var listVisibility: Int = View.GONE
        set(value) {
            field = value
            notifyPropertyChanged(BR.listVisibility)
        }

    @Bindable
    var emptyVisibility: Int = View.GONE
        set(value) {
            field = value
            notifyPropertyChanged(BR.emptyVisibility)
        }

    private fun setLastPage(isLast: Boolean) {
        this.lastPage = isLast
    }

    private fun setLoadingStatus(isLoading: Boolean) {
        setLoading(isLoading)
    }

    private fun setLoading(loading: Boolean) {
        this.loading = loading
        loadingVisibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * In RxJava 2 a disposed CompositeDisposable disposes anything added to it later, so after
     * this call no further page can arrive.
     */
    fun dispose() {
        compositeDisposable.dispose()
    }

    fun loadNextPage() {
        if (loading || lastPage) {
            return
        }

        setLoading(true)
        loadPhotos()
    }

    private fun loadPhotos() {
        // The offset is the number of items already listed, so after two full pages of 30 the next
        // request starts at offset 60.
        val offset = photos.size
        val disposable: Disposable? = client.getChatPhotos(token, offset, PAGE_SIZE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<PagedResponse<Photo>>() {
                override fun onError(e: Throwable) {
                    Timber.e(e)
                    setLoadingStatus(false)
                    listener?.onLoadFailed()
                }

                override fun onSuccess(response: PagedResponse<Photo>) {
                    // Loading is cleared before the null check, so a response without a list still
                    // ends the loading state and records lastPage, but changes no visibility and
                    // adds nothing.
                    setLoadingStatus(false)
                    setLastPage(response.isLast(PAGE_SIZE))
                    val photos = response.list
                    if (photos == null) {
                        return
                    }
                    // Visibility reflects this page and the photos already listed, so an empty
                    // later page keeps the earlier photos shown.
                    if (photos.size > 0 || this@ChatPhotosViewModel.photos.size > 0) {
                        // データがある場合は画面を表示
                        listVisibility = View.VISIBLE
                        // エラー画面を非表示にする
                        errorVisibility = View.GONE
                        emptyVisibility = View.GONE
                    } else {
                        // データがない場合は空の画面を表示
                        listVisibility = View.GONE
                        // エラー画面を非表示にする
                        errorVisibility = View.GONE
                        emptyVisibility = View.VISIBLE
                    }
                    // リストに追加
                    this@ChatPhotosViewModel.photos.addAll(photos.map { PhotoItemViewModel(it) })
                    // The listener receives only this page's photos, not the whole accumulated
                    // list.
                    listener?.onPhotosLoaded(photos)
                }
            })
        disposable?.addTo(compositeDisposable)
    }

    companion object {
        private const val PAGE_SIZE = 30
    }

    interface ChatPhotosCallback {
        fun onPhotosLoaded(photos: List<Photo>)
        fun onLoadFailed()
    }
}
