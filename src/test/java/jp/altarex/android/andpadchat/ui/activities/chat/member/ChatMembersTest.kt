/*
 * Covers the chat-member screens against the shared server. It pages, removes and adds members in
 * ChatMembersActivity, checks MemberDetailActivity's call, mail and chat actions, and filters
 * MemberSelectActivity by company. Chats and users a test needs are added under the store's lock
 * and removed in finally blocks or right after use, so other tests see the store unchanged.
 * deliverResult passes activity results by hand, and dialogs are driven through ShadowDialog's
 * latest dialog.
 */
package jp.altarex.android.andpadchat.ui.activities.chat.member

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import jp.altarex.android.andpadchat.R
import androidx.appcompat.app.AlertDialog
import jp.altarex.android.andpadchat.AppHost
import jp.altarex.android.andpadchat.AppRunner
import jp.altarex.android.andpadchat.TestAccount
import jp.altarex.android.andpadchat.libs.chat.ChatKind
import jp.altarex.android.andpadchat.models.ChatRoom
import jp.altarex.android.andpadchat.models.Member
import jp.altarex.android.andpadchat.ui.activities.CompanySelectActivity
import jp.altarex.android.andpadchat.ui.activities.chat.ChatDetailActivity
import jp.altarex.android.andpadchat.ui.activities.chat.MemberSelectActivity
import jp.altarex.android.andpadchat.ui.activities.user.MemberDetailActivity
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.Chat
import stubserver.User

/** J19: a chat's members, adding and removing them, member detail and the member picker's company filter. */
@RunWith(AppRunner::class)
class ChatMembersTest {

    private val store get() = AppHost.server.store
    private val app get() = RuntimeEnvironment.getApplication()

    companion object {
        @BeforeClass @JvmStatic fun serve() { AppHost.server }
    }

    @Before
    fun signIn() {
        TestAccount.signIn()
    }

    /**
     * Makes a friend chat whose token and name come from a fresh id, for example id 500 gives
     * ch-members-500. The member list is copied into a mutable list because the screens add and
     * remove members.
     */
    private fun newChat(members: List<Long>): Chat = synchronized(store) {
        val id = store.nextId()
        Chat(id, "ch-members-$id", "メンバー $id", "friend", 1, null, members.toMutableList(), Date()).also { store.chats += it }
    }

    private fun openMembers(chat: Chat): ChatMembersActivity {
        // The ChatRoom passed in the intent carries only the token, the FRIEND kind and the name.
        val room = ChatRoom().apply { token = chat.token; chatType = ChatKind.FRIEND; name = chat.name }
        val intent = Intent(app, ChatMembersActivity::class.java)
            .putExtra(ChatMembersActivity.tokenExtraKey, chat.token)
            .putExtra(ChatMembersActivity.chatExtraKey, room)
        return AppHost.open(intent) as ChatMembersActivity
    }

    /** Hands the result [from] set on finishing back to [to], as Android does. */
    private fun deliverResult(from: Activity, to: Activity) {
        // Takes the pending startActivityForResult request of to, so it must be called once per
        // request, after from has set its result.
        val started = shadowOf(to).nextStartedActivityForResult
        shadowOf(to).receiveResult(started.intent, shadowOf(from).resultCode, shadowOf(from).resultIntent)
        // A condition that never holds makes idleUntil run to its limit, which gives queued work
        // that long to finish.
        AppHost.idleUntil(1000) { false }
    }

    @Test
    fun theMemberListPagesAndMembersAreAddedAndRemoved() {
        val crew = synchronized(store) {
            (1..22).map { User(store.nextId(), "作業員 $it", "crew$it@example.com", "pw", 2).also { u -> store.users += u } }
        }
        // Members 1 and 4 plus 22 crew make 24, one page of 20 and 4 more for loadMore.
        val chat = newChat(listOf(1L, 4L) + crew.map { it.id })
        try {
            pageAddAndRemove(chat)
        } finally {
            synchronized(store) {
                // Done in finally, so a failed assertion still leaves the shared store as before.
                store.users -= crew.toSet()
                store.chats -= chat
            }
        }
    }

    private fun pageAddAndRemove(chat: Chat) {
        val activity = openMembers(chat)
        val vm = activity.viewModel
        // The first page holds 20 members, and loadMore brings the other 4.
        AppHost.idleUntil { vm.members.size == 20 }
        assertEquals(20, vm.members.size)
        vm.loadMore()
        AppHost.idleUntil { vm.members.size == 24 }
        assertEquals(24, vm.members.size)

        // Long-press 高橋 次郎, choose delete, confirm.
        val jiro = vm.members.first { it.userId == 4L }
        val list = activity.findViewById<RecyclerView>(R.id.chat_user_list)
        // The row is looked up at the member's current position, so the long-press gets a real
        // item view.
        val row = list!!.findViewHolderForAdapterPosition(vm.members.indexOf(jiro))!!.itemView
        jiro.itemListener!!.onLongClick(row, jiro)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0L)
        // After the first option of the list dialog is chosen, this gives the confirm dialog time
        // to appear.
        AppHost.idleUntil(1000) { false }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Waits until server, list and rows agree: user 4 gone from the chat and from the rows,
        // with the list at 20 rows rather than 23.
        AppHost.idleUntil { 4L !in chat.members && vm.members.size == 20 && vm.members.none { it.userId == 4L } }
        assertFalse(4L in chat.members)

        // Add 佐藤 花子 through the member picker.
        vm.notifyListenerFinished()
        // notifyListenerFinished is what opens the member picker here.
        val picker = AppHost.follow().single() as MemberSelectActivity
        AppHost.idleUntil { picker.viewModel.items.any { it.userId == 2L } }
        // A fresh View is passed only to satisfy the click signature.
        picker.viewModel.items.first { it.userId == 2L }.onClick(View(picker))
        picker.selectNotify(View(picker))
        deliverResult(picker, activity)
        AppHost.idleUntil { 2L in chat.members }
        assertTrue(2L in chat.members)
    }

    @Test
    fun memberDetailDialsMailsAndStartsAOneToOneChat() {
        // A locally built Member with a phone number and a mail address for the dial and mail
        // actions.
        val member = Member().apply { id = 2; name = "佐藤 花子"; tel = "090-2222-2222"; email = "hanako@example.com" }
        val activity = AppHost.open(MemberDetailActivity.createIntent(app, member, null, null)) as MemberDetailActivity
        val started = shadowOf(app)

        activity.viewModel.notifyCallRequested()
        started.nextStartedActivity.let {
            assertEquals(Intent.ACTION_DIAL, it.action)
            assertEquals("tel:090-2222-2222", it.dataString)
        }
        activity.viewModel.notifyMailRequested()
        // The mail action arrives wrapped in a chooser, so the SENDTO intent is read from its
        // EXTRA_INTENT.
        started.nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.let {
            assertEquals(Intent.ACTION_SENDTO, it.action)
            assertEquals("mailto:hanako@example.com", it.dataString)
        }
        activity.viewModel.onChatActionClicked()
        AppHost.idleUntil { started.peekNextStartedActivity() != null }
        val chat = started.nextStartedActivity
        assertEquals(ChatDetailActivity::class.java.name, chat.component?.className)
        val token = chat.getStringExtra(ChatDetailActivity.tokenKey)
        // The new chat is taken out of the store before the member check, so a failure still
        // leaves the store as it was.
        val made = store.chat(token!!)!!
        synchronized(store) { store.chats -= made }
        assertEquals(setOf(1L, 2L), made.members.toSet())
    }

    @Test
    fun memberDetailRefusesAChatWithOneself() {
        val me = Member().apply { id = 1; name = "山田 太郎" }
        val activity = AppHost.open(MemberDetailActivity.createIntent(app, me, null, null)) as MemberDetailActivity
        // The chat count before the tap must be unchanged afterwards, with a dialog showing and no
        // activity started.
        val chats = store.chats.size
        activity.viewModel.onChatActionClicked()
        AppHost.idleUntil(1000) { false }
        assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).isShowing)
        assertEquals(chats, store.chats.size)
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun theMemberPickerFiltersByCompany() {
        // Opened in SelectMode.ALL with the other arguments null.
        val picker = AppHost.open(MemberSelectActivity.createIntent(app, null, MemberSelectActivity.SelectMode.ALL, null, null)) as MemberSelectActivity
        val vm = picker.viewModel
        AppHost.idleUntil { vm.items.size >= 3 }
        assertTrue(vm.items.map { it.label }.containsAll(listOf("佐藤 花子", "鈴木 一郎")))

        picker.onClickCompanySelect(View(picker))
        val companies = AppHost.follow().single() as CompanySelectActivity
        // Two companies are expected. One is checked, and finishWithResult returns that choice to
        // the picker.
        AppHost.idleUntil { companies.viewModel.getCompanies().size == 2 }
        companies.viewModel.getCompanies().first { it.name == "鈴木設備" }.checked = true
        companies.finishWithResult()
        deliverResult(companies, picker)
        // Waits until every row carries the chosen company, not merely until the list changes.
        AppHost.idleUntil { vm.items.isNotEmpty() && vm.items.all { it.subtitle == "鈴木設備" } }
        assertTrue(vm.items.map { it.label }.contains("鈴木 一郎"))
        assertTrue(vm.items.all { it.subtitle == "鈴木設備" })
    }
}
