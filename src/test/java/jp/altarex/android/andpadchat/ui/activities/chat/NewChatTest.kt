/*
 * Runs the new-chat flow end to end. SplashActivity is launched through to MainActivity, the
 * floating button is tapped, and users 2 and 3 are picked in MemberSelectActivity. The picker's
 * result is handed back to MainActivity by hand. ChatDetailActivity must then open on a chat whose
 * members are 1, 2 and 3. The new chat is taken out of the store before the member check, so a
 * failed assertion still leaves the shared server as it was.
 */
package jp.altarex.android.andpadchat.ui.activities.chat

import jp.altarex.android.andpadchat.AppHost
import jp.altarex.android.andpadchat.AppRunner
import jp.altarex.android.andpadchat.LoginJobsTest
import jp.altarex.android.andpadchat.TestAccount
import jp.altarex.android.andpadchat.binding.MemberSelectBinding
import jp.altarex.android.andpadchat.ui.activities.MainActivity
import jp.altarex.android.andpadchat.ui.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J9: 山田 太郎 starts a chat from the home screen's new-chat button with two chosen users. */
@RunWith(AppRunner::class)
class NewChatTest {
    companion object {
        @BeforeClass @JvmStatic fun serve() { AppHost.server }
    }

    private val store get() = AppHost.server.store
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    @Before fun signIn() { TestAccount.signIn() }

    @Test
    fun twoChosenUsersGetANewChatThatOpens() {
        val main = AppHost.launch(SplashActivity::class.java).last() as MainActivity
        main.binding!!.fab.performClick()
        val picker = AppHost.follow().single() as MemberSelectActivity
        val vm = picker.viewModel
        // Waits for at least three rows, because the choice below filters whatever has loaded.
        AppHost.idleUntil { vm.items.size >= 3 }
        val submit = LoginJobsTest.binding<MemberSelectBinding>(picker).submitButton
        // With nobody chosen the start button takes no tap.
        assertFalse(submit.isClickable)

        // Clicks the rows of users 2 and 3; the submit button is only passed as the view argument.
        vm.items.filter { it.userId == 2L || it.userId == 3L }.forEach { it.onClick(submit) }
        assertTrue(AppHost.idleUntil { submit.isClickable })
        submit.performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        // Robolectric does not pass results between activities, so the picker's result code and
        // intent are delivered to MainActivity's pending request by hand.
        shadowOf(main).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        AppHost.settle()

        // Creating the chat goes through the server first, so the wait covers that round trip
        // before the room is read.
        assertTrue(AppHost.idleUntil { app.peekNextStartedActivity() != null })
        val room = app.nextStartedActivity
        assertEquals(ChatDetailActivity::class.java.name, room.component?.className)
        val chat = store.chat(room.getStringExtra(ChatDetailActivity.tokenKey)!!)!!
        synchronized(store) { store.chats -= chat }
        assertEquals(setOf(1L, 2L, 3L), chat.members.toSet())
    }
}
