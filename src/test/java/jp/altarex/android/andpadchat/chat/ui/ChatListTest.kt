/*
 * Drives the home screen as the user TestAccount signs in: SplashActivity leads to MainActivity,
 * and each ChatTab's ChatListFragment is found inside ChatTabsFragment. The chats each tab's view
 * model holds are checked against the shared server's store, while AppHost.idleUntil polls for the
 * expected state. Chats added through newChat are recorded in made so cleanUp can remove them;
 * cleanUp also clears the two system properties, the clientEnabled flag and isPreferenceSet that
 * the Firestore tests set, so the next test starts on the API path.
 */
package jp.altarex.android.andpadchat.chat.ui

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.altarex.android.andpadchat.AltarexChatApplication
import jp.altarex.android.andpadchat.AppHost
import jp.altarex.android.andpadchat.AppRunner
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.TestAccount
import jp.altarex.android.andpadchat.binding.UserInfoBinding
import jp.altarex.android.andpadchat.changes.ChatListRepository2
import jp.altarex.android.andpadchat.services.firebase.RemoteConfigManager
import jp.altarex.android.andpadchat.settings.SettingsFragment
import jp.altarex.android.andpadchat.ui.activities.MainActivity
import jp.altarex.android.andpadchat.ui.activities.SplashActivity
import jp.altarex.android.andpadchat.ui.activities.chat.ChatDetailActivity
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.Chat

/** J7 and J8: the home screen's tabs and 山田 太郎's chat list on each tab, on both data paths. */
@RunWith(AppRunner::class)
class ChatListTest {
    companion object {
        @BeforeClass @JvmStatic fun serve() { AppHost.server }
        /**
         * Property keys set by the Firestore tests and cleared after every test.
         */
        private const val ENABLED = "remote_config.firestore_client_enabled"
        private const val CLIENTS = "remote_config.include_firestore_client_ids"
    }

    private val store get() = AppHost.server.store
    private val made = mutableListOf<Chat>()

    @Before fun signIn() { TestAccount.signIn() }

    @After
    fun cleanUp() {
        // Changed under the store's lock because the server uses the same lists.
        synchronized(store) { store.chats -= made.toSet() }
        System.clearProperty(ENABLED)
        System.clearProperty(CLIENTS)
        RemoteConfigManager.clientEnabled = false
        AltarexChatApplication.instance.mUserPrefs.isPreferenceSet = false
    }

    private fun newChat(name: String, at: Date): Chat = synchronized(store) {
        val id = store.nextId()
        // Each chat takes the next store id, the token ch-list-<id>, members 1 and 2 and the given
        // time.
        Chat(id, "ch-list-$id", name, "friend", 1, null, mutableListOf(1L, 2L), at).also { store.chats += it; made += it }
    }

    /**
     * The splash screen leads on to MainActivity; the last activity launched is taken as home.
     */
    private fun home(): MainActivity = AppHost.launch(SplashActivity::class.java).last() as MainActivity

    private fun lists(main: MainActivity): Map<ChatTab, ChatListFragment> {
        val tabs = main.supportFragmentManager.findFragmentById(R.id.content_view) as ChatTabsFragment
        // Keyed by the tab each fragment was made for, read back from its EXTRA_TAB_TYPE argument;
        // valueOf throws on a value that is not a ChatTab name.
        return tabs.childFragmentManager.fragments.filterIsInstance<ChatListFragment>()
            .associateBy { ChatTab.valueOf(it.requireArguments().getString(ChatListFragment.EXTRA_TAB_TYPE)!!) }
    }

    private fun names(list: ChatListFragment) = list.viewModel.chats.map { it.chatName }

    @Test
    fun homeShowsTheChatTabsWithTheNotifyBadgeAndSwitchesToSettings() {
        val main = home()
        val tabs = main.supportFragmentManager.findFragmentById(R.id.content_view) as ChatTabsFragment
        val tabBar = tabs.requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabs)!!
        fun badge(i: Int) = tabBar.getTabAt(i)!!.customView!!.findViewById<TextView>(R.id.tab_badge)!!
        // Two chats ask 太郎 for attention (a message to him, one to all).
        assertTrue(AppHost.idleUntil { badge(1).isShown && badge(1).text == "2" })
        // The badges of the first and third tabs stay hidden.
        assertTrue(!badge(0).isShown && !badge(2).isShown)

        main.binding!!.bottomNav.selectedItemId = R.id.navigation_settings
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.content_view) is SettingsFragment)
        // Switching back must show the same ChatTabsFragment instance again, not a new one.
        main.binding!!.bottomNav.selectedItemId = R.id.navigation_chats
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.content_view) === tabs)
    }

    @Test
    fun eachTabListsTheServersChatsAndTheListPagesRefreshesAndOpens() {
        // Twenty chats dated one day back, each a second older than the last (86_400_000 ms plus
        // it times 1000 ms), so 過去 1 is the newest and 過去 20 the oldest.
        val older = (1..20).map { newChat("過去 $it", Date(System.currentTimeMillis() - 86_400_000L - it * 1000L)) }
        val lists = lists(home())
        val all = lists.getValue(ChatTab.ALL)
        assertTrue(AppHost.idleUntil { all.viewModel.chats.size == 21 })
        // The favourite first, then the newest 20 of the rest.
        assertEquals(listOf("青葉台 A邸 新築", "高橋 次郎", "山田工務店 社内", "港北 B邸 浴室改修"), names(all).take(4))
        assertEquals(listOf("青葉台 A邸 新築", "山田工務店 社内"), names(lists.getValue(ChatTab.NOTIFY)))
        assertEquals(listOf("青葉台 A邸 新築", "高橋 次郎", "山田工務店 社内"), names(lists.getValue(ChatTab.UNREAD)))
        // A tab with chats does not show its empty text (findViewsWithText passes over hidden views).
        assertTrue(ArrayList<android.view.View>().also {
            all.requireView().findViewsWithText(it, ChatTab.ALL.getChatTabEmptyString(), android.view.View.FIND_VIEWS_WITH_TEXT)
        }.isEmpty())

        // Scrolling to the end loads the next page.
        val recycler = all.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        recycler.scrollToPosition(20)
        // 24 is 1 favourite plus 3 seeded chats plus the 20 added; the second page brings the last
        // 3, which are the three oldest added chats.
        assertTrue(AppHost.idleUntil { all.viewModel.chats.size == 24 })
        assertEquals(older.takeLast(3).map { it.name }, names(all).takeLast(3))

        // Pulling down shows a chat added on the server since.
        newChat("新しい相談", Date())
        // The refresh listener is private, so it is read from the mListener field by reflection
        // and called as a pull-down would call it.
        val swipe = recycler.parent as SwipeRefreshLayout
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertTrue(AppHost.idleUntil { "新しい相談" in names(all) })
        // The new chat is the newest non-favourite, so it sits right under the pinned one.
        assertEquals(listOf("青葉台 A邸 新築", "新しい相談"), names(all).take(2))

        // Tapping a row opens its room.
        recycler.scrollToPosition(0)
        // Idles 300 ms so the rows are laid out again after the scroll.
        AppHost.idleUntil(300) { false }
        val row = recycler.findViewHolderForAdapterPosition(0)!!.itemView
        // A row shows the chat name in its binding's subtitleText.
        assertEquals("青葉台 A邸 新築", (androidx.databinding.DataBindingUtil.getBinding<UserInfoBinding>(row))!!.subtitleText.text)
        row.performClick()
        val room = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ChatDetailActivity::class.java.name, room.component?.className)
        assertEquals("ch-aoba-a", room.getStringExtra(ChatDetailActivity.tokenKey))
    }

    @Test
    fun aLongPressPinsAChatAboveTheOthers() {
        val all = lists(home()).getValue(ChatTab.ALL)
        assertTrue(AppHost.idleUntil { "山田工務店 社内" in names(all) })
        // The long press opens a list dialog; its first item is the one that pins the chat.
        all.viewModel.chats.first { it.chatName == "山田工務店 社内" }.onLongClick(all.requireView())
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0L)
        // Waits for both the server (user 1 in the chat's favorites) and the list order to reflect
        // the pin.
        assertTrue(AppHost.idleUntil { 1L in store.chat("ch-yamada")!!.favorites && names(all).indexOf("山田工務店 社内") < 2 })
        // Both favourites now head the list, in either order.
        assertEquals(setOf("青葉台 A邸 新築", "山田工務店 社内"), names(all).take(2).toSet())
    }

    @Test
    fun afterTheAppComesBackTheListStillShowsNewChats() {
        System.setProperty(ENABLED, "true")
        System.setProperty(CLIENTS, """[{"client_id": 1}]""")
        // The same switch to the Firestore path for client 1 as in the last test of this class.
        AltarexChatApplication.instance.mUserPrefs.isPreferenceSet = true
        val all = lists(home()).getValue(ChatTab.ALL)
        assertTrue(AppHost.idleUntil { "山田工務店 社内" in names(all) })
        AppHost.leaveAndReturn()
        AppHost.idleUntil(1000) { false }
        // Added only after the app has come back, so it has to reach the list through whatever is
        // running after the return.
        newChat("戻ってからの相談", Date())
        assertTrue(AppHost.idleUntil { "戻ってからの相談" in names(all) })
    }

    @Test
    fun remoteConfigMovesTheListToFirestoreWhereItPagesToo() {
        // 22 added chats plus the favourite and the 3 seeded others make 26 rows, of which the
        // first page shows 20.
        val older = (1..22).map { newChat("過去 $it", Date(System.currentTimeMillis() - 86_400_000L - it * 1000L)) }
        System.setProperty(ENABLED, "true")
        System.setProperty(CLIENTS, """[{"client_id": 1}]""")
        // As the last run's Remote Config result left it, so the list starts on Firestore.
        AltarexChatApplication.instance.mUserPrefs.isPreferenceSet = true
        val lists = lists(home())
        val all = lists.getValue(ChatTab.ALL)
        fun tokens(tab: ChatTab) = lists.getValue(tab).viewModel.chats.map { it.chat?.token }
        assertTrue(AppHost.idleUntil { all.viewModel.chats.size == 20 && tokens(ChatTab.UNREAD).size == 3 })
        // Every tab's repository is ChatListRepository2, showing the property switch changed the
        // data path.
        assertTrue(lists.values.all { it.viewModel.repository is ChatListRepository2 })
        assertEquals(listOf("ch-aoba-a", "ch-taro-jiro", "ch-yamada", "ch-kohoku-b"), tokens(ChatTab.ALL).take(4))
        assertEquals(listOf("ch-aoba-a", "ch-yamada"), tokens(ChatTab.NOTIFY))
        assertEquals(listOf("ch-aoba-a", "ch-taro-jiro", "ch-yamada"), tokens(ChatTab.UNREAD))

        // The next page starts after the last chat shown.
        all.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.scrollToPosition(19)
        assertTrue(AppHost.idleUntil { all.viewModel.chats.size == 26 })
        // The second page adds the 6 remaining rows, the six oldest added chats, in the same order
        // as the API path.
        assertEquals(older.takeLast(6).map { it.token }, tokens(ChatTab.ALL).takeLast(6))
    }
}
