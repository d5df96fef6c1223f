/*
 * Backs a chat settings screen by holding the current ChatRoom as a bindable property. It loads
 * the room and edits its name, mute state and members through ChatRepository, running on the io
 * scheduler and delivering on the main thread. A result either replaces chat, which notifies
 * bindings, or goes to the optional ChatSettingListener. chatId must be set before requests.
 * dispose clears the listener and disposes the shared CompositeDisposable.
 */
package jp.altarex.android.andpadchat.viewmodel

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import jp.altarex.android.andpadchat.api.ChatRepository
import jp.altarex.android.andpadchat.libs.chat.ChatKind
import jp.altarex.android.andpadchat.libs.extensions.addTo
import jp.altarex.android.andpadchat.models.ChatRoom
import jp.altarex.android.andpadchat.models.Member
import jp.altarex.android.andpadchat.models.PagedResponse
import retrofit2.Response
import timber.log.Timber

class ChatSettingViewModel(
    private val compositeDisposable: CompositeDisposable,
    private val client: ChatRepository) : BaseObservable() {

    interface ChatSettingListener {
        fun onDetailOpened ()
        fun onRefresh ()
        fun onMemberList ()
        fun onFriendChat ()
        fun onMembersAdded (members: PagedResponse<Member>)
        fun onMemberDeleted ()
        fun onNameChanged()
    }

    /**
     * Logs the error; used as the error path of deleteMember.
     */
    object ErrorLogConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            Timber.e(t)
        }
    }

    /**
     * Must be set before requests. loadChatDetail and changeChatName skip when it is null,
     * refreshMute and addMembersByIds throw through !!, and deleteMember passes it on as it is.
     */
    var chatId: String? = null
    var listener : ChatSettingListener? = null

    @get:Bindable
    var chat : ChatRoom? = null
        set(value) {
            // Every assignment, server results included, raises the same change id that
            // setChatName raises.
            field = value
            notifyPropertyChanged(22)
        }

    /**
     * Runs only when a room is loaded. It sends the inverse of its isMute with its current
     * isFavorite, then replaces chat with the returned room.
     */
    private fun refreshMute() {
        chat?.let { chat ->
            client.editChatWithFlags(
                chatId!!,
                null,
                mute = !chat.isMute,
                favorite = chat.isFavorite)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object: DisposableSingleObserver<Response<ChatRoom>>() {
                    // body() is null for a non-2xx response, so a failed edit keeps the old room.
                    override fun onSuccess(res: Response<ChatRoom>) {
                        res.body()?.let { this@ChatSettingViewModel.chat = it }
                    }

                    override fun onError(throwable: Throwable) {
                        Timber.e(throwable)
                    }
                }).addTo(compositeDisposable)
        }
    }

    /**
     * Hands the server's PagedResponse to the listener; chat itself is not reloaded.
     */
    private fun addMembersByIds(ls: LongArray) {
        val chatId = this.chatId!!
        client.addChatMember(chatId, ls)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<PagedResponse<Member>>() {
                override fun onSuccess(list: PagedResponse<Member>) {
                    listener?.onMembersAdded(list)
                }

                override fun onError(throwable: Throwable) {
                    Timber.e(throwable)
                }

            }).addTo(compositeDisposable)
    }

    /**
     * The listener is cleared first so no later callback reaches it. Under RxJava, a disposed
     * CompositeDisposable disposes anything added afterwards, so new requests from this instance
     * are cancelled at once.
     */
    fun dispose () {
        listener = null
        compositeDisposable.dispose()
    }

    fun notifyRefresh () {
        listener?.onRefresh()
    }

    fun notifyDetail () {
        listener?.onDetailOpened()
    }

    fun notifyMemberList () {
        listener?.onMemberList()
    }

    /**
     * Forwards only for FRIEND rooms; a null chat or any other kind does nothing.
     */
    fun notifyFriendChat() {
        if (chat?.chatType == ChatKind.FRIEND) {
            listener?.onFriendChat()
        }
    }

    /**
     * Toggles only when the room's current isMute equals the given value. isMute=false with
     * mute=false sends mute=true; with mute=true, or with no room loaded, nothing is sent.
     */
    fun refreshMuteIfChanged(mute: Boolean) {
        if (chat?.isMute == mute) {
            refreshMute()
        }
    }

    /**
     * Does nothing when chatId is null. On success the setter replaces chat and notifies bindings;
     * errors are only logged.
     */
    fun loadChatDetail() {
        chatId?.let { id ->
            client.getChatDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object: DisposableSingleObserver<ChatRoom>(){
                    override fun onSuccess(chat: ChatRoom) {
                        this@ChatSettingViewModel.chat = chat
                    }

                    override fun onError(throwable: Throwable) {
                        Timber.e(throwable)
                    }
                }).addTo(compositeDisposable)
        }
    }

    /**
     * Changes the name in the loaded room locally and notifies bindings, with nothing sent to the
     * server. With no room loaded, only the notification happens.
     */
    fun setChatName(name: String) {
        chat?.name = name
        notifyPropertyChanged(22)
    }

    /**
     * Does nothing when chatId is null; errors are only logged.
     */
    fun changeChatName(name: String) {
        chatId?.let { id ->
            client.editChat(id, name = name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<Response<ChatRoom>>() {
                    override fun onError(e: Throwable) {
                        Timber.e(e)
                    }

                    // On a successful response, replaces chat with the server copy when it has a
                    // body, then tells the listener.
                    override fun onSuccess(resp: Response<ChatRoom>) {
                        if (!resp.isSuccessful) return
                        resp.body()?.let { this@ChatSettingViewModel.chat = it }
                        listener?.onNameChanged()
                    }
                }).addTo(compositeDisposable)
        }
    }

    /**
     * On completion, tells the listener; chat is not reloaded. Errors go to ErrorLogConsumer.
     */
    fun deleteMember(memberId: Long) {
        client.deleteChatMember(chatId, memberId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Action {
                listener?.onMemberDeleted()
            }, ErrorLogConsumer).addTo(compositeDisposable)
    }

    /**
     * Copies the member ids into a LongArray in list order, so members with ids 3 and 7 give [3,
     * 7]. An empty list still sends an empty array.
     */
    fun addMembers(selectedMember: List<Member>) {
        val addUserIds = LongArray(selectedMember.size)
        selectedMember.forEachIndexed { i, member ->
            addUserIds[i] = member.id.toLong()
        }
        addMembersByIds(addUserIds)
    }
}
