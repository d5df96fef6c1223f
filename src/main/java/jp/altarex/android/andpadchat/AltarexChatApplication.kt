/*
 * Sets up the process-wide application object: on create it records itself as the shared instance,
 * builds the Dagger component that injects preferences, the API client and a disposable container,
 * starts tracking, configures the default Realm and installs an RxJava error handler. Other code
 * reaches it through the companion's instance accessors and uses it to hold in-memory lists of
 * members, rooms and messages, and to read and write UserPreferences. Device registration calls
 * the API off the main thread and keeps the subscription in the injected CompositeDisposable.
 */
package jp.altarex.android.andpadchat

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmConfiguration
import javax.inject.Inject
import jp.altarex.android.andpadchat.api.ChatRepository
import jp.altarex.android.andpadchat.api.PerformanceTracker
import jp.altarex.android.andpadchat.libs.ServerType
import jp.altarex.android.andpadchat.libs.di.AppComponent
import jp.altarex.android.andpadchat.libs.di.AppModule
import jp.altarex.android.andpadchat.libs.di.DaggerAppComponent
import jp.altarex.android.andpadchat.libs.utils.UserPreferences
import jp.altarex.android.andpadchat.models.Account
import jp.altarex.android.andpadchat.models.ChatRealmMigration
import jp.altarex.android.andpadchat.models.ChatRoom
import jp.altarex.android.andpadchat.models.Device
import jp.altarex.android.andpadchat.models.Message
import jp.altarex.android.andpadchat.models.Photo
import jp.altarex.android.andpadchat.services.firebase.AnalyticsTracker
import timber.log.Timber

/** アプリケーションクラス */
open class AltarexChatApplication : MultiDexApplication() {

    /** 画面間で連携する変数 */

    /** ユーザー設定 */
    @Inject
    lateinit var mUserPrefs: UserPreferences

    /** API Client */
    @Inject
    lateinit var client: ChatRepository

    /**  HTTP Request Subscribe Disposables */
    @Inject
    lateinit var compositeDisposable: CompositeDisposable

    /** ChatRoom Members Cache */
    var cachedMembers: List<Photo>? = null
        /**
         * Writable only inside this class, through setCachedMembers and clearCachedMembers.
         */
        private set

    /** ChatRoom Detail Messages Cache */
    private var cachedMessages: List<Message>? = null

    /** ChatRoom */
    var rooms: List<Photo>? = null

    /** Message 一覧 */
    private var messages: List<Message>? = null
    var pendingChatId: String? = null

    /**
     * Stores the list that findCachedMessage searches; clearMessages drops it again.
     */
    fun setCachedMessages(messages: List<Message>) {
        this.cachedMessages = messages
    }

    fun setCachedMembers(list: List<Photo>) {
        cachedMembers = list
    }

    /**
     * Stores the list that findMessage searches.
     */
    fun setMessages(list: List<Message>) {
        messages = list
    }

    /** Dagger2 */
    var appComponent: AppComponent? = null
        /**
         * Stays null until initialize builds the component.
         */
        private set
    companion object {

        /**
         * Java callers read this through a getter named instance(); because it is lateinit,
         * reading it before initialize runs throws.
         */
        @get:JvmName("instance")
        lateinit var instance: AltarexChatApplication

        fun getInstance(): AltarexChatApplication = requireInstance()

        /** 製品版か、開発版かの判定に使用 check build mode */
        val isProduction: Boolean = "production" == "production"
                || "production" == "staging"

        /** アプリケーションのインスタンスを取得する */
        fun requireInstance(): AltarexChatApplication {
            // Locks on the companion object; the lock does not set the instance, so a call before
            // onCreate still throws.
            synchronized(this) {
                return instance
            }
        }
    }

    /**
     * Order matters: instance is set first so requireInstance works in later callbacks, injection
     * must finish before mUserPrefs is read, and Realm.init plus the default configuration must
     * come before clearRealm, which opens the default Realm.
     */
    protected open fun initialize() {
        instance = this

        /** アプリのLifecycle監視 */
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycle(applicationContext))

        /** initialize DI */
        appComponent = DaggerAppComponent.builder().appModule(AppModule(this)).build();
        // Fills the @Inject fields; every method that touches mUserPrefs, client or
        // compositeDisposable depends on this having run.
        appComponent?.injectApplication(this)

        /** initialize Tracking */
        AnalyticsTracker.initialize(this)
        PerformanceTracker.init(this)

        /** initialize Realm */
        Realm.init(this)
        val config = RealmConfiguration.Builder().run {
            name("altarexChat.realm")
            schemaVersion(ChatRealmMigration.SCHEMA_VERSION)
            migration(ChatRealmMigration())
            deleteRealmIfMigrationNeeded()
            build()
        }
        // Later Realm.getDefaultInstance calls, clearRealm included, open the file named above
        // with this schema version and migration.
        Realm.setDefaultConfiguration(config)

        /** 必要に応じてRealmのデータを削除 */
        if (mUserPrefs.isReminderDue) clearRealm()

        /** handle errors */
        RxJavaPlugins.setErrorHandler(ErrorLogConsumer)

        Warmup.prepare()
    }

    fun clearSession() {
        mUserPrefs.clearSession()
    }

    fun clearCache() {
        // Removes only the access token; the profile and session data stay.
        mUserPrefs.clearAccessToken()
    }

    fun clearCachedMembers() {
        cachedMembers = null
    }

    fun resetPreferences() {
        // Removes only the stored profile, so user then returns whatever UserPreferences holds
        // afterwards.
        mUserPrefs.clearProfile()
    }

    /**
     * Deletes every object in the Realm; run through executeTransaction so the deletion commits as
     * one write.
     */
    private class RealmClearTransaction : Realm.Transaction {
        override fun execute(realm: Realm) {
            realm.deleteAll()
        }
    }

    /**
     * Installed as RxJava's global error handler in initialize, so errors that cannot reach a
     * subscriber are logged with Timber instead of going to RxJava's default handling.
     */
    internal object ErrorLogConsumer : Consumer<Throwable>
    {
        override fun accept(t: Throwable) {
            Timber.e(t)
        }
    }


    fun clearMessages() {
        cachedMessages = null
    }

    fun registerDevice(device: Device) {
        val observable = client.setDevice(device)

        // The API call runs on the IO scheduler and its result is delivered on the main thread to
        // DeviceRegistrationObserver.
        val observer = observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(DeviceRegistrationObserver())
        // Keeping the disposable lets the shared container dispose of a registration that is still
        // pending.
        compositeDisposable.add(observer)
    }

    fun findMessage(messageid: String): Message? {
        // Returns the first message whose id matches, or null when setMessages has not been called
        // or nothing matches.
        return this.messages?.filter({it.id == messageid})?.firstOrNull()
    }

    fun findCachedMessage(messageid: String): Message? {
        // A null cache and an empty cache both return null before any search.
        if (cachedMessages.isNullOrEmpty()) return null
        return cachedMessages?.filter({it.id == messageid})?.firstOrNull()
    }

    fun onAccountChanged(chatRoom: ChatRoom?) {}

    /** アプリケーション開始時、作成のタイミング callback */
    override fun onCreate() {
        super.onCreate()
        initialize()
    }

    /** ログイン アカウント */
    val user: Account?
        get() = mUserPrefs.profile

    /** アクセストークン */
    val accessToken: String?
        get() = mUserPrefs.getAccessToken()

    /** Firebase Device(FCM) */
    val userId: String?
        get() = mUserPrefs.readStoredToken()

    /** Base Url */
    val baseUrl: String
        get() = "https://www.app.example"

    /** Web Base Url */
    val webViewUrl: String
        get() = System.getProperty("chat.server.url")?.let { "$it/chat_app/wv" } ?: "https://web.app.example/chat_app/wv"

    /** API Base Url */
    val apiUrl: String
        get() = ServerType.API.url().toString()

    /**
     * Opens its own default Realm instance and closes it in finally, so the instance is released
     * even when the transaction throws.
     */
    fun clearRealm() {
        Realm.getDefaultInstance().apply {
            try {
                executeTransaction(RealmClearTransaction())
            } finally {
                close()
            }
        }
    }

    /**
     * Errors are only logged; on success the device goes to onDeviceUpdated of the shared
     * instance, on the main thread because of observeOn in registerDevice.
     */
    class DeviceRegistrationObserver : DisposableSingleObserver<Device>() {
        override fun onError(e: Throwable) = Timber.e(e)
        override fun onSuccess(device: Device) = requireInstance().onDeviceUpdated(device)
    }

    fun onDeviceUpdated(device: Device) {}

    /**
     * The token, null included, is saved through savePushToken and set on the device before the
     * device is sent through registerDevice.
     */
    open fun registerPushToken(token: String?) {
        val application = instance
        val device = Device.getOrCreate(applicationContext)
        device.pushToken = token
        application.savePushToken(token)
        registerDevice(device)
    }

    fun saveUser(account: Account?) {
        mUserPrefs.profile = account
        // A null account is still stored as the profile, but analytics is updated only for a
        // non-null account.
        account?.run {
            AnalyticsTracker.setUser(this)
        }
    }

    fun savePushToken(token: String?) {
        mUserPrefs.setFallbackValue(token)
    }

    fun saveAccessToken(accessToken: String?) {
        mUserPrefs.setAccessToken(accessToken)
    }

}
