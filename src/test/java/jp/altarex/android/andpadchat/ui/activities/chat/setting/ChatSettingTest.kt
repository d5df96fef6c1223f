/*
 * Tests a chat's settings screen on chats that the test creates in the server's store. newChat
 * adds a chat under the store's lock and records it in made, and dropChats removes those chats
 * after each test, so tests never see one another's chats. openSettings passes the chat's token to
 * ChatSettingActivity and waits until the fragment's view model has loaded the chat. The rename,
 * mute and leave actions are driven through that view model, and each effect is checked both on
 * screen and on the Chat object held in the store.
 */
package jp.altarex.android.andpadchat.ui.activities.chat.setting

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import jp.altarex.android.andpadchat.AppHost
import jp.altarex.android.andpadchat.AppRunner
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.TestAccount
import jp.altarex.android.andpadchat.chatsettings.ChatSettingFragment
import jp.altarex.android.andpadchat.editdialog.EditTextDialogFragment
import jp.altarex.android.andpadchat.ui.activities.MainActivity
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.Chat

/** J18: the settings of a chat of 山田 太郎's, each test on a chat of its own on the stand-in server. */
@RunWith(AppRunner::class)
class ChatSettingTest {

    /**
     * Being a getter, this reads AppHost.server's store afresh on every use.
     */
    private val store get() = AppHost.server.store

    companion object {
        @BeforeClass @JvmStatic fun serve() { AppHost.server }
    }

    @Before
    fun signIn() {
        TestAccount.signIn()
    }

    /**
     * JUnit builds a new test instance for each test, so this list holds only the current test's
     * chats.
     */
    private val made = mutableListOf<Chat>()

    @After
    fun dropChats() {
        // The removal matches against a set of the chats this test made, so chats made elsewhere
        // stay in the store.
        synchronized(store) { store.chats -= made.toSet() }
    }

    private fun newChat(kind: String, name: String?, vararg members: Long): Chat = synchronized(store) {
        // The id is taken and the chat inserted under one lock, so no other holder of the lock can
        // take the same id in between.
        val id = store.nextId()
        // The token is built from the id, so id 42 gives "ch-test-42". Only "order" chats get 101
        // as the sixth argument; every other kind gets null.
        Chat(id, "ch-test-$id", name, kind, 1, if (kind == "order") 101 else null, members.toMutableList(), Date())
            .also { store.chats += it; made += it }
    }

    private fun openSettings(chat: Chat): Pair<ChatSettingActivity, ChatSettingFragment> {
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatSettingActivity::class.java)
            .putExtra(ChatSettingActivity.getTokenKey(), chat.token)
        val activity = AppHost.open(intent) as ChatSettingActivity
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.chat_setting_container) as ChatSettingFragment
        AppHost.idleUntil { fragment.viewModel.chat != null }
        return activity to fragment
    }

    private fun renameDialog(fragment: ChatSettingFragment): EditTextDialogFragment {
        // notifyFriendChat brings up the rename dialog. The pause lets its fragment transaction
        // run before the dialog is looked up by its tag.
        fragment.viewModel.notifyFriendChat()
        AppHost.idleUntil(1000) { false }
        return fragment.parentFragmentManager.findFragmentByTag("ChangeTextDialogFragment") as EditTextDialogFragment
    }

    @Test
    fun aRenameAndMuteAreSavedAndShown() {
        val chat = newChat("friend", null, 1, 4)
        val (activity, fragment) = openSettings(chat)
        val vm = fragment.viewModel

        renameDialog(fragment).apply {
            // The new name is set on the dialog's text field directly, then confirmed as the
            // button would confirm it.
            text.set("現場打合せ")
            onConfirmClicked()
        }
        // Both the view model and the toolbar must show the new name. The next line checks that
        // the store's Chat object holds it as well.
        AppHost.idleUntil { vm.chat?.name == "現場打合せ" && activity.getToolbar()?.title == "現場打合せ" }
        assertEquals("現場打合せ", chat.name)
        assertEquals("現場打合せ", activity.getToolbar()?.title)

        // The notification switch turned off mutes the chat.
        vm.refreshMuteIfChanged(false)
        AppHost.idleUntil { vm.chat?.isMute == true }
        // After muting, member 1 is expected in the chat's muted set.
        assertTrue(1L in chat.muted)
    }

    @Test
    fun anEmptyNameIsRefused() {
        val chat = newChat("friend", "元の名前", 1, 4)
        val (_, fragment) = openSettings(chat)
        val dialog = renameDialog(fragment)
        // An empty name must raise an alert, leave the dialog added and keep the old name on the
        // stored chat.
        dialog.text.set("")
        dialog.onConfirmClicked()
        AppHost.idleUntil(1000) { false }
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(alert.isShowing)
        assertTrue(dialog.isAdded)
        assertEquals("元の名前", chat.name)
    }

    @Test
    fun leavingTheChatReturnsToTheChatList() {
        val chat = newChat("order", "退出テスト", 1, 2)
        val (activity, fragment) = openSettings(chat)
        // Here notifyMemberList brings up the alert whose positive button leaves the chat; that
        // button is pressed after the pause.
        fragment.viewModel.notifyMemberList()
        AppHost.idleUntil(1000) { false }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The test waits for both the removal from the members and the start of the next activity,
        // because either may finish first.
        AppHost.idleUntil { 1L !in chat.members && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        assertFalse(1L in chat.members)
        // nextStartedActivity consumes the intent that peekNextStartedActivity only looked at.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(activity.isFinishing)
    }
}
