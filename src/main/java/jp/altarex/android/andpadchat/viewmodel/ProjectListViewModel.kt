/*
 * Fills a bindable list of ProjectViewModel rows page by page from the repository. It uses the
 * list's current size as the offset, so each page continues where the last one ended. loadMore
 * fetches on the io scheduler and applies the result on the main thread. reload cancels the
 * pending request, clears the rows and flags, and starts again from offset 0. Each subscription
 * also joins the shared CompositeDisposable, so disposing that stops any request still running.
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
import jp.altarex.android.andpadchat.binding2.ChatNavigator
import jp.altarex.android.andpadchat.changes.ChatListRepository2
import jp.altarex.android.andpadchat.libs.extensions.addTo
import jp.altarex.android.andpadchat.models.PagedResponse
import jp.altarex.android.andpadchat.models.Project
import timber.log.Timber

/**
 * The projects that have chats (GET my/chats/projects), paged by the list's size; the empty view
 * shows when the first page comes back empty.
 */
class ProjectListViewModel(
    private val navigator: ChatNavigator,
    private val repository: ChatListRepository2,
    private val compositeDisposable: CompositeDisposable
) : BaseObservable() {

    private val projects: ObservableList<ProjectViewModel> = ObservableArrayList()

    private var visibility = View.GONE
    /**
     * Set once a page returns fewer than pageSize rows; loadMore then does nothing until reload.
     */
    private var endReached = false
    private var loading = false
    private var pending: Disposable? = null
    val pageSize = 20

    fun getProjects(): ObservableList<ProjectViewModel> = projects

    @Bindable
    fun getVisibility(): Int = visibility

    fun reload() {
        // Without disposing first, a late reply from the old request would append its rows to the
        // list that was just cleared.
        pending?.dispose()
        loading = false
        endReached = false
        projects.clear()
        loadMore()
    }

    fun loadMore() {
        if (endReached || loading) {
            return
        }
        loading = true
        // The offset is the row count: after two pages of 20, the next call asks for 20 rows
        // starting at 40.
        repository.fetchMemberList(pageSize, projects.size)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<PagedResponse<Project>>() {
                override fun onSuccess(response: PagedResponse<Project>) {
                    response.list?.forEach { projects.add(ProjectViewModel(it, navigator)) }
                    // A null list counts as 0 rows, so it also ends paging; a full page of 20
                    // leaves paging open.
                    endReached = (response.list?.size ?: 0) < pageSize
                    loading = false
                    visibility = if (projects.isEmpty()) View.VISIBLE else View.GONE
                    notifyPropertyChanged(BR.emptyVisibility)
                }

                override fun onError(e: Throwable) {
                    Timber.e(e)
                    loading = false
                }
            }).also { pending = it }.addTo(compositeDisposable)
    }
}
