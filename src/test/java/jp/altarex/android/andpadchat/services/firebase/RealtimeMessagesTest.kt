/*
 * Wires a MessageRepository by hand from the app's DI modules and watches one chat's live messages
 * through observeMessages. The server's store is then changed directly: a message is added and
 * later given a deletedAt. The observer must see an ADDED change for that message and for every
 * earlier one, then a REMOVED change for it. arrived() pumps the main looper for up to 20 seconds
 * and scans every page emitted so far.
 */
package jp.altarex.android.andpadchat.services.firebase

import android.os.Looper
import com.google.firebase.firestore.DocumentChange
import io.reactivex.disposables.CompositeDisposable
import java.util.Date
import jp.altarex.android.andpadchat.AltarexChatApplication
import jp.altarex.android.andpadchat.AppHost
import jp.altarex.android.andpadchat.AppRunner
import jp.altarex.android.andpadchat.api.ChatRepository
import jp.altarex.android.andpadchat.api.ChatRepository2
import jp.altarex.android.andpadchat.changes.MessageRepository
import jp.altarex.android.andpadchat.libs.di.AppModule
import jp.altarex.android.andpadchat.libs.di.HttpClientModule
import jp.altarex.android.andpadchat.models.Account
import jp.altarex.android.andpadchat.services.service.ChatMessageStore
import org.junit.Before
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The API path's live messages: the Realtime Database stand-in's child listeners over the server. */
@RunWith(AppRunner::class)
class RealtimeMessagesTest {
    @Before fun freshProcess() = AppHost.freshProcess()

    @Test
    fun anotherMembersMessageArrivesAndItsDeletionFollows() {
        val app = AltarexChatApplication.instance
        // The app holds an Account with id 1 before the repository is built.
        app.saveUser(Account().apply { id = 1 })
        val module = AppModule(app)
        // AppModule's connectivity manager feeds the interceptor, the interceptor feeds
        // HttpClientModule's client, and the API service below is built on that client.
        val client = HttpClientModule().provideOkHttpClient(app, module.provideConnectivityInterceptor(module.provideConnectivityManager(app)))
        val repository = MessageRepository(ChatRepository(module.provideApiService(client), CompositeDisposable()), ChatRepository2(ChatMessageStore()))
        val observer = repository.observeMessages("ch-yamada", 12).test()

        fun arrived(type: DocumentChange.Type, id: String): Boolean {
            val deadline = System.currentTimeMillis() + 20000
            while (System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                // Scans all emitted pages, not just the last one, so a change is found however the
                // emissions were batched.
                if (observer.values().any { page -> page.list.orEmpty().any { it.id == id && it.changeType == type } }) return true
                Thread.sleep(20)
            }
            return false
        }

        val store = AppHost.server.store
        // The room's messages so far arrive together, each one as itself.
        val (earlier, posted) = synchronized(store) {
            val chat = store.chat("ch-yamada")!!
            // The earlier ids are read and the new message is added inside one lock, so the
            // earlier list cannot include the new message or miss one added between the two steps.
            store.chatMessages(chat).map { it.id.toString() } to store.addMessage(chat, 2, "資料を共有します")
        }
        assertTrue(arrived(DocumentChange.Type.ADDED, posted.id.toString()))
        // The isNotEmpty check matters because all() is true for an empty list.
        assertTrue(earlier.isNotEmpty() && earlier.all { arrived(DocumentChange.Type.ADDED, it) })
        // The stored message is marked deleted rather than taken out of the store, and that mark
        // is what must show up as REMOVED.
        synchronized(store) { posted.deletedAt = Date() }
        assertTrue(arrived(DocumentChange.Type.REMOVED, posted.id.toString()))
        repository.markRoomAsRead("ch-yamada")
    }
}
