/*
 * Drives the main screen. At construction it picks a MemberService: the Firebase-backed repository
 * when the saved preference is set, otherwise the API one. It uses that service to open a chat for
 * given user ids and publishes results through LiveData. visibility is VISIBLE while a room is
 * opening; on success the chat is emitted two seconds later as an Event and visibility returns to
 * GONE. observeFirebaseConfig keeps one remote-config subscription that writes the enabled state
 * into UserPreferences and posts it on the EventBus.
 */
package jp.altarex.android.andpadchat.viewmodel

import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.iid.FirebaseInstanceId
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import jp.altarex.android.andpadchat.BR
import jp.altarex.android.andpadchat.api.ChatRepository
import jp.altarex.android.andpadchat.changes.ApiMemberRepository
import jp.altarex.android.andpadchat.changes.ChatListRepository2
import jp.altarex.android.andpadchat.changes.MemberService
import jp.altarex.android.andpadchat.libs.event.RemoteConfigEvent
import jp.altarex.android.andpadchat.libs.extensions.addTo
import jp.altarex.android.andpadchat.libs.utils.Event
import jp.altarex.android.andpadchat.libs.utils.UserPreferences
import jp.altarex.android.andpadchat.models.Account
import jp.altarex.android.andpadchat.models.ChatRoom
import jp.altarex.android.andpadchat.services.firebase.ClientEnabledState
import jp.altarex.android.andpadchat.services.firebase.RemoteConfigManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class MainViewModel(
        private val client: ChatRepository,
        private val apiChatRepository: ApiMemberRepository,
        private val firebaseChatRepository: ChatListRepository2,
        private val userPrefs: UserPreferences,
        private val compositeDisposable: CompositeDisposable
) : BaseObservable() {

    /**
     * Starts as the API repository and only init can swap it, so later preference changes do not
     * affect this instance.
     */
    private var chatRepository: MemberService = apiChatRepository
    /**
     * Kept apart from compositeDisposable so disposeChatListener can end just the config
     * subscription; non-null means one is active.
     */
    private var disposables: DisposableObserver<ClientEnabledState>? = null

    @Bindable
    var visibility = View.GONE
        /**
         * Only this class can change visibility, and each change notifies bindings.
         */
        private set(value) {
            field = value
            notifyPropertyChanged(BR.visibility)
        }

    private val createdChatMutable = MutableLiveData<Account>()
    private val createdChatData = createdChatMutable as LiveData<Account>

    private val tokenMutable = MutableLiveData<Event<ChatRoom>>()
    private val tokenData = tokenMutable as LiveData<Event<ChatRoom>>

    private val profileMutable = MutableLiveData<String>()
    private val profileData = profileMutable as LiveData<String>

    init {
        if (userPrefs.isPreferenceSet) {
            // When the saved preference is already set, this also switches the remote config
            // client on.
            RemoteConfigManager.clientEnabled = true
            chatRepository = firebaseChatRepository
        }
    }

    /**
     * Exposes the Event-wrapped chat written by waitAndSetCreatedChat.
     */
    val createdChat: LiveData<Event<ChatRoom>>
        get() = tokenData

    /**
     * Exposes the Firebase instance token set by fetchFirebaseToken.
     */
    val token: LiveData<String>
        get() = profileData

    /**
     * Exposes the Account loaded by subscribeProfile.
     */
    val profile: LiveData<Account>
        get() = createdChatData

    fun disposeChatListener() {
        disposables?.dispose()
        disposables = null
    }

    /**
     * Runs on GlobalScope, so clearDisposables does not cancel this job; the value and visibility
     * are set on the main thread after the delay.
     */
    fun waitAndSetCreatedChat(chat: ChatRoom) = GlobalScope.launch {
        delay(2000)
        withContext(Dispatchers.Main) {
            tokenMutable.value = Event(chat)
            visibility = View.GONE
        }
    }

    /**
     * Returns early while a subscription exists, so a new interval is ignored until
     * disposeChatListener clears it.
     */
    fun observeFirebaseConfig(interval: Long) {
        // 二重購読チェック
        if (disposables != null) return

        val disposable = RemoteConfigManager.apply {
            // Sets the cache expiry on the shared RemoteConfigManager before subscribing; apply
            // returns the same object, so observeClientStates runs on it.
            cacheExpirationSeconds = interval
        }
        // 結果を購読
        .observeClientStates()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(object : DisposableObserver<ClientEnabledState>() {

            override fun onError(e: Throwable) {
                Timber.e(e)
            }

            override fun onComplete() { }

            override fun onNext(config: ClientEnabledState) {
                // Each emission is saved, and the init block reads it the next time a
                // MainViewModel is created; it is also broadcast to EventBus subscribers.
                userPrefs.isPreferenceSet = config.isEnabled
                EventBus.getDefault().post(RemoteConfigEvent(config))
            }
        })

        // 購読状態を保管
        disposables = disposable
    }

    /**
     * Uses subscribe plus an explicit add rather than addTo, but the subscriber still ends up in
     * compositeDisposable.
     */
    fun loadChatForUsers(user_ids: LongArray) {
        visibility = View.VISIBLE

        val subscriber = object : DisposableSingleObserver<ChatRoom>() {

            override fun onSuccess(chat: ChatRoom) {
                waitAndSetCreatedChat(chat)
            }

            override fun onError(e: Throwable) {
                // A failure only hides the progress; nothing is logged or emitted.
                visibility = View.GONE
            }
        }

        // サーバにルーム開設リクエストを送信
        chatRepository.getMembersByIds(*user_ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)

        // 各コールバックの管理
        compositeDisposable.add(subscriber)
    }

    fun clearDisposables() {
        compositeDisposable.clear()
        // Also disposes the config subscription and resets its handle, so observeFirebaseConfig
        // can subscribe again afterwards.
        disposeChatListener()
    }

    fun fetchFirebaseToken() {
        // Exceptions thrown while starting the request go to Crashlytics; a failure of the task
        // itself reaches only the failure listener and is logged.
        try {
            FirebaseInstanceId.getInstance().instanceId
              .addOnSuccessListener { instanceIdResult ->
                  val newToken = instanceIdResult.token
                  profileMutable.value = newToken
            }.addOnFailureListener { Timber.e(it) }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Timber.e(e)
        }
    }

    fun subscribeProfile() {
        val subscriber = object : DisposableSingleObserver<Account>() {
            override fun onSuccess(profile: Account) {
                // The loaded Account is published through profile.
                createdChatMutable.value = profile
            }

            override fun onError(e: Throwable) {
                Timber.e(e)
            }
        }

        // サーバーにユーザーのプロファイル取得をリクエスト
        client.profile
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber)
                .addTo(compositeDisposable)
    }
}
