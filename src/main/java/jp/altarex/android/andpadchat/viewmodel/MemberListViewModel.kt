/*
 * Loads `Member` lists for a room and search word into `members` and hands that list to the
 * listener after each load. `loadMembers` replaces the list with one call to the client.
 * `loadNextPage` appends pages of 20 from a repository picked once at construction, using `lastId`
 * as the cursor and `loading`/`reachedEnd` to gate further requests. Requests run on the io
 * scheduler and results arrive on the main thread, so the list and flags change only there. Every
 * subscription is added to the injected `CompositeDisposable`.
 */
package jp.altarex.android.andpadchat.viewmodel

import androidx.databinding.BaseObservable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import jp.altarex.android.andpadchat.api.ChatRepository
import jp.altarex.android.andpadchat.changes.ChatListRepository
import jp.altarex.android.andpadchat.changes.MessageRemoteSource
import jp.altarex.android.andpadchat.changes.MessageService
import jp.altarex.android.andpadchat.libs.extensions.addTo
import jp.altarex.android.andpadchat.models.Member
import jp.altarex.android.andpadchat.models.PagedResponse
import jp.altarex.android.andpadchat.services.firebase.RemoteConfigManager
import timber.log.Timber

class MemberListViewModel(apiUserRepository: ChatListRepository, firebaseUserRepository: MessageRemoteSource,
                                   private val client: ChatRepository,
                                   compositeDisposable: CompositeDisposable) : BaseObservable() {

    private val repository: MessageService
    private val disposables: CompositeDisposable

    var roomId: String? = null
    var searchWord: String? = null
    var filter: String? = null

    var listener: MemberListListener? = null

    private var loading = false

    private var reachedEnd = false

    private var lastId: Long? = null

    val members: MutableList<Member> = ArrayList()

    interface MemberListListener {
        fun onMembersLoaded(members: List<Member>)
    }

    init {
        disposables = compositeDisposable
        // Chosen once in `init`, so a later change to the remote-config flag does not affect this
        // instance.
        repository = if (RemoteConfigManager.isClientEnabled) {
            // Firebase 使う場合
            firebaseUserRepository
        } else {
            apiUserRepository
        }
    }

    fun dispose() {
        // Once this composite is disposed, any later subscription added to it is disposed at once,
        // so loads started afterwards never deliver.
        disposables.dispose()
    }

    fun loadMembers() {
        client.getReadMembers(roomId, searchWord, -1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<PagedResponse<Member>>() {
                    override fun onError(e: Throwable) {
                        Timber.e(e)
                    }

                    override fun onSuccess(response: PagedResponse<Member>) {
                        // Clear then refill keeps the same list instance, and the listener
                        // receives that mutable list itself.
                        members.clear()
                        members += response.list ?: emptyList()
                        listener?.onMembersLoaded(members)
                    }
                })
                .addTo(disposables)
    }

    fun loadNextPage() {
        // Set before subscribing, so `loadNextPageIfIdle` will not start a second request while
        // this one is pending.
        loading = true
        repository.getNotifyUsers(roomId, searchWord, filter, 0, 20, lastId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<PagedResponse<Member>>() {
                    override fun onError(e: Throwable) {
                        Timber.e(e)
                        // Only `loading` is reset, so a later call retries with the same `lastId`.
                        loading = false
                    }

                    override fun onSuccess(response: PagedResponse<Member>) {
                        loading = false
                        val list = response.list ?: emptyList()
                        // The 20 matches the page size requested above. A page of 12 marks the
                        // end, while exactly 20 leaves it open, so the next request decides.
                        reachedEnd = list.size < 20
                        // Taken from the unfiltered page, so nameless members removed below still
                        // move the cursor. An empty page makes it null.
                        lastId = list.lastOrNull()?.id

                        // 名前のないメンバーは除外する
                        members += list.filter { !it.name.isNullOrEmpty() }
                        listener?.onMembersLoaded(members)
                    }
                }).addTo(disposables)
    }

    fun loadNextPageIfIdle() {
        // The gate for scroll-driven paging: it skips while a request is pending or after a short
        // page.
        if (!loading && !reachedEnd) {
            loadNextPage()
        }
    }
}
