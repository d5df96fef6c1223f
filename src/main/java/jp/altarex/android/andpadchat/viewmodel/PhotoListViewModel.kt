/*
 * Loads photo messages from ChatRepositoryImpl into MessageItemViewModel items and keeps the
 * user's checked selection across reloads. loadPhotos makes a newest-first request when lastId is
 * -1 and otherwise asks for a page based on lastId. Both observers build items with the same
 * navigator, add them on the main thread, reapply selectedIds and set the progress and empty-view
 * flags. collectSelection stores the checked items' ids, clears the list and reloads. After that
 * the selection survives only as ids, which markSelectedPhotos matches against clientId. Every
 * request is added to the supplied CompositeDisposable.
 */
package jp.altarex.android.andpadchat.viewmodel

import android.net.Uri
import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import jp.altarex.android.andpadchat.BR
import jp.altarex.android.andpadchat.changes.ChatRepositoryImpl
import jp.altarex.android.andpadchat.models.PagedResponse
import jp.altarex.android.andpadchat.models.Photo
import jp.altarex.android.andpadchat.binding2.ChatNavigator
import timber.log.Timber

/**
 * リポジトリからのPhotoリスト取得と選択状態の管理を担当
 *
 */
class PhotoListViewModel(
    val navigator: ChatNavigator,
    private val repository: ChatRepositoryImpl,
    private val compositeDisposable: CompositeDisposable) : BaseObservable() {

    @get:Bindable
    var visibility: Int = View.VISIBLE
        private set(value) {
            field = value
            notifyPropertyChanged(BR.visibility)
        }

    @get:Bindable
    var confirming = false
        private set(value) {
            field = value
            notifyPropertyChanged(BR.confirming)
        }

    @get:Bindable
    var emptyViewVisibility: Int = View.GONE
        private set(value) {
            field = value
            notifyPropertyChanged(BR.emptyViewVisibility)
        }

    val photos: ObservableList<MessageItemViewModel> = ObservableArrayList()
    /**
     * -1 means start from the newest photos; reset stores another value, and loadPhotos then
     * switches to getMessagesPage.
     */
    private var lastId = -1L
    var selectedIds: ArrayList<Long>? = null
    var keyword: String? = null

    /**
     * Returns a new list of the items checked right now; selectedIds is neither read nor changed.
     */
    fun getSelectedPhotos(): ArrayList<MessageItemViewModel> {
        val selectedPhotos = ArrayList<MessageItemViewModel>()
        for (photo in photos) {
            if (photo.checked) selectedPhotos.add(photo)
        }
        return selectedPhotos
    }

    fun confirmSelection() {
        collectSelection()
    }

    @Suppress("UNCHECKED_CAST")
    fun collectSelection() {
        val selectedPhotos = photos.filter { it.checked }
        // The ids replace any earlier selectedIds, so ids of items that are not in the current
        // list drop out of the selection.
        selectedIds = ArrayList(selectedPhotos.map { it.clientId }) as ArrayList<Long>
        photos.clear()
        loadPhotos()
    }

    fun markSelectedPhotos() {
        selectedIds?.let {
            for (id in it) {
                // Only the first item with a matching clientId is checked, and every assignment
                // posts a PhotoStub event, even for an item that is already checked.
                photos.find { it.clientId == id }
                    ?.let { it.checked = true }
            }
        }
    }

    fun reset(lastId: Long) {
        photos.clear()
        this.lastId = lastId
        loadPhotos()
    }

    fun loadPhotos() {
        // Progress is shown and the empty view hidden before the request; both observers hide
        // progress again on success and on error.
        visibility = View.VISIBLE
        emptyViewVisibility = View.GONE
        // lastid = -1の場合は、新しいものから取得する
        if (lastId == -1L) {
            val c = repository.getPhotoMessages(keyword, -1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(FirstPhotoPageObserver())

            compositeDisposable.add(c)
        } else {
            val c = repository.getMessagesPage(keyword, lastId, 0, -1)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(PhotoPageObserver())

            compositeDisposable.add(c)
        }
    }

    private inner class FirstPhotoPageObserver : DisposableSingleObserver<PagedResponse<Photo>>() {
        override fun onError(e: Throwable) {
            Timber.e(e)
            visibility = View.GONE
        }

        override fun onSuccess(response: PagedResponse<Photo>) {
            visibility = View.GONE
            confirming = false

            response.list?.forEach {
                val photo = MessageItemViewModel(navigator)
                photo.clientId = it.id
                photo.imageUri = Uri.parse(it.imageUrl)
                photos.add(photo)

                // Runs after each added item, so a response of three photos reapplies the whole
                // selection three times, each time to the items added so far.
                markSelectedPhotos()
            }

            // A null list skips the loop above and counts as empty.
            emptyViewVisibility = if ((response.list?.size ?: 0) > 0) View.GONE else View.VISIBLE
        }
    }

    private inner class PhotoPageObserver : DisposableSingleObserver<PagedResponse<Photo>>() {
        override fun onError(e: Throwable) {
            Timber.e(e)
            visibility = View.GONE
        }

        override fun onSuccess(response: PagedResponse<Photo>) {
            visibility = View.GONE
            confirming = false
            response.list?.forEach {
                val photo = MessageItemViewModel(navigator)
                photo.clientId = it.id
                photo.imageUri = Uri.parse(it.imageUrl)
                photos.add(photo)

                markSelectedPhotos()
            }

            emptyViewVisibility = if ((response.list?.size ?: 0) > 0) View.GONE else View.VISIBLE
        }
    }
}
