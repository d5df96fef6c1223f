package jp.altarex.android.andpadchat.changes

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import jp.altarex.android.andpadchat.api.ChatRepository
import jp.altarex.android.andpadchat.api.ChatRepository2
import jp.altarex.android.andpadchat.libs.chat.OrderStatus
import jp.altarex.android.andpadchat.libs.utils.UserPreferences
import jp.altarex.android.andpadchat.models.ChatRoom
import jp.altarex.android.andpadchat.models.FeatureFlags
import jp.altarex.android.andpadchat.models.PagedResponse
import jp.altarex.android.andpadchat.models.Project
import jp.altarex.android.andpadchat.services.firebase.ChatApi
import retrofit2.Response
import timber.log.Timber

/**
 * Repository over three clients: the REST API, Firebase and the user's stored profile. Every inner
 * subscription is added to compositeDisposable, so clearing it cancels all in-flight loads, and a
 * Single that is waiting on them then never emits.
 */
class ChatListRepository2(
    private val userPreferences: UserPreferences,
    private val apiClient: ChatRepository,
    private val firebaseClient: ChatApi,
    realmClient: ChatRepository2,
    private val compositeDisposable: CompositeDisposable
) : MemberService {



    // Favorite chats from the API, keeping only the unread ones
    private fun createFavoriteChats(): Single<PagedResponse<ChatRoom>> {
        // Page -1 with refresh 0 and the "favorite" scope. The emitted response is the same object
        // the API returned, with its list pruned in place.
        return Single.create(object : SingleOnSubscribe<PagedResponse<ChatRoom>> {
            override fun subscribe(single: SingleEmitter<PagedResponse<ChatRoom>>) {
                val disposable = apiClient.getChatsByScope(-1, 0, "favorite")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : DisposableSingleObserver<PagedResponse<ChatRoom>>() {

                        override fun onError(e: Throwable) {
                            single.onError(e)
                        }

                        override fun onSuccess(t: PagedResponse<ChatRoom>) {
                            // A null list is passed on as it is. An empty list stays empty.
                            t.list = t.list?.filter {
                                it.unreadFlg
                            }
                            single.onSuccess(t)
                        }
                    })
                compositeDisposable.add(disposable)
            }
        })
    }

    override fun clearMemberCache() {
        firebaseClient.clearCache()
    }

    override fun getChatMembers(userId: String) = firebaseClient.observeChat(userId)

    override fun getMembersByIds(vararg user_ids: Long): Single<ChatRoom> {
        return apiClient.createChat(user_ids)
    }

    /**
     * The profile is checked at subscribe time, not when this method is called. A scope other than
     * "favorite" or "not_favorite" starts no load.
     */
    override fun getMembersPage(page: Int, refresh: Int, scope: String): Single<PagedResponse<ChatRoom>> {
        return Single.create(object : SingleOnSubscribe<PagedResponse<ChatRoom>> {
            override fun subscribe(single: SingleEmitter<PagedResponse<ChatRoom>>) {
                if (userPreferences.profile == null) {
                    // The error is a bare Exception with no message. Callers cannot tell it apart
                    // from other failures by its text.
                    single.onError(Exception())
                    return
                }
                val loginId = userPreferences.profile!!.id
                if (scope == "favorite") {
                    val disposable = createFavoriteChats()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : DisposableSingleObserver<PagedResponse<ChatRoom>>() {

                            override fun onError(e: Throwable) {
                                single.onError(e)
                            }

                            override fun onSuccess(t: PagedResponse<ChatRoom>) {
                                single.onSuccess(t)
                            }
                        })
                    compositeDisposable.add(disposable)
                } else if (scope == "not_favorite") {
                    // Any refresh above zero forces a reload. Zero and negative values do not.
                    val disposable = firebaseClient.loadChat(loginId.toString(), refresh > 0)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : DisposableSingleObserver<PagedResponse<ChatRoom>>() {

                            override fun onError(e: Throwable) {
                                single.onError(e)
                            }

                            override fun onSuccess(t: PagedResponse<ChatRoom>) {
                                // Each chat gets two lookups: details and the user's own state.
                                // One more lookup covers the whole list for thumbnails. Every
                                // lookup completes even when it fails and leaves a fallback value
                                // behind, so one bad chat never fails the page.
                                val completables = ArrayList<Completable>()
                                t.list?.forEach { chat ->
                                    // Chat details from Firebase
                                    completables.add(Completable.create { com ->
                                        val chatDisposable = firebaseClient.fetchChat(chat.token!!)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribeWith(object : DisposableSingleObserver<ChatRoom>() {

                                                override fun onError(e: Throwable) {
                                                    // A null name marks the chat for removal once all
                                                    // lookups have finished.
                                                    chat.name = null
                                                    com.onComplete()
                                                }

                                                override fun onSuccess(result: ChatRoom) {
                                                    chat.name = result.name
                                                    chat.chatType = result.chatType
                                                    chat.body = result.body
                                                    chat.messageAt = result.messageAt
                                                    // Success always marks the chat unread here. Its
                                                    // unread state is not taken from the Firebase
                                                    // result.
                                                    chat.unreadFlg = true
                                                    com.onComplete()
                                                }
                                            })
                                        compositeDisposable.add(chatDisposable)
                                    })
                                    // Mute and favorite state of the logged-in user
                                    completables.add(Completable.create { com ->
                                        val userDisposable = firebaseClient.fetchUserChat(loginId.toString(), chat.token!!)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribeWith(object : DisposableSingleObserver<ChatRoom>() {

                                                override fun onError(e: Throwable) {
                                                    // On failure both flags fall back to false. The chat
                                                    // is then kept by the favorite filter below.
                                                    chat.isMute = false
                                                    chat.isFavorite = false
                                                    com.onComplete()
                                                }

                                                override fun onSuccess(result: ChatRoom) {
                                                    chat.isMute = result.isMute
                                                    chat.isFavorite = result.isFavorite
                                                    com.onComplete()
                                                }
                                            })
                                        compositeDisposable.add(userDisposable)
                                    })
                                }
                                // Ids that are null or "0" are left out of the API request. Those
                                // chats keep whatever thumbnail and count they already had.
                                val ids = t.list?.filter { it.id != "0" && it.id != null }!!.map { it.id!! }
                                // Thumbnails and notify counts from the API
                                completables.add(Completable.create { com ->
                                    val idsDisposable = apiClient.getSyncChats(ids)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeWith(object : DisposableSingleObserver<PagedResponse<ChatRoom>>() {

                                            override fun onError(e: Throwable) {
                                                com.onComplete()
                                            }

                                            // Matching is by id across both lists, at a cost of
                                            // list size times response size. Chats missing from
                                            // the response are left unchanged.
                                            override fun onSuccess(list: PagedResponse<ChatRoom>) {
                                                t.list?.forEach { chat ->
                                                    list.list?.forEach { item ->
                                                        if (chat.id == item.id) {
                                                            chat.imageThumbnailUrl = item.imageThumbnailUrl
                                                            chat.notifyCount = item.notifyCount
                                                        }
                                                    }
                                                }
                                                com.onComplete()
                                            }
                                        })
                                    compositeDisposable.add(idsDisposable)
                                })
                                // merge subscribes to every lookup at once and completes after the
                                // last one. Each callback is observed on the main thread, so the
                                // shared chat objects are never written concurrently. With an
                                // empty list, only the id lookup runs.
                                Completable.merge(completables).subscribe(object : CompletableObserver {

                                    override fun onSubscribe(d: Disposable) {
                                        compositeDisposable.add(d)
                                    }

                                    override fun onError(e: Throwable) {
                                        Timber.e(e)
                                        single.onError(e)
                                    }

                                    override fun onComplete() {
                                        // The order matters. The name filter has to wait until
                                        // every detail lookup has finished, or chats that are
                                        // still loading would be dropped.
                                        t.list = t.list?.filter { it.name != null }
                                        // Favorites are shown on their own scope, so they are
                                        // dropped here. After this, isFavorite is false for every
                                        // remaining chat, and the sort orders by messageAt alone.
                                        t.list = t.list?.filterNot { it.isFavorite }
                                        t.list = t.list?.sortedWith(
                                            compareByDescending<ChatRoom> { it.isFavorite }
                                                .thenByDescending { it.messageAt }
                                        )
                                        single.onSuccess(t)
                                    }
                                })
                            }
                        })
                    compositeDisposable.add(disposable)
                }
            }
        })
    }

    override fun deleteChatMember(token: String?, memberId: Long): Completable {
        return apiClient.deleteChatMember(token, memberId)
    }

    override fun getChatMemberResponse(
        token: String,
        name: String?,
        mute: Boolean,
        favorite: Boolean
    ): Single<Response<ChatRoom>> {
        return apiClient.editChatWithFlags(token, name, mute, favorite)
    }

    /**
     * Unlike getMembersPage, a missing profile does not fail this call. A null id becomes the
     * string "null" through toString.
     */
    override fun searchMembers(page: Int, refresh: Int, scope: String): Single<PagedResponse<ChatRoom>> {
        if (scope == "favorite") {
            // The id is read when the Single is built, not when it is subscribed. A later profile
            // change is not seen by this Single.
            val loginId = userPreferences.profile?.id
            return Single.create(object : SingleOnSubscribe<PagedResponse<ChatRoom>> {
                override fun subscribe(single: SingleEmitter<PagedResponse<ChatRoom>>) {
                    val disposable = firebaseClient.loadFavoriteChats(loginId.toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : DisposableSingleObserver<PagedResponse<ChatRoom>>() {

                            override fun onError(e: Throwable) {
                                single.onError(e)
                            }

                            override fun onSuccess(t: PagedResponse<ChatRoom>) {
                                // Ids that are null or "0" are excluded from the thumbnail
                                // request, as in getMembersPage.
                                val ids = t.list?.filter { it.id != "0" && it.id != null }!!.map { it.id!! }
                                val completables = ArrayList<Completable>()
                                // Thumbnails and notify counts from the API
                                completables.add(Completable.create { com ->
                                    val idsDisposable = apiClient.getSyncChats(ids)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeWith(object : DisposableSingleObserver<PagedResponse<ChatRoom>>() {

                                            override fun onError(e: Throwable) {
                                                com.onComplete()
                                            }

                                            override fun onSuccess(list: PagedResponse<ChatRoom>) {
                                                t.list?.forEach { chat ->
                                                    list.list?.forEach { item ->
                                                        if (chat.id == item.id) {
                                                            chat.imageThumbnailUrl = item.imageThumbnailUrl
                                                            chat.notifyCount = item.notifyCount
                                                        }
                                                    }
                                                }
                                                com.onComplete()
                                            }
                                        })
                                    compositeDisposable.add(idsDisposable)
                                })
                                t.list?.forEach { chat ->
                                    // Chat details from Firebase
                                    completables.add(Completable.create { com ->
                                        val chatDisposable = firebaseClient.fetchChat(chat.token!!)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribeWith(object : DisposableSingleObserver<ChatRoom>() {

                                                override fun onError(e: Throwable) {
                                                    chat.name = null
                                                    com.onComplete()
                                                }

                                                override fun onSuccess(fChat: ChatRoom) {
                                                    chat.name = fChat.name
                                                    chat.chatType = fChat.chatType
                                                    chat.body = fChat.body
                                                    // The token and updatedAt are copied here too, so
                                                    // later consumers see Firebase's values rather than
                                                    // the list's.
                                                    chat.token = fChat.token
                                                    chat.updatedAt = fChat.updatedAt
                                                    chat.messageAt = fChat.messageAt
                                                    com.onComplete()
                                                }
                                            })
                                        compositeDisposable.add(chatDisposable)
                                    })
                                    // Mute state of the logged-in user
                                    completables.add(Completable.create { com ->
                                        val userDisposable = firebaseClient.fetchUserChat(loginId.toString(), chat.token!!)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribeWith(object : DisposableSingleObserver<ChatRoom>() {

                                                // On failure the chat falls back to unmuted and is
                                                // still kept.
                                                override fun onError(e: Throwable) {
                                                    chat.isMute = false
                                                    com.onComplete()
                                                }

                                                override fun onSuccess(result: ChatRoom) {
                                                    chat.isMute = result.isMute
                                                    com.onComplete()
                                                }
                                            })
                                        compositeDisposable.add(userDisposable)
                                    })
                                    // Unread state of the logged-in user
                                    completables.add(Completable.create { com ->
                                        val unreadDisposable = firebaseClient.fetchUnreadState(loginId.toString(), chat.token!!)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribeWith(object : DisposableSingleObserver<ChatRoom>() {

                                                override fun onError(e: Throwable) {
                                                    // On failure the chat falls back to read.
                                                    chat.unreadFlg = false
                                                    com.onComplete()
                                                }

                                                override fun onSuccess(result: ChatRoom) {
                                                    chat.unreadFlg = result.unreadFlg
                                                    com.onComplete()
                                                }
                                            })
                                        compositeDisposable.add(unreadDisposable)
                                    })
                                }
                                Completable.merge(completables).subscribe(object : CompletableObserver {

                                    override fun onSubscribe(d: Disposable) {
                                        compositeDisposable.add(d)
                                    }

                                    override fun onError(e: Throwable) {
                                        Timber.e(e)
                                        single.onError(e)
                                    }

                                    override fun onComplete() {
                                        // Chats whose detail lookup failed have a null name and
                                        // are dropped. Every other chat is kept, including read
                                        // ones.
                                        t.list = t.list?.filter { it.name != null }
                                        // Newest messages first
                                        t.list = t.list?.sortedBy { it.messageAt }
                                        // Ascending sort followed by reverse gives newest first.
                                        // With messageAt values 3, 9 and 5, the order becomes 9,
                                        // 5, 3. Null values sort first ascending, so they end up
                                        // last.
                                        t.list = t.list?.reversed()
                                        single.onSuccess(t)
                                    }
                                })
                            }
                        })
                    compositeDisposable.add(disposable)
                }
            })
        }
        // This is the default path for every scope other than "favorite". As there, a missing
        // profile becomes the string "null".
        val loginId = userPreferences.profile?.id
        return Single.create(object : SingleOnSubscribe<PagedResponse<ChatRoom>> {
            override fun subscribe(single: SingleEmitter<PagedResponse<ChatRoom>>) {
                // Here any non-zero refresh forces a reload, including negative values.
                val disposable = firebaseClient.loadChatList(loginId.toString(), refresh != 0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : DisposableSingleObserver<PagedResponse<ChatRoom>>() {

                        override fun onError(e: Throwable) {
                            Timber.e(e)
                            single.onError(e)
                        }

                        override fun onSuccess(res: PagedResponse<ChatRoom>) {
                            // Ids that are null or "0" are not sent. Those chats get no thumbnail,
                            // mute or unread lookup.
                            val ids = res.list!!.filter { it.id != "0" && it.id != null }.map { it.id!! }
                            val idsDisposable = apiClient.getSyncChats(ids)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(object : DisposableSingleObserver<PagedResponse<ChatRoom>>() {

                                    override fun onError(e: Throwable) {
                                        single.onError(e)
                                    }

                                    override fun onSuccess(t: PagedResponse<ChatRoom>) {
                                        val completables = ArrayList<Completable>()
                                        // Mute and unread lookups are queued only for chats that
                                        // the API response also contains. Other chats are emitted
                                        // with the state they already had.
                                        res.list?.forEach { chat ->
                                            t.list?.forEach { item ->
                                                val token = chat.token ?: return
                                                if (chat.id == item.id) {
                                                    chat.imageThumbnailUrl = item.imageThumbnailUrl
                                                    // Only the thumbnail and notify count are taken from
                                                    // the API item. Name and body stay as Firebase
                                                    // returned them.
                                                    chat.notifyCount = item.notifyCount
                                                    // Mute state of the logged-in user
                                                    completables.add(Completable.create { com ->
                                                        val userDisposable = firebaseClient.fetchUserChat(loginId.toString(), token)
                                                            .subscribeOn(Schedulers.io())
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribeWith(object : DisposableSingleObserver<ChatRoom>() {

                                                                override fun onError(e: Throwable) {
                                                                    // On failure the chat falls back to unmuted. The
                                                                    // lookup still completes, so the list is emitted.
                                                                    chat.isMute = false
                                                                    com.onComplete()
                                                                }

                                                                override fun onSuccess(result: ChatRoom) {
                                                                    chat.isMute = result.isMute
                                                                    com.onComplete()
                                                                }
                                                            })
                                                        compositeDisposable.add(userDisposable)
                                                    })
                                                    // Unread state of the logged-in user
                                                    completables.add(Completable.create { com ->
                                                        val unreadDisposable = firebaseClient.fetchUnreadState(loginId.toString(), token)
                                                            .subscribeOn(Schedulers.io())
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribeWith(object : DisposableSingleObserver<ChatRoom>() {

                                                                override fun onError(e: Throwable) {
                                                                    // On failure the chat falls back to read.
                                                                    chat.unreadFlg = false
                                                                    com.onComplete()
                                                                }

                                                                override fun onSuccess(result: ChatRoom) {
                                                                    chat.unreadFlg = result.unreadFlg
                                                                    com.onComplete()
                                                                }
                                                            })
                                                        compositeDisposable.add(unreadDisposable)
                                                    })
                                                }
                                            }
                                        }
                                        // If no chat matched, the list is empty and merge
                                        // completes at once. The Firebase list is then emitted
                                        // without mute or unread updates.
                                        Completable.merge(completables).subscribe(object : CompletableObserver {

                                            override fun onSubscribe(d: Disposable) {
                                                compositeDisposable.add(d)
                                            }

                                            override fun onError(e: Throwable) {
                                                Timber.e(e)
                                                single.onError(e)
                                            }

                                            override fun onComplete() {
                                                // The Firebase response is emitted, not the API one.
                                                // Nothing is filtered or re-sorted on this path, so
                                                // the order from loadChatList is kept.
                                                single.onSuccess(res)
                                            }
                                        })
                                    }
                                })
                            compositeDisposable.add(idsDisposable)
                        }
                    })
                compositeDisposable.add(disposable)
            }
        })
    }

    override fun getInvitedMembers(page: Int, limit: Int, scope: String): Single<PagedResponse<ChatRoom>> {
        return apiClient.getNotifyChats(page, limit, scope)
    }

    fun fetchMemberList(page: Int, limit: Int): Single<PagedResponse<Project>> {
        return apiClient.getChatProject(page, limit)
    }

    fun findChats(roomId: Long, page: Int, limit: Int): Single<PagedResponse<ChatRoom>> {
        return apiClient.getChatsByProject(roomId, page, limit)
    }

    fun getSearchChatEnabled(): Single<FeatureFlags> {
        return apiClient.getSearchChatEnabled()
    }

    fun searchChatsByClient(userId: Long, page: Int, limit: Int): Single<PagedResponse<ChatRoom>> {
        return apiClient.getSearchChatsByClient(userId, page, limit)
    }

    fun searchChatsByWorkFlow(workFlowType: OrderStatus, page: Int, limit: Int): Single<PagedResponse<ChatRoom>> {
        return apiClient.getSearchChatsByWorkFlow(workFlowType, page, limit)
    }

    fun searchChatsByWord(keyword: String?, page: Int): Single<PagedResponse<ChatRoom>> {
        return apiClient.getChatsFiltered(keyword, page)
    }

}
