package jp.altarex.android.andpadchat.chat.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.util.Date
import jp.altarex.android.andpadchat.AppHost
import jp.altarex.android.andpadchat.AppRunner
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.TestAccount
import jp.altarex.android.andpadchat.libs.chat.MessageSource.MY
import jp.altarex.android.andpadchat.libs.chat.MessageSource.NEW_MARK
import jp.altarex.android.andpadchat.libs.chat.MessageSource.USER
import jp.altarex.android.andpadchat.services.firebase.RemoteConfigManager
import jp.altarex.android.andpadchat.ui.activities.chat.ChatDetailActivity
import jp.altarex.android.andpadchat.ui.views.dialog.PhotoSourceBottomSheet
import jp.altarex.android.andpadchat.viewmodel.MessageViewModel2
import jp.altarex.android.library.picker.presentation.album.AlbumActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.Chat

/** J10-J13: 山田 太郎 reads a room of his own on the stand-in server and sends text, a photo and a document. */
@RunWith(AppRunner::class)
class ChatRoomTest {
    companion object {
        @BeforeClass @JvmStatic fun serve() { AppHost.server }
        private const val DAY = 24 * 60 * 60_000L
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val store get() = AppHost.server.store
    private lateinit var chat: Chat
    private lateinit var activity: ChatDetailActivity

    /** A room with two days of talk; Taro has read up to his own message of the first day. */
    @Before
    fun signIn() {
        // Android ties an activity's context to its display; the room measures it.
        System.setProperty("robolectric.createActivityContexts", "true")
        TestAccount.signIn()
        val now = System.currentTimeMillis()
        chat = synchronized(store) {
            val id = store.nextId()
            Chat(id, "ch-room-$id", "部屋テスト", "client", 1, null, mutableListOf(1, 2, 3), Date(now - 3 * DAY)).also {
                store.chats += it
                store.addMessage(it, 2, "おはようございます", at = Date(now - 2 * DAY))
                store.addMessage(it, 1, "よろしくお願いします", at = Date(now - 2 * DAY + 60_000))
                store.addMessage(it, 3, "本日の予定です", at = Date(now - 120_000))
                store.addMessage(it, 2, "承知しました", at = Date(now - 60_000))
                it.readAt[1] = store.chatMessages(it)[1].id to Date(now - 2 * DAY + 90_000)
            }
        }
    }

    @After
    fun drop() {
        synchronized(store) { store.chats -= chat; store.messages.removeAll { it.chatId == chat.id } }
        System.clearProperty("robolectric.createActivityContexts")
        RemoteConfigManager.clientEnabled = false
    }

    private fun open(): ChatDetailFragment {
        // A link carries the token only, as andpadchat://chats/<token> does.
        val intent = Intent(app, ChatDetailActivity::class.java).putExtra(ChatDetailActivity.tokenKey, chat.token)
        activity = AppHost.open(intent) as ChatDetailActivity
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.chat_container) as ChatDetailFragment
        AppHost.idleUntil { fragment.viewModel.messages.size >= 5 }
        return fragment
    }

    private fun rows(fragment: ChatDetailFragment) = fragment.viewModel.messages.map { it.messageType to it.body }

    /** Waits until a row that [found] picks stands in the room as sent (with the server's id). */
    private fun arrives(fragment: ChatDetailFragment, millis: Long = 5000, found: (MessageViewModel2) -> Boolean) =
        AppHost.idleUntil(millis) { fragment.viewModel.messages.any { found(it) && it.messageId != null } }

    private fun reads(fragment: ChatDetailFragment) {
        val seeded = listOf(USER to "おはようございます", MY to "よろしくお願いします", NEW_MARK to null,
            USER to "本日の予定です", USER to "承知しました")
        assertEquals(seeded, rows(fragment))
        // A message posted on the server meanwhile arrives in the open room.
        synchronized(store) { store.addMessage(chat, 3, "追加の連絡です") }
        assertTrue(arrives(fragment, 10_000) { it.body == "追加の連絡です" })
        assertEquals(seeded + (USER to "追加の連絡です"), rows(fragment))
    }

    @Test
    fun aRoomShowsItsMessagesByDayWithTheNewMarkAndIsMarkedRead() {
        val fragment = open()
        // Reading the latest page marks the room read up to its last message.
        assertEquals(store.chatMessages(chat).last().id, chat.readAt[1]?.first)
        // Scrolling through the room: each day's first message carries the day's header.
        val list: RecyclerView = fragment.binding.messageList
        val headers = fragment.viewModel.messages.indices.map { i ->
            list.scrollToPosition(i)
            AppHost.idleUntil(300) { false }
            fragment.viewModel.messages[i].dateHeader
        }
        assertNotNull(headers[0]); assertNull(headers[1]); assertNotNull(headers[3]); assertNull(headers[4])
        reads(fragment)
    }

    @Test
    fun theFirestorePathShowsTheSameRoom() {
        RemoteConfigManager.clientEnabled = true
        reads(open())
    }

    @Test
    fun aTextIsSentAndAnEmptyOneIsNot() {
        val fragment = open()
        val binding = fragment.binding
        assertFalse(binding.searchButton.isEnabled)
        binding.messageInput.setText("了解しました")
        assertTrue(AppHost.idleUntil(1000) { binding.searchButton.isEnabled })
        binding.searchButton.performClick()
        assertTrue(arrives(fragment) { it.body == "了解しました" && it.messageType == MY })
        assertEquals(1L, store.chatMessages(chat).last { it.body == "了解しました" }.userId)
        assertEquals("", binding.messageInput.text.toString())
        assertFalse(AppHost.idleUntil(500) { binding.searchButton.isEnabled })
    }

    private fun testImage(name: String): File = File(app.cacheDir, name).also { file ->
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun aPhotoFromTheDeviceIsSent() {
        val fragment = open()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        fragment.binding.stampButton.performClick()
        AppHost.idleUntil(500) { false }
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<PhotoSourceBottomSheet>().single()
        // The sheet's second row: the device's own library, through the picker library's album screen.
        findRecycler(sheet.dialog!!.window!!.decorView)!!.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        AppHost.idleUntil(500) { false }
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AlbumActivity::class.java.name, picker.intent.component?.className)
        val picked = Intent().putExtra("image pathes", arrayOf(Uri.fromFile(testImage("現場写真.png")).toString()))
            .putExtra("video pathes", arrayOf<String>())
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, picked)
        assertTrue(arrives(fragment) { it.messageType == MY && it.photoViewModels.isNotEmpty() })
        val sent = store.chatMessages(chat).last()
        assertEquals(1, sent.photoIds.size)
    }

    private fun findRecycler(v: android.view.View): RecyclerView? = when (v) {
        is RecyclerView -> v
        is android.view.ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { findRecycler(v.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    @Test
    fun aDocumentIsSent() {
        val fragment = open()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        fragment.binding.attachButton.performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        val file = File(app.cacheDir, "見積書.pdf").apply { writeText("%PDF-1.4\n") }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        assertTrue(arrives(fragment) { it.messageType == MY && it.documentViewModels.isNotEmpty() })
        val sent = store.chatMessages(chat).last()
        assertEquals(listOf("見積書.pdf"), store.docs.filter { it.id in sent.documentIds }.map { it.name })
    }
}
