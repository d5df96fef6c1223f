/*
 * Each request is rebuilt with client identity, app version and a cache policy chosen from current
 * connectivity. An access token from the application singleton is added too, and the call is then
 * forwarded. A 504 response, or an IOException from a call that was not canceled, becomes
 * GATEWAY_TIMEOUT with a connection-error message; it is posted on EventBus and recorded in
 * Crashlytics. Other codes pass through untouched here.
 */
package jp.altarex.android.andpadchat.api.interceptor

import android.net.ConnectivityManager
import android.os.Build
import com.google.firebase.crashlytics.FirebaseCrashlytics
import jp.altarex.android.andpadchat.AltarexChatApplication
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.libs.chat.HttpStatus
import jp.altarex.android.andpadchat.libs.enummap.StringResources
import jp.altarex.android.andpadchat.libs.event.StatusHolder
import okhttp3.Interceptor
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import java.io.IOException

/**
 * すべてのRequest、Responseに対して処理を行う共通のInterceptor
 *
 * Requestに対して行う処理
 * - HEADERにToken情報を付与
 * - ネットワークがない場合、キャッシュから取得するようにする
 *
 * Responseに対して行う処理
 * - ステータスコードによるエラー処理
 */
class NetworkHeaderInterceptor(private val connectivityManager: ConnectivityManager): Interceptor {
    /**
     * The version and build are literals here, and appVersion derives X-APP-VERSION from the same
     * literal version, so the two change together.
     */
    private val userAgent: String = "jp.altarex.android.andpadchat/2.17.0 (Android ${Build.VERSION.RELEASE}; build:7921)"

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        // Headerの作成
        val requestBuilder = chain.request().newBuilder()
        requestBuilder.addHeader("User-Agent", userAgent)
        // Online requests may use a cached response up to 120 seconds old. Offline requests are
        // restricted to the cache and accept entries up to 30 days stale; a cache miss is answered
        // by OkHttp with 504.
        if (isNetworkAvailable()) {
            requestBuilder.addHeader("cache-control", "public, max-age=" + CACHE_STALE_SEC)
        } else {
            requestBuilder.addHeader("cache-control", "public, only-if-cached, max-stale=" + CACHE_CONTROL_SEC)
        }

        val application = AltarexChatApplication.getInstance()
        requestBuilder.addHeader("Content-Type", "application/json")

        val pendingChatId = application.pendingChatId
        // A pending chat id takes precedence over the stored access token for X-ACCESS-TOKEN. When
        // both are null, the header is left out.
        if (pendingChatId != null) {
            requestBuilder.addHeader("X-ACCESS-TOKEN", pendingChatId)
        } else {
            application.accessToken?.let {
                requestBuilder.addHeader("X-ACCESS-TOKEN", it)
            }
        }

        requestBuilder.addHeader("X-APP-VERSION", appVersion)
        requestBuilder.addHeader("X-OS-TYPE", "ANDROID")

        val request = requestBuilder
                .addHeader("X-BUNDLE-ID", "jp.altarex.android.andpadchat")
                .build()

        try {
            // http 通信
            val response = chain.proceed(request)
            val code = response.code()
            if (code >= 300 || code < 200) {
                val status = HttpStatus.findByValue(code)
                when(status) {
                    // Reached both for a server 504 and for the 504 OkHttp returns when an offline
                    // only-if-cached request finds no usable cache entry.
                    HttpStatus.GATEWAY_TIMEOUT -> {
                        status.message = CONNECTION_ERROR_MESSAGE
                        EventBus.getDefault().post(StatusHolder(status))
                        FirebaseCrashlytics.getInstance().recordException(IllegalStateException("network offline url:" + request.url()))
                    }
                    else -> {}
                }
            }

            return response
        } catch (e: IOException) {
            // A canceled call also surfaces as an IOException. Skipping it keeps cancellations
            // from being posted or recorded as connection errors.
            if (!chain.call().isCanceled) {
                val status: HttpStatus = HttpStatus.GATEWAY_TIMEOUT
                status.message = CONNECTION_ERROR_MESSAGE
                EventBus.getDefault().post(StatusHolder(status))
                FirebaseCrashlytics.getInstance().recordException(IllegalStateException("network error: ${e.message} url:" + request.url(), e))
            }
            // Rethrown after reporting, so the caller still sees the failure.
            throw e
        }
    }

    protected fun isNetworkAvailable(): Boolean {
        val activeNetwork = connectivityManager.activeNetworkInfo
        // activeNetworkInfo is null when no network is active. A network that is still connecting
        // counts as available and gets the online cache policy.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting
    }

    // バージョン名の各桁を4桁ゼロ埋めで連結する
    val appVersion: String get() {
        var version = ""
        // e.g. "2.17.0" splits into 2, 17 and 0, padded to "0002", "0017" and "0000", giving
        // "000200170000". A part above 9999 would add more than four digits.
        for (v in "2.17.0".split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()) {
            version += String.format("%04d", v.toInt())
        }
        return version
    }

    companion object {
        // キャッシュ設定
        private const val CACHE_STALE_SEC: Int = 60 * 2
        /**
         * 2,592,000 seconds (30 days) is the offline max-stale. The 120 seconds above is the
         * online max-age.
         */
        private const val CACHE_CONTROL_SEC: Int = 60 * 60 * 24 * 30
        /**
         * Looked up once, when the companion object is first initialized, and reused for every
         * connection error.
         */
        private val CONNECTION_ERROR_MESSAGE: String = StringResources.getString(R.string.connection_error_message)
    }
}
