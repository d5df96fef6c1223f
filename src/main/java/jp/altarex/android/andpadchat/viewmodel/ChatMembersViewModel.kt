/*
 * Manages a chat's member list for data binding. members holds one ChatItemViewModel per Member
 * and grows page by page through fetchMembers, driven by loadMore and refresh. isLoading and
 * lastPage are shared guards: loadMore skips while a request is in flight or after the last page,
 * and every completion path clears isLoading. addSelectedMembers sends the chosen ids and hands
 * the returned Members to the listener without touching members. removeMember reloads the list
 * from offset 0 whether the deletion succeeds or fails. token must be set before fetching or
 * adding, since those paths assert it is non-null.
 */
package jp.altarex.android.andpadchat.viewmodel

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.ObservableArrayList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import jp.altarex.android.andpadchat.api.ChatRepository
import jp.altarex.android.andpadchat.libs.extensions.addTo
import jp.altarex.android.andpadchat.models.ChatRoom
import jp.altarex.android.andpadchat.models.Member
import jp.altarex.android.andpadchat.models.PagedResponse

class ChatMembersViewModel(
        private val client: ChatRepository,
        private val compositeDisposable: CompositeDisposable
) : BaseObservable() {

    var token: String? = null

    var chat: ChatRoom? = null

    val members: ObservableArrayList<ChatItemViewModel> = ObservableArrayList()

    var listener: ChatMembersListener? = null

    /**
     * Set from each page response; while true, loadMore requests nothing until refresh clears it.
     */
    private var lastPage = false

    @Bindable
    var isLoading = false
        set(value) {
            field = value
            notifyPropertyChanged(54)
        }

    interface ChatMembersListener {
        fun onMembersAdded(members: List<Member>)
        fun onFinished()
    }

    fun addSelectedMembers(selectedMember: List<Member>) {
        // Copies ids in list order; an empty selection still sends a request with an empty array.
        val ls = LongArray(selectedMember.size)
        selectedMember.forEachIndexed { i, member -> ls[i] = member.id }

        isLoading = true
        requestAddMembers(ls)
    }

    private fun requestAddMembers(ls: LongArray) {
        // 各コールバックの管理

        client.addChatMember(token!!, ls)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(object : DisposableSingleObserver<PagedResponse<Member>>() {

            override fun onError(e: Throwable) {
                // Both outcomes clear the loading and paging state, but only success notifies the
                // listener.
                isLoading = false
                lastPage = false
            }

            override fun onSuccess(list: PagedResponse<Member>) {
                isLoading = false
                lastPage = false
                // Throws if the response carries a null list.
                listener?.onMembersAdded(list.list!!)
            }
        })
        .addTo(compositeDisposable)
    }

    private fun fetchMembers(offset: Int) {
        val limit = ChatRepository.defaultLimit

        // メンバーリスト取得
        val subscriber = object : DisposableSingleObserver<PagedResponse<Member>>() {

            override fun onError(e: Throwable) {
                isLoading = false
            }

            override fun onSuccess(list: PagedResponse<Member>) {
                isLoading = false
                // isLast is given the requested limit, so the response's own rule decides when
                // paging stops.
                lastPage = list.isLast(limit)
                // Appends after the existing items; a null list adds nothing but still ends
                // loading.
                list.list?.map { member ->
                    ChatItemViewModel(member.name, member.imageThumbnailUrl, member.id, member.clientName, member)
                }?.let {
                    members.addAll(it)
                }
            }
        }

        // offset is the count of items already shown, so with 20 items loaded the next request
        // starts at 20.
        client.getChatMembers(token!!, null, null, offset, limit)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeWith(subscriber)
              .addTo(compositeDisposable)
    }

    fun removeMember(memberId: Long) {
        isLoading = true
        client.deleteChatMember(token, memberId)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(Action {
                  // Success and failure are handled alike: the list is emptied and reloaded from
                  // the first page so it matches the server.
                  members.clear()
                  fetchMembers(0)
              }, Consumer<Throwable> {
                  // 再表示
                  members.clear()
                  fetchMembers(0)
              })
              .addTo(compositeDisposable)
    }

    fun dispose() {
        compositeDisposable.clear()
    }

    fun loadMore() {
        // すでにページングリクエストを送っている場合
        // もしくは、すでに最後のページに到達している場合
        if(isLoading || lastPage) {
            return
        }
        // Set before the request starts so the guard above blocks repeated scroll triggers at
        // once.
        isLoading = true

        // 次ページのデータをリクエストする
        fetchMembers(members.size)
    }

    fun notifyListenerFinished() {
        listener?.onFinished()
    }

    fun refresh() {
        // すでにスクロールでのリクエストを送っている場合
        if(isLoading) return

        isLoading = true
        // Cleared so paging can continue after the reload.
        lastPage = false

        // データを更新する
        members.clear()
        fetchMembers(0)
    }
}
