/*
 * Tests what can be done with a message in an open TestRoom and with the confirmations it carries.
 * Setup seeds a confirmation asked of user 1, one that user 1 asked and user 2 has answered and
 * read, and a plain message from user 1, then opens the room; drop removes the room after each
 * test. choose long-presses a row and taps a menu item found by its label. The tests follow the
 * screens this opens with AppHost, checking both what the app shows and what the server's message
 * objects now hold.
 */
package jp.altarex.android.andpadchat.chat.ui

import android.content.ClipboardManager
import androidx.appcompat.app.AlertDialog
import java.util.Date
import jp.altarex.android.andpadchat.AppHost
import jp.altarex.android.andpadchat.AppRunner
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.libs.chat.MemberScope
import jp.altarex.android.andpadchat.screens.injectors.panel.ConfirmListFragment
import jp.altarex.android.andpadchat.screens.injectors.panel.ChatMessageFragment as AnswerTab
import jp.altarex.android.andpadchat.ui.activities.chat.MessageDetailActivity
import jp.altarex.android.andpadchat.ui.activities.chat.accept.ChatAcceptMembersMainActivity
import jp.altarex.android.andpadchat.ui.activities.chat.accept.ConfirmListActivity
import jp.altarex.android.andpadchat.ui.activities.user.UserListActivity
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
import org.robolectric.shadows.ShadowDialog
import stubserver.Msg

/** J14-J15: what 山田 太郎 can do with a message, and the confirmations asked of him. */
@RunWith(AppRunner::class)
class MessageActionsTest {
    companion object {
        @BeforeClass @JvmStatic fun serve() { AppHost.server }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var room: TestRoom
    private lateinit var asked: Msg
    private lateinit var plain: Msg

    /** A confirmation asked of Taro, one he asked (answered by 佐藤 花子, read by her only), a plain one. */
    @Before
    fun makeRoom() {
        room = TestRoom("確認テスト", 1, 2, 3)
        val (store, chat, now) = Triple(room.store, room.chat, System.currentTimeMillis())
        // The store is changed under its own lock, the same one AppHost holds to reset it.
        synchronized(store) {
            asked = store.addMessage(chat, 2, "図面をご確認ください", toIds = listOf(1, 3), acceptance = true, at = Date(now - 300_000))
            val asking = store.addMessage(chat, 1, "見積もりを確認してください", toIds = listOf(2, 3), acceptance = true, at = Date(now - 200_000))
            // User 2 has answered and read up to this message, so the readers list and the
            // answered tab each hold user 2 only, while user 3 stays unanswered.
            asking.accepted[2] = Date(now - 150_000)
            chat.readAt[2] = asking.id to Date(now - 150_000)
            plain = store.addMessage(chat, 1, "あとで消します", at = Date(now - 100_000))
        }
        room.open(3)
    }

    @After
    fun drop() = room.drop()

    /** Long-presses the row and picks [item] from its menu. */
    private fun choose(body: String, item: String) {
        room.row(body).onMessageLongClick(room.fragment.binding.messageList)
        AppHost.idleUntil(500) { false }
        val menu = ShadowDialog.getLatestDialog() as AlertDialog
        // Items are matched by their text, so the choice does not depend on the menu's order.
        val items = (0 until menu.listView.adapter.count).map { menu.listView.adapter.getItem(it).toString() }
        menu.listView.performItemClick(null, items.indexOf(item), 0)
        // The idle lets the click's dialog or started screen appear before the caller looks for
        // it.
        AppHost.idleUntil(500) { false }
    }

    @Test
    fun aMessageIsCopiedAndDeleted() {
        choose("あとで消します", "テキストコピー")
        assertEquals("あとで消します", app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
        choose("あとで消します", "削除")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(AppHost.idleUntil { room.fragment.viewModel.messages.none { it.body == "あとで消します" } })
        // plain is the server's own message object, so this checks that the deletion reached the
        // server.
        assertNotNull(plain.deletedAt)
    }

    /** Turned while the menu is up, the room comes back without an empty menu over it. */
    @Test
    fun aMenuOpenWhenTheDeviceTurnsClosesInsteadOfComingBackEmpty() {
        room.row("あとで消します").onMessageLongClick(room.fragment.binding.messageList)
        AppHost.idleUntil(500) { false }
        // The cast gives access to the supportFragmentManager of the recreated screen.
        val turned = AppHost.recreate() as androidx.fragment.app.FragmentActivity
        AppHost.idleUntil(500) { false }
        // After the turn, neither the menu's fragment nor its dialog may remain.
        assertNull(turned.supportFragmentManager.findFragmentByTag("ChatItemLongClickDialogFragment"))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    /** Turned while the confirmation list's filter menu is up, the list comes back without a menu that fails on OK. */
    @Test
    fun aFilterMenuOpenWhenTheDeviceTurnsCloses() {
        room.activity.onClickConfirmList(room.fragment.binding.root)
        val screen = AppHost.follow(1000).single() as ConfirmListActivity
        shadowOf(screen).clickMenuItem(R.id.menu_setting)
        AppHost.idleUntil(500) { false }
        // The filter menu is held by the platform fragmentManager, not the support one, and is
        // found by its tag.
        assertNotNull(screen.fragmentManager.findFragmentByTag("ConfirmListMenuDialogFragment"))
        val turned = AppHost.recreate()
        AppHost.idleUntil(500) { false }
        assertNull(turned.fragmentManager.findFragmentByTag("ConfirmListMenuDialogFragment"))
    }

    @Test
    fun theReadAndAnsweredListsShowTheServersUsers() {
        choose("見積もりを確認してください", "既読メンバー")
        val readers = AppHost.follow(1000).single() as UserListActivity
        AppHost.idleUntil { readers.viewModel.members.isNotEmpty() }
        assertEquals(listOf("佐藤 花子"), readers.viewModel.members.map { it.name })
        // Finishing and settling destroys the readers list and resumes the room, so the next
        // long-press acts on a screen in the foreground.
        readers.finish()
        AppHost.settle()

        choose("見積もりを確認してください", "確認メンバー")
        val answers = AppHost.follow(1000).single() as ChatAcceptMembersMainActivity
        // AnswerTab is the panel's ChatMessageFragment imported under another name; it is not the
        // ChatMessageFragment used at the end.
        val tabs = answers.supportFragmentManager.fragments.filterIsInstance<AnswerTab>()
        AppHost.idleUntil { tabs.all { it.viewModel.items.isNotEmpty() } }
        // The first tab lists the member who answered, and the second the one who has not.
        assertEquals(listOf(listOf("佐藤 花子"), listOf("鈴木 一郎")), tabs.map { t -> t.viewModel.items.map { it.label } })
    }

    @Test
    fun aConfirmationIsAnsweredAndTheListUpdates() {
        room.activity.onClickConfirmList(room.fragment.binding.root)
        val screen = AppHost.follow(1000).single() as ConfirmListActivity
        val list = (screen.supportFragmentManager.findFragmentById(R.id.content_view) as ConfirmListFragment).viewModel
        // Both seeded confirmations must be listed before one is picked by its body.
        AppHost.idleUntil { list.messages.size >= 2 }
        val toMe = list.messages.single { it.body == "図面をご確認ください" }
        assertEquals(MemberScope.USER_UNACCEPTED, toMe.state)
        toMe.onConfirmClick(screen.findViewById(R.id.content_view)!!)
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(AppHost.idleUntil { toMe.state == MemberScope.USER_ACCEPTED })
        // asked is the server's message, so user 1's answer is checked where it was stored.
        assertTrue(1L in asked.accepted)

        // The answered message opened on its own (as from its notification) shows it answered.
        val detail = AppHost.open(MessageDetailActivity.createIntent(app, room.chat.token, asked.id.toString(), "確認テスト")) as MessageDetailActivity
        // ChatMessageFragment here is the one in this test's own package.
        val shown = (detail.supportFragmentManager.findFragmentById(R.id.chat_container) as ChatMessageFragment).viewModel.messages
        AppHost.idleUntil { shown.isNotEmpty() }
        assertEquals(MemberScope.USER_ACCEPTED, shown.single().sendStatus)
    }
}
