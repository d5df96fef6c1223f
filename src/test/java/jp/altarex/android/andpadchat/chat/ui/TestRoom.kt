/*
 * Builds and tears down one chat room for a UI test on AppHost.server's store. The constructor
 * signs the test account in and appends a Chat with a fresh id under the store's lock. open starts
 * ChatDetailActivity from the room's token and waits for rows, after which activity and fragment
 * are set for row, arrives and the tests to read. drop removes the chat and everything stored
 * under its id, so it must run after every test that made a room.
 */
package jp.altarex.android.andpadchat.chat.ui

import android.content.Intent
import java.util.Date
import jp.altarex.android.andpadchat.AppHost
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.TestAccount
import jp.altarex.android.andpadchat.ui.activities.chat.ChatDetailActivity
import jp.altarex.android.andpadchat.viewmodel.MessageViewModel2
import org.robolectric.RuntimeEnvironment
import stubserver.Chat

/**
 * A room of 山田 太郎's (signed in) on the stand-in server, made for one test and dropped after it,
 * with his company's [members], an order's room if [orderId] is given; [open] opens it from its token, as a
 * link does.
 */
class TestRoom(name: String, vararg members: Long, orderId: Long? = null) {
    /**
     * The store is shared by every test in the process, so all reads and writes of it take its
     * lock.
     */
    val store = AppHost.server.store
    val chat: Chat
    /**
     * Only open sets this, so reading activity or fragment before open throws.
     */
    lateinit var activity: ChatDetailActivity
    lateinit var fragment: ChatDetailFragment

    init {
        // Android ties an activity's context to its display; the room measures it.
        System.setProperty("robolectric.createActivityContexts", "true")
        TestAccount.signIn()
        chat = synchronized(store) {
            val id = store.nextId()
            // The token is ch-room- followed by the id, so id 41 gives ch-room-41. The room type
            // is order only when orderId is given, and the room was created three days ago, before
            // any seeded message.
            Chat(id, "ch-room-$id", name, if (orderId == null) "client" else "order", 1, orderId, members.toMutableList(), Date(System.currentTimeMillis() - 3 * DAY))
                .also { store.chats += it }
        }
    }

    fun intent(): Intent = Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity::class.java)
        .putExtra(ChatDetailActivity.tokenKey, chat.token)

    /** Opens the room and waits for its first [rows] rows. */
    fun open(rows: Int): ChatDetailFragment {
        activity = AppHost.open(intent()) as ChatDetailActivity
        fragment = activity.supportFragmentManager.findFragmentById(R.id.chat_container) as ChatDetailFragment
        // Waits for AppHost.idleUntil's default time, and callers still check the rows they need.
        AppHost.idleUntil { fragment.viewModel.messages.size >= rows }
        return fragment
    }

    /**
     * Takes the first row with that body and throws if there is none.
     */
    fun row(body: String): MessageViewModel2 = fragment.viewModel.messages.first { it.body == body }

    /** Waits until a row that [found] picks stands in the room as sent (with the server's id). */
    fun arrives(millis: Long = 5000, found: (MessageViewModel2) -> Boolean) =
        AppHost.idleUntil(millis) { fragment.viewModel.messages.any { found(it) && it.messageId != null } }

    /**
     * Returns the newest of the chat's messages as the server stores them.
     */
    fun lastSent() = store.chatMessages(chat).last()

    fun drop() {
        synchronized(store) {
            store.chats -= chat
            // Messages, photos and docs are matched by chat id, so other tests' rooms are left
            // alone.
            store.messages.removeAll { it.chatId == chat.id }
            store.photos.removeAll { it.chatId == chat.id }
            store.docs.removeAll { it.chatId == chat.id }
        }
        System.clearProperty("robolectric.createActivityContexts")
    }

    companion object {
        /**
         * One day in milliseconds: 24 × 60 × 60,000 = 86,400,000.
         */
        const val DAY = 24 * 60 * 60_000L
    }
}
