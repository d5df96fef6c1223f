/*
 * Builds the singleton OkHttpClient that AppModule passes to ApiService and AuthApi. It has a disk
 * cache in the app's cache directory, 120-second connect, read and write timeouts, and two
 * interceptors.
 */
package jp.altarex.android.andpadchat.libs.di

import android.content.Context
import dagger.Module
import dagger.Provides
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import jp.altarex.android.andpadchat.api.interceptor.ErrorResponseInterceptor
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient

@Module
class HttpClientModule {

    companion object {
        /**
         * 4 * 1024 * 1024 = 4,194,304 bytes; OkHttp evicts cached responses once the cache grows
         * past this.
         */
        private const val cacheSize: Long = 4 * 1024 * 1024
        private const val cacheDirectoryName = "okhttp.cache"
    }

    /**
     * OkHttpClientを提供します。
     * キャッシュディレクトリ、タイムアウトなどの設定を持っています。
     *
     * @param context   Applicationのcontext.
     * @param interceptor 独自のHeadersを追加するためのInterceptor.
     * @return Http Client.
     */

    @Singleton @Provides
    fun provideOkHttpClient(context: Context, interceptor: Interceptor): OkHttpClient {
        val cacheDirectory = File(context.cacheDir, cacheDirectoryName)
        val cache = Cache(cacheDirectory, cacheSize)
        val timeout: Long = 120
        // ErrorResponseInterceptor is a network interceptor, so it sees only responses fetched
        // from the network, not cache hits. The injected interceptor is an application interceptor
        // and runs once per call, ahead of the cache.
        return OkHttpClient.Builder()
            .addNetworkInterceptor(ErrorResponseInterceptor())
            .cache(cache)
            .readTimeout(timeout, TimeUnit.SECONDS)
            .writeTimeout(timeout, TimeUnit.SECONDS)
            .connectTimeout(timeout, TimeUnit.SECONDS)
            .addInterceptor(interceptor)
            .build()
    }
}
