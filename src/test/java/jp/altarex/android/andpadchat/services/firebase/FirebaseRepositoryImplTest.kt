/*
 * Checks FirebaseRepositoryImpl's one-shot reads and its message snapshot listener against the
 * Firestore data of a ChatStubServer started for each test instance. Every call returns an Rx
 * stream that is drained through awaitValues, which pumps the main looper until the expected
 * values arrive. Store changes are made while holding the store's monitor. The @After step
 * refreshes the repository, stops this server, and then restores whichever server was current
 * before, in that order.
 */
package jp.altarex.android.andpadchat.services.firebase

import android.os.Looper
import com.google.firebase.firestore.DocumentChange
import io.reactivex.observers.TestObserver
import java.util.Date
import jp.altarex.android.andpadchat.libs.chat.ChatFilter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.ChatStubServer

/** The Firestore data path, run against the Firestore stand-in over the stand-in chat server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FirebaseRepositoryImplTest {
    // The server that a run started before this test keeps serving the stand-ins afterwards.
    private val previous = ChatStubServer.current
    /**
     * JUnit builds a new instance for every test method, so each test starts its own server, and
     * the tests change that server's store.
     */
    private val server = ChatStubServer().start()
    private val store = server.store
    private val repository = FirebaseRepositoryImpl()

    @After
    fun stop() {
        // This runs before server.stop(), so the repository refreshes while this test's server is
        // still answering.
        repository.refresh()
        server.stop()
        ChatStubServer.current = previous
    }

    /**
     * Waits at most 5 seconds, idling the main looper every 20 ms so callbacks posted there can
     * run. It stops early on count values or on any error, then fails on an error, or returns
     * whatever values there are, which can be fewer than count after a timeout.
     */
    private fun <T> TestObserver<T>.awaitValues(count: Int = 1): List<T> {
        val deadline = System.currentTimeMillis() + 5000
        while (valueCount() < count && errorCount() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertNoErrors()
        return values()
    }

    @Test
    fun readsTheServersChatsMessagesAndAnswers() {
        // Taro's chats, newest message first, as the REST chat list shows them.
        val chats = repository.loadChatList("1", false).test().awaitValues().single().list!!
        // The tokens and the ids are paired by position. For example ch-kohoku-b, with id 14,
        // comes last even though its id is highest, so the order is not by id.
        assertEquals(listOf("ch-taro-jiro", "ch-yamada", "ch-aoba-a", "ch-kohoku-b"), chats.map { it.token })
        assertEquals(listOf("13", "12", "11", "14"), chats.map { it.id })

        assertEquals(true, repository.fetchUnreadState("1", "ch-aoba-a").test().awaitValues().single().unreadFlg)
        assertEquals(false, repository.fetchUnreadState("1", "ch-kohoku-b").test().awaitValues().single().unreadFlg)
        assertEquals(true, repository.fetchUserChat("1", "ch-aoba-a").test().awaitValues().single().isFavorite)

        // The one message that asks Taro to confirm it, and who it went to.
        val toMe = repository.fetchMessages("ch-aoba-a", ChatFilter.TOME, "1", false, 20).test().awaitValues().single().list!!
        assertEquals(listOf("工程表を確認してください"), toMe.map { it.body })
        // Asks for a page of 20 with both paging arguments null, which reads the first page; user
        // ids 3 and then 1 are expected in that order.
        val answers = repository.getConfirmUsers("ch-aoba-a", toMe.single().id!!, 20, null, null).test().awaitValues().single().list!!
        assertEquals(listOf(3L, 1L), answers.map { it.id })
    }

    @Test
    fun snapshotListenerSeesMessagesPostedAfterItAttached() {
        // The since date is one second in the past, so a message posted later falls after it.
        val observer = repository.observeMessagesSince("ch-yamada", Date(System.currentTimeMillis() - 1000)).test()
        // The first snapshot is swallowed; nothing is emitted until a message arrives.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, observer.valueCount())

        // The store is changed while holding its monitor, as everywhere in these tests.
        synchronized(store) { store.addMessage(store.chat("ch-yamada")!!, 2, "資料を共有します") }
        val added = observer.awaitValues().single().list!!.single()
        assertEquals("資料を共有します", added.body)
        assertEquals(DocumentChange.Type.ADDED, added.changeType)
    }
}
