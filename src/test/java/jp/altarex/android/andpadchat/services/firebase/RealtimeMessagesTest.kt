package jp.altarex.android.andpadchat.services.firebase

import android.os.Looper
import com.google.firebase.firestore.DocumentChange
import io.reactivex.disposables.CompositeDisposable
import java.util.Date
import jp.altarex.android.andpadchat.AltarexChatApplication
import jp.altarex.android.andpadchat.AppRunner
import jp.altarex.android.andpadchat.api.ChatRepository
import jp.altarex.android.andpadchat.api.ChatRepository2
import jp.altarex.android.andpadchat.changes.MessageRepository
import jp.altarex.android.andpadchat.libs.di.AppModule
import jp.altarex.android.andpadchat.libs.ServerType
import jp.altarex.android.andpadchat.libs.di.HttpClientModule
import jp.altarex.android.andpadchat.models.Account
import jp.altarex.android.andpadchat.services.service.ChatMessageStore
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubserver.ChatStubServer

/** The API path's live messages: the Realtime Database stand-in's child listeners over the server. */
@RunWith(AppRunner::class)
class RealtimeMessagesTest {
    // The server that a run started before this test keeps serving the stand-ins afterwards.
    private val previous = ChatStubServer.current
    private val server = ChatStubServer().start()
    private val store = server.store
    private val saved = ServerType.API.url

    @Before
    fun serve() {
        ServerType.API.url = "${server.url}/chat_app/api/v1/"
    }

    @After
    fun stop() {
        AltarexChatApplication.instance.clearSession()
        server.stop()
        ChatStubServer.current = previous
        ServerType.API.url = saved
    }

    @Test
    fun anotherMembersMessageArrivesAndItsDeletionFollows() {
        val app = AltarexChatApplication.instance
        app.saveUser(Account().apply { id = 1 })
        val module = AppModule(app)
        val client = HttpClientModule().provideOkHttpClient(app, module.provideConnectivityInterceptor(module.provideConnectivityManager(app)))
        val repository = MessageRepository(ChatRepository(module.provideApiService(client), CompositeDisposable()), ChatRepository2(ChatMessageStore()))
        val observer = repository.observeMessages("ch-yamada", 12).test()

        fun arrived(type: DocumentChange.Type, id: String): Boolean {
            val deadline = System.currentTimeMillis() + 20000
            while (System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                if (observer.values().any { page -> page.list.orEmpty().any { it.id == id && it.changeType == type } }) return true
                Thread.sleep(20)
            }
            return false
        }

        val posted = synchronized(store) { store.addMessage(store.chat("ch-yamada")!!, 2, "資料を共有します") }
        assertTrue(arrived(DocumentChange.Type.ADDED, posted.id.toString()))
        synchronized(store) { posted.deletedAt = Date() }
        assertTrue(arrived(DocumentChange.Type.REMOVED, posted.id.toString()))
        repository.markRoomAsRead("ch-yamada")
    }
}
