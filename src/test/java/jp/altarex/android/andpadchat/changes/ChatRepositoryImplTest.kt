/*
 * Compares two ways of reading the same chat page against the shared server: ChatRepositoryImpl,
 * which also takes a FirebaseRepositoryImpl, and the plain API ChatRepository it is given. A
 * session is planted in the server's store under a token that the app then saves, so both paths
 * are authenticated without a login. Each path's messages are reduced to id, body, sender name,
 * photo ids and document names and sorted by id, so only content is compared, not order.
 */
package jp.altarex.android.andpadchat.changes

import android.os.Looper
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import jp.altarex.android.andpadchat.AltarexChatApplication
import jp.altarex.android.andpadchat.AppHost
import jp.altarex.android.andpadchat.AppRunner
import jp.altarex.android.andpadchat.api.ChatRepository
import jp.altarex.android.andpadchat.api.ChatRepository2
import jp.altarex.android.andpadchat.libs.di.AppModule
import jp.altarex.android.andpadchat.libs.di.HttpClientModule
import jp.altarex.android.andpadchat.models.Message
import jp.altarex.android.andpadchat.services.firebase.FirebaseRepositoryImpl
import jp.altarex.android.andpadchat.services.service.ChatMessageStore
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubserver.Session

/** The Firestore-backed ChatService shows a chat's messages as the API path does. */
@RunWith(AppRunner::class)
class ChatRepositoryImplTest {
    private val server get() = AppHost.server

    @Before fun freshProcess() = AppHost.freshProcess()

    /**
     * Stops at the first value or error, or after five seconds; single() then requires exactly one
     * value.
     */
    private fun <T> Single<T>.await(): T {
        val observer = test()
        val deadline = System.currentTimeMillis() + 5000
        while (observer.valueCount() == 0 && observer.errorCount() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        observer.assertNoErrors()
        return observer.values().single()
    }

    /**
     * toLong requires numeric ids; a message without an id throws here through the !! operator.
     */
    private fun shown(messages: List<Message>) = messages.sortedBy { it.id!!.toLong() }.map {
        listOf(it.id, it.body.orEmpty(), it.userName, it.photos.orEmpty().map { p -> p.id }, it.documents.orEmpty().map { d -> d.name })
    }

    @Test
    fun firestoreMessagesCarryTheSendersPhotosAndDocumentsOfTheApiPath() {
        val app = AltarexChatApplication.instance
        // The store is shared with the server, so the session is added under its lock.
        synchronized(server.store) { server.store.sessions["firestore-test"] = Session("firestore-test", 1, "active") }
        app.saveAccessToken("firestore-test")
        val module = AppModule(app)
        val client = HttpClientModule().provideOkHttpClient(app, module.provideConnectivityInterceptor(module.provideConnectivityManager(app)))
        val api = ChatRepository(module.provideApiService(client), CompositeDisposable())
        val repository = ChatRepositoryImpl(api, FirebaseRepositoryImpl(), ChatRepository2(ChatMessageStore()), CompositeDisposable(), app.mUserPrefs)

        val fromFirestore = repository.getRemoteChatMessages("ch-aoba-a", null, null, 0, 20, null).await().list!!
        val fromApi = api.getChatMessages("ch-aoba-a", null, null, 0, 20, null).await().list!!
        // The size check keeps two empty lists from passing the equality check below.
        assertEquals(5, fromFirestore.size)
        assertEquals(shown(fromApi), shown(fromFirestore))
    }
}
