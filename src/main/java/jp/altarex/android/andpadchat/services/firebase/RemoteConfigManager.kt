/*
 * Polls Firebase Remote Config to decide whether this app client is enabled, and publishes the
 * result as a stream of ClientEnabledState. observeClientStates ticks at once and then every 30
 * minutes. Each tick creates an Observable through ConfigFetchMapper and ConfigEmitter, and each
 * of those runs fetchAndActivate. ConfigFetchListener then reads firestore_client_enabled and the
 * JSON list include_firestore_client_ids. It matches that list against the client id kept in
 * cacheInterval, stores the new state in clientState and emits it. applyCacheInterval, called
 * through the cacheExpirationSeconds setter, sets that id along with the fetch interval and
 * defaults. Until it runs, the id stays 0.
 */
package jp.altarex.android.andpadchat.services.firebase

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

object RemoteConfigManager {
    private val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    /**
     * Used as the minimum fetch interval, so a fetch less than an hour after the last one can be
     * served from cache. This means every other 30-minute tick may see unchanged values.
     */
    private var defaultCacheExpiry = 60L * 60 // 1hour

    /**
     * Holds a client id, not a duration. ConfigFetchListener compares it with each list entry's
     * client_id.
     */
    private var cacheInterval = 0L

    private fun fetchAndActivate(emitter: ObservableEmitter<ClientEnabledState>) {
        try {
            val task = remoteConfig.fetchAndActivate()
            task.addOnCompleteListener(ConfigFetchListener(emitter))
        } catch (error: FirebaseRemoteConfigClientException) {
            // Only this synchronous exception type is caught here. It is logged to Crashlytics and
            // sent downstream, where retryWhen handles it.
            FirebaseCrashlytics.getInstance().recordException(error)
            emitter.onError(error)
        }
    }

    /**
     * The setter writes into the current clientState object. The next successful fetch replaces
     * that object, so a manual value lasts only until then.
     */
    var clientEnabled: Boolean
        get() = clientState.isEnabled
        set(enabled) {
            clientState.isEnabled = enabled
        }

    /**
     * The client id that include_firestore_client_ids entries are matched against; setting it
     * applies the fetch settings and defaults (see applyCacheInterval).
     */
    var cacheExpirationSeconds: Long
        get() = cacheInterval
        set(clientId) = applyCacheInterval(clientId)

    /**
     * Besides storing the id, this sets the fetch settings and defaults on every call. Neither
     * async call is awaited.
     */
    fun applyCacheInterval(clientId: Long){
        cacheInterval = clientId
        val configSettings = FirebaseRemoteConfigSettings
            .Builder()
            .setMinimumFetchIntervalInSeconds(defaultCacheExpiry)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        val defaults: MutableMap<String, Any> = HashMap()
        // Before any successful fetch these defaults apply, so the feature stays off and the
        // client list is empty.
        defaults["firestore_client_enabled"] = false
        defaults["include_firestore_client_ids"] = "[]"
        remoteConfig.setDefaultsAsync(defaults)
    }

    private var clientState = ClientEnabledState()

    val isClientEnabled: Boolean
        get() {
            return clientState.isEnabled
        }

    /**
     * Every subscription starts a new fetch, so each interval tick triggers its own
     * fetchAndActivate.
     */
    private object ConfigEmitter: ObservableOnSubscribe<ClientEnabledState> {
        override fun subscribe(emitter: ObservableEmitter<ClientEnabledState>) {
            fetchAndActivate(emitter)
        }
    }

    /**
     * The tick value is ignored; each tick only opens a new fetch Observable.
     */
    private object ConfigFetchMapper: Function<Long, ObservableSource<out ClientEnabledState>> {
        override fun apply(time: Long): ObservableSource<out ClientEnabledState> {
            return Observable.create(ConfigEmitter)
        }
    }
    private class ConfigFetchListener(private val emitter: ObservableEmitter<ClientEnabledState>): OnCompleteListener<Boolean> {
        override fun onComplete(task: Task<Boolean>) {
            // 既に解放されていたら次のイベントを無視
            if (emitter.isDisposed()) return

            try {
                //　取得失敗の場合
                if (!task.isSuccessful) {
                    // A failed task with no exception attached still fails the stream, using a
                    // plain Exception.
                    emitter.onError(task.exception ?: Exception())
                    return
                }

                // if firestore_client_enabled is true, configure firebase with clients specified
                // in include_firestore_client_ids
                val state = ClientEnabledState()

                // First default state is false
                val enabled = remoteConfig.getBoolean("firestore_client_enabled")
                state.isEnabled = false

                val clientListJson = remoteConfig.getString("include_firestore_client_ids")

                if (enabled) {
                    try {

                        // A local TypeToken subclass keeps the Array<ClientEntry> type at runtime
                        // so Gson can build the array. The default "[]" yields an empty array,
                        // which enables nothing.
                        class ClientListTypeToken : TypeToken<Array<ClientEntry>>() {}

                        val typeToken: Type? = ClientListTypeToken().type
                        val clientList =
                            Gson().fromJson<Array<ClientEntry>>(clientListJson, typeToken)

                        for (client in clientList) {
                            // For example, with the list [{"client_id":42}] and client id 42 set,
                            // the state becomes enabled. With id 7 it stays false unless some
                            // entry is -1.
                            if ((client.getClientId() != null) && client.getClientId()!!.toLong() == cacheInterval) {
                                state.isEnabled = true
                            }

                            // if clientId is -1 , all users will be affected when the firestore_client_enabled is true
                            if ((client.getClientId() != null) && client.getClientId() == -1) {
                                state.isEnabled = true
                            }
                        }
                    } catch (exception: JsonSyntaxException) {
                        emitter.onError(exception)
                    }
                }
                // The state object is replaced whole rather than mutated, so isClientEnabled
                // reports the latest fetch result.
                clientState = state
                emitter.onNext(state)

            } catch (key: Throwable) {
                // Anything else thrown while reading config or emitting fails the stream, and
                // retryWhen then takes over.
                emitter.onError(key)
            }
        }
    }
    /**
     * Gson fills the private clientId from the JSON key client_id by reflection. The field stays
     * null when the key is missing, and such entries match nothing.
     */
    class ClientEntry {
        @SerializedName("client_id")
        private val clientId: Int? = null

        fun getClientId(): Int? {
            return clientId
        }

        /**
         * Two entries are equal exactly when their client ids are equal, including both null. This
         * matches hashCode.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ClientEntry) return false

            val client = other
            return if (clientId != client.clientId) false else true
        }

        override fun hashCode(): Int {
            return clientId?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Client(clientId=$clientId)"
        }
    }

    /**
     * Emits one ClientEnabledState per completed fetch. Fetches start immediately and then run
     * every 30 minutes.
     */
    fun observeClientStates(): Observable<ClientEnabledState> {
        // 0秒後から、の毎30分毎に発行する
        val interval = Observable.interval(0, 30, TimeUnit.MINUTES)
        // RetryWithDelay(1, ...) resubscribes once, 30 minutes after the first error, which
        // restarts the interval with an immediate fetch. Its counter is never reset, so any later
        // error reaches the subscriber.
        return interval.flatMap(ConfigFetchMapper).retryWhen(
            RetryWithDelay(1, 30, TimeUnit.MINUTES)
        )
    }
}
