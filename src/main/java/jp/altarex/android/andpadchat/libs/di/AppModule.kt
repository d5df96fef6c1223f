/*
 * Provides application-wide singletons: Context, connectivity, the request interceptor, Gson,
 * Retrofit's ApiService, the auth provider, the chat repository and a shared CompositeDisposable.
 * The Gson unwraps response envelopes through ObjectAdapterFactory and uses its own converters for
 * Date and for five RealmList types. Gson consults later registrations first, so the RealmList
 * converters claim their types before the factory does. Date values pass through the factory and
 * reach DateConverter as its delegate.
 */
package jp.altarex.android.andpadchat.libs.di

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import dagger.Module
import dagger.Provides
import io.reactivex.disposables.CompositeDisposable
import io.realm.RealmList
import java.util.Date
import javax.inject.Singleton
import jp.altarex.android.andpadchat.AltarexChatApplication
import jp.altarex.android.andpadchat.api.AuthApi
import jp.altarex.android.andpadchat.api.AuthProviderImpl
import jp.altarex.android.andpadchat.api.interceptor.NetworkHeaderInterceptor
import jp.altarex.android.andpadchat.libs.ObjectAdapterFactory
import jp.altarex.android.andpadchat.libs.converters.DateConverter
import jp.altarex.android.andpadchat.libs.converters.DocumentListConverter
import jp.altarex.android.andpadchat.libs.converters.PhotoListConverter
import jp.altarex.android.andpadchat.libs.converters.RealmLongListConverter
import jp.altarex.android.andpadchat.libs.converters.RealmStringListConverter
import jp.altarex.android.andpadchat.libs.converters.RealmUserListConverter
import jp.altarex.android.andpadchat.libs.utils.UserPreferences
import jp.altarex.android.andpadchat.models.ChatRoom2
import jp.altarex.android.andpadchat.models.Document
import jp.altarex.android.andpadchat.models.LongValue
import jp.altarex.android.andpadchat.models.Photo
import jp.altarex.android.andpadchat.models.StringValue
import jp.altarex.android.andpadchat.services.firebase.ChatApi
import jp.altarex.android.andpadchat.services.firebase.FirebaseRepositoryImpl
import jp.altarex.android.andpadchat.services.service.ApiService
import jp.altarex.android.andpadchat.services.service.UserSession
import jp.altarex.android.andpadchat.services.service.UserSessionImpl
import jp.altarex.android.helpers.okhttp.HttpApiClient
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
open class AppModule(private val app: Application) {

    /**
     * Binds the Application as Context, which the connectivity manager and the HTTP cache
     * directory depend on.
     */
    @Provides
    @Singleton
    fun provideContext(): Context = app

    @Singleton @Provides
    fun provideConnectivityManager(context: Context): ConnectivityManager {
        return context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    /**
     * This Interceptor is the one HttpClientModule adds to the OkHttpClient. The method is open,
     * so a subclass of this module can supply another.
     */
    @Singleton @Provides
    open fun provideConnectivityInterceptor(connectivity: ConnectivityManager): Interceptor {
        return NetworkHeaderInterceptor(connectivity)
    }

    /**
     * Gsonを提供します。
     *
     * @return Gson.
     */

    @Singleton @Provides
    fun provideGson(): Gson = GsonBuilder()
            .registerTypeAdapter(
                    Date::class.java,
                    DateConverter()
                )
            .registerTypeAdapterFactory(ObjectAdapterFactory())
            .registerTypeAdapter(RealmLongListTypeToken().type, RealmLongListConverter())
            .registerTypeAdapter(RealmStringListTypeToken().type, RealmStringListConverter())
            .registerTypeAdapter(PhotoListTypeToken().type, PhotoListConverter())
            .registerTypeAdapter(DocumentListTypeToken().type, DocumentListConverter())
            .registerTypeAdapter(RealmUserListTypeToken().type, RealmUserListConverter())
            .create()

    /**
     * ApiServiceを提供します。
     *
     * @param client OkHttpClient
     * @return ApiService
     */

    @Singleton @Provides
    open fun provideApiService(client: OkHttpClient): ApiService {
        // provideGson() is called directly here, so this Retrofit gets its own Gson instance
        // rather than the @Singleton one. Retrofit rejects a base URL that does not end in '/',
        // hence the appended slash. The URL is read once, when the singleton is built, and the
        // RxJava2 adapter lets ApiService methods return Rx types.
        return Retrofit.Builder()
            .client(client)
            .baseUrl("${AltarexChatApplication.instance.apiUrl}/")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(provideGson()))
            .build()
            .create(ApiService::class.java)
    }

    /**
     * One UserSession for the whole graph, shared with the AuthApi below.
     */
    @Singleton @Provides
    fun provideApiSession(): UserSession = UserSessionImpl()

    /**
     * AuthApiを提供します。
     *
     * @param client OkHttpClient
     * @return AuthApi
     */

    @Singleton @Provides
    open fun provideAuthApi(client: OkHttpClient, session: UserSession, userPrefs: UserPreferences): AuthApi {
        // appVersion must be set before AuthApi is first injected, or !! throws. Its baseUrl stays
        // fixed for this singleton and can differ from the apiUrl that ApiService uses.
        val repository = HttpApiClient(client, userPrefs.appVersion!!.baseUrl, provideGson())

        return AuthProviderImpl(repository, session)
    }

    @Singleton @Provides
    fun provideFirebaseRepository(): ChatApi {
        return FirebaseRepositoryImpl()
    }

    /**
     * A single CompositeDisposable shared by every injection site. clear() empties it for all of
     * them, and after dispose() any later add is disposed at once.
     */
    @Singleton @Provides
    fun provideCompositeDisposable(): CompositeDisposable {
        return CompositeDisposable()
    }

    /**
     * Subclassing TypeToken keeps the full generic type, so each converter applies only to exactly
     * its RealmList element type.
     */
    class PhotoListTypeToken : TypeToken<RealmList<Photo>>() {}

    class DocumentListTypeToken : TypeToken<RealmList<Document>>() {}

    class RealmLongListTypeToken : TypeToken<RealmList<LongValue>>() {}

    class RealmStringListTypeToken : TypeToken<RealmList<StringValue>>() {}

    class RealmUserListTypeToken : TypeToken<RealmList<ChatRoom2>>() {}
}
