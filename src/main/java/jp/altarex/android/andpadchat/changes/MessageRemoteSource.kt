/*
 * Implements the MessageService member queries. Plain queries go straight to the API client. The
 * three confirmation queries work in two steps. They first read a member page from the firebase
 * client. They then ask the API client to sync those ids and copy name, thumbnail and client name
 * onto matching members before emitting the page. Inner requests run on the io scheduler, deliver
 * on the Android main thread and are added to the injected compositeDisposable. The class also
 * reads the profile from the API and stores a profile in UserPreferences.
 */
package jp.altarex.android.andpadchat.changes

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import jp.altarex.android.andpadchat.api.ChatRepository
import jp.altarex.android.andpadchat.api.ChatRepository2
import jp.altarex.android.andpadchat.libs.utils.UserPreferences
import jp.altarex.android.andpadchat.models.Account
import jp.altarex.android.andpadchat.models.Member
import jp.altarex.android.andpadchat.models.PagedResponse
import jp.altarex.android.andpadchat.services.firebase.ChatApi
import timber.log.Timber

/**
 * compositeDisposable belongs to the caller. Disposing it ends every inner request still running
 * here, and a confirmation Single whose request is ended emits neither success nor error.
 */
class MessageRemoteSource(
    private val apiClient: ChatRepository,
    private val firebaseClient: ChatApi,
    realmClient: ChatRepository2,
    private val sharedPreferences: UserPreferences,
    private val compositeDisposable: CompositeDisposable
): MessageService {

    override fun getChatMembers(
        chatId: String?,
        confirmedId: Long?,
        filter: String?,
        page: Int,
        pageSize: Int
    ): Single<PagedResponse<Member>> {
        // Returns the API Single unchanged, with no firebase read and no name merge.
        return apiClient.getChatMembers(chatId, confirmedId, filter, page, pageSize)
    }

    override fun getUnansweredMembers(
        chatId: String?,
        order: String?,
        filter: String?,
        page: Int,
        pageSize: Int,
        messageId: Long?
    ): Single<PagedResponse<Member>> {
        // Single.create catches exceptions thrown while subscribing. If chatId or filter is null,
        // the !! throws a NullPointerException that reaches the subscriber as onError. The false
        // flag given to getConfirmUsers is what separates this query from the other two.
        return Single.create { emitter ->
            compositeDisposable.add(firebaseClient.getConfirmUsers(chatId!!, filter!!, pageSize, false, messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<PagedResponse<Member>>() {
                    // Runs on the main thread because of observeOn. _response is the firebase
                    // page, which is changed in place and later emitted as the result.
                    override fun onSuccess(_response: PagedResponse<Member>) {
                        // Merging a one-element list behaves like that one Completable. It
                        // completes when the sync step completes, and it fails only if the create
                        // block throws.
                        Completable.merge(listOf(Completable.create { response ->
                            val chatUserIds: List<String>? = _response.list?.map { it.id.toString() }
                            // chatId was already proven non-null by the earlier !!, so it is
                            // passed here as is.
                            compositeDisposable.add(apiClient.getSyncUsers(chatId, chatUserIds!!)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(object : DisposableSingleObserver<PagedResponse<Member>>() {
                                    override fun onSuccess(list: PagedResponse<Member>) {
                                        // Matches by id with a nested loop, so cost grows with
                                        // page size times sync list size. For example, if the sync
                                        // list holds member 9 named A, member 9 in the page takes
                                        // name A plus that entry's thumbnail and client name,
                                        // while member 5 keeps its firebase values.
                                        _response.list?.forEach { chatUser ->
                                            list.list?.forEach { it ->
                                                if (chatUser.id == it.id) {
                                                    chatUser.name = it.name
                                                    chatUser.imageThumbnailUrl = it.imageThumbnailUrl
                                                    chatUser.clientName = it.clientName
                                                }
                                            }
                                        }

                                        // Completing the inner Completable is what lets the outer
                                        // observer emit the page.
                                        response.onComplete()
                                    }

                                    // A failed sync still completes, so the caller gets the
                                    // firebase page without merged names instead of an error.
                                    override fun onError(e: Throwable) {
                                        response.onComplete()
                                    }
                                }))
                        }))
                            .subscribe(object : CompletableObserver {
                                // Delivers the page, merged or not, as the Single's only value.
                                override fun onComplete() {
                                    emitter.onSuccess(_response)
                                }

                                // Reached when the Completable.create block throws, such as on a
                                // null member list.
                                override fun onError(e: Throwable) {
                                    Timber.e(e)
                                    emitter.onError(e)
                                }

                                // Adds the merge subscription to the same composite, so it is
                                // cancelled along with the inner requests.
                                override fun onSubscribe(d: Disposable) {
                                    compositeDisposable.add(d)
                                }
                            })
                    }

                    // A failed firebase read is passed straight on, and no sync is attempted.
                    override fun onError(e: Throwable) {
                        emitter.onError(e)
                    }
                }))
        }
    }

    override fun getNotifyUsers(
        chatId: String?,
        order: String?,
        filter: String?,
        page: Int,
        pageSize: Int,
        messageId: Long?
    ): Single<PagedResponse<Member>> {
        // Same flow as getUnansweredMembers, but it passes null instead of a Boolean to
        // getConfirmUsers. Null handling, error handling and the name merge are identical.
        return Single.create { emitter ->
            compositeDisposable.add(firebaseClient.getConfirmUsers(chatId!!, filter!!, pageSize, null, messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<PagedResponse<Member>>() {
                    override fun onSuccess(_response: PagedResponse<Member>) {
                        Completable.merge(listOf(Completable.create { response ->
                            val chatUserIds: List<String>? = _response.list?.map { it.id.toString() }
                            compositeDisposable.add(apiClient.getSyncUsers(chatId, chatUserIds!!)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(object : DisposableSingleObserver<PagedResponse<Member>>() {
                                    override fun onSuccess(list: PagedResponse<Member>) {
                                        // Same merge as above: members with matching ids copy
                                        // name, thumbnail and client name from the sync list.
                                        _response.list?.forEach { chatUser ->
                                            list.list?.forEach { it ->
                                                if (chatUser.id == it.id) {
                                                    chatUser.name = it.name
                                                    chatUser.imageThumbnailUrl = it.imageThumbnailUrl
                                                    chatUser.clientName = it.clientName
                                                }
                                            }
                                        }

                                        response.onComplete()
                                    }

                                    // A sync failure is swallowed here too, so the unmerged page
                                    // is emitted.
                                    override fun onError(e: Throwable) {
                                        response.onComplete()
                                    }
                                }))
                        }))
                            .subscribe(object : CompletableObserver {
                                override fun onComplete() {
                                    emitter.onSuccess(_response)
                                }

                                override fun onError(e: Throwable) {
                                    Timber.e(e)
                                    emitter.onError(e)
                                }

                                override fun onSubscribe(d: Disposable) {
                                    compositeDisposable.add(d)
                                }
                            })
                    }

                    override fun onError(e: Throwable) {
                        emitter.onError(e)
                    }
                }))
        }
    }

    override fun getAcceptedMembers(
        chatId: String?,
        order: String?,
        filter: String?,
        page: Int,
        pageSize: Int,
        messageId: Long?
    ): Single<PagedResponse<Member>> {
        // Same flow again, with the flag set to true.
        return Single.create { emitter ->
            compositeDisposable.add(firebaseClient.getConfirmUsers(chatId!!, filter!!, pageSize, true, messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<PagedResponse<Member>>() {
                    override fun onSuccess(_response: PagedResponse<Member>) {
                        Completable.merge(listOf(Completable.create { response ->
                            val chatUserIds: List<String>? = _response.list?.map { it.id.toString() }
                            compositeDisposable.add(apiClient.getSyncUsers(chatId, chatUserIds!!)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(object : DisposableSingleObserver<PagedResponse<Member>>() {
                                    override fun onSuccess(list: PagedResponse<Member>) {
                                        _response.list?.forEach { chatUser ->
                                            list.list?.forEach { it ->
                                                if (chatUser.id == it.id) {
                                                    chatUser.name = it.name
                                                    chatUser.imageThumbnailUrl = it.imageThumbnailUrl
                                                    chatUser.clientName = it.clientName
                                                }
                                            }
                                        }

                                        response.onComplete()
                                    }

                                    // A sync failure is swallowed, and the unmerged page is still
                                    // emitted.
                                    override fun onError(e: Throwable) {
                                        response.onComplete()
                                    }
                                }))
                        }))
                            .subscribe(object : CompletableObserver {
                                override fun onComplete() {
                                    emitter.onSuccess(_response)
                                }

                                override fun onError(e: Throwable) {
                                    Timber.e(e)
                                    emitter.onError(e)
                                }

                                override fun onSubscribe(d: Disposable) {
                                    compositeDisposable.add(d)
                                }
                            })
                    }

                    override fun onError(e: Throwable) {
                        emitter.onError(e)
                    }
                }))
        }
    }

    /**
     * roomId is a Long here (the client to filter by), unlike the String chatId in the other
     * queries. It is passed straight to the API.
     */
    override fun searchUsers(
        roomId: Long?,
        filter: String?,
        page: Int,
        pageSize: Int
    ): Single<PagedResponse<Member>> {
        // Sets no schedulers, unlike the confirmation queries, so the subscriber chooses the
        // threads.
        return apiClient.getMembers(roomId, filter, page, pageSize)
    }

    fun getUserProfile(): Single<Account> {
        // Reads the API client's profile property on each call. Nothing is kept in this class.
        return apiClient.profile
    }

    fun saveUserProfile(profile: Account) {
        // Stores the given Account as is. getUserProfile does not call this, so saving a fetched
        // profile is a separate step for the caller.
        sharedPreferences.profile = profile
    }
}
