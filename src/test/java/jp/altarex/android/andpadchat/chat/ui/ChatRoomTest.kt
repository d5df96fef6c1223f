package jp.altarex.android.andpadchat.chat.ui

import androidx.appcompat.app.AlertDialog
import java.util.Date
import jp.altarex.android.andpadchat.AppHost
import jp.altarex.android.andpadchat.AppRunner
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.chat.ui.TestRoom.Companion.DAY
import jp.altarex.android.andpadchat.libs.chat.MessageSource.MY
import jp.altarex.android.andpadchat.libs.chat.MessageSource.NEW_MARK
import jp.altarex.android.andpadchat.libs.chat.MessageSource.USER
import jp.altarex.android.andpadchat.services.firebase.RemoteConfigManager
import jp.altarex.android.andpadchat.ui.activities.chat.ChatDetailActivity
import jp.altarex.android.andpadchat.viewmodel.MessageViewModel2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/** J10-J11: 山田 太郎 reads a room with two days of talk, on both data paths, and writes in it. */
@RunWith(AppRunner::class)
class ChatRoomTest {
    companion object {
        @BeforeClass @JvmStatic fun serve() { AppHost.server }
    }

    private lateinit var room: TestRoom
    private val chat get() = room.chat

    /** Taro has read up to his own message of the first day. */
    @Before
    fun makeRoom() {
        room = TestRoom("部屋テスト", 1, 2, 3)
        val now = System.currentTimeMillis()
        synchronized(room.store) {
            room.store.addMessage(chat, 2, "おはようございます", at = Date(now - 2 * DAY))
            val read = room.store.addMessage(chat, 1, "よろしくお願いします", at = Date(now - 2 * DAY + 60_000))
            room.store.addMessage(chat, 3, "本日の予定です", at = Date(now - 120_000))
            room.store.addMessage(chat, 2, "承知しました", at = Date(now - 60_000))
            chat.readAt[1] = read.id to Date(now - 2 * DAY + 90_000)
        }
    }

    @After
    fun drop() {
        room.drop()
        RemoteConfigManager.clientEnabled = false
    }

    private fun rows(fragment: ChatDetailFragment = room.fragment) = fragment.viewModel.messages.map { it.messageType to it.body }

    private fun reads() {
        val seeded = listOf(USER to "おはようございます", MY to "よろしくお願いします", NEW_MARK to null,
            USER to "本日の予定です", USER to "承知しました")
        assertEquals(seeded, rows())
        // A message posted on the server meanwhile arrives in the open room.
        synchronized(room.store) { room.store.addMessage(chat, 3, "追加の連絡です") }
        assertTrue(room.arrives(10_000) { it.body == "追加の連絡です" })
        assertEquals(seeded + (USER to "追加の連絡です"), rows())
    }

    @Test
    fun aRoomShowsItsMessagesByDayWithTheNewMarkAndIsMarkedRead() {
        val fragment = room.open(5)
        // Reading the latest page marks the room read up to its last message.
        assertEquals(room.lastSent().id, chat.readAt[1]?.first)
        // Scrolling through the room: each day's first message carries the day's header.
        val headers = fragment.viewModel.messages.indices.map { i ->
            fragment.binding.messageList.scrollToPosition(i)
            AppHost.idleUntil(300) { false }
            fragment.viewModel.messages[i].dateHeader
        }
        assertNotNull(headers[0]); assertNull(headers[1]); assertNotNull(headers[3]); assertNull(headers[4])
        reads()
        // The toolbar's bell mutes the room.
        room.activity.onClickNotification(fragment.binding.root)
        assertTrue(AppHost.idleUntil { 1L in chat.muted })
    }

    /** The room opens at its newest message, at the bottom; scrolled up to the top, the older page comes in above. */
    @Test
    fun theNewestMessageIsAtTheBottomAndOlderOnesLoadAbove() {
        val threeDaysAgo = System.currentTimeMillis() - 3 * DAY
        synchronized(room.store) { repeat(24) { room.store.addMessage(chat, 2, "古い連絡 $it", at = Date(threeDaysAgo + it * 60_000L)) } }
        val list = room.open(20).binding.messageList
        AppHost.idleUntil(500) { false }
        val shown = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(room.fragment.viewModel.messages.lastIndex, list.getChildAdapterPosition(shown.last()))
        assertEquals(shown.sortedBy { list.getChildAdapterPosition(it) }, shown.sortedBy { it.top })

        list.scrollToPosition(3)
        AppHost.idleUntil(300) { false }
        list.scrollBy(0, -10_000)
        assertTrue(AppHost.idleUntil { rows().size == 29 })
        assertEquals((0 until 24).map { USER to "古い連絡 $it" }, rows().take(24))
    }

    @Test
    fun theFirestorePathShowsTheSameRoom() {
        RemoteConfigManager.clientEnabled = true
        room.open(5)
        reads()
    }

    @Test
    fun aTextIsSentAndAnEmptyOneIsNotAndAReplyGoesToItsSender() {
        val binding = room.open(5).binding
        assertFalse(binding.searchButton.isEnabled)
        binding.messageInput.setText("了解しました")
        assertTrue(AppHost.idleUntil(1000) { binding.searchButton.isEnabled })
        binding.searchButton.performClick()
        assertTrue(room.arrives { it.body == "了解しました" && it.messageType == MY })
        assertEquals(1L, room.lastSent().userId)
        assertEquals("", binding.messageInput.text.toString())
        assertFalse(AppHost.idleUntil(500) { binding.searchButton.isEnabled })

        // 返信, the first item of another's message menu, addresses the next message to its sender.
        room.row("本日の予定です").onMessageLongClick(binding.messageList)
        AppHost.idleUntil(500) { false }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        binding.messageInput.setText("確認します")
        AppHost.idleUntil(1000) { binding.searchButton.isEnabled }
        binding.searchButton.performClick()
        assertTrue(room.arrives { it.body == "確認します" })
        assertEquals(listOf(3L), room.lastSent().toIds)
    }

    /** A message still on its way (no id yet) stays in the list when the latest page comes in again. */
    @Test
    fun aMessageBeingSentStaysWhenThePageReloads() {
        val viewModel = room.open(5).viewModel
        val sending = MessageViewModel2(null, null, null).apply { messageType = MY; body = "送信中です" }
        viewModel.messages.add(sending)
        viewModel.fetchMessages()
        AppHost.idleUntil(1000) { false }
        assertTrue(sending in viewModel.messages)
    }

    /** Turned (recreated), the room's restored screen is injected again and shows the room anew. */
    @Test
    fun aTurnedRoomShowsItsMessagesAgain() {
        val turned = Robolectric.buildActivity(ChatDetailActivity::class.java, room.intent()).setup().recreate()
        val fragment = turned.get().supportFragmentManager.findFragmentById(R.id.chat_container) as ChatDetailFragment
        // Read when first shown, the room comes back without the new mark.
        assertTrue(AppHost.idleUntil { rows(fragment) == listOf(USER to "おはようございます", MY to "よろしくお願いします",
            USER to "本日の予定です", USER to "承知しました") })
        turned.pause().stop().destroy()
    }
}
