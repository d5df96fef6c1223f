/*
 * Drives the chat search screens in the running app, with the test server brought up once per
 * class and the test account signed in before each test. Each test opens one screen's activity and
 * takes the view model of the fragment in its content view. It then waits with AppHost.idleUntil
 * for the asynchronous load to settle and either asserts on the list or taps an item. A tap starts
 * a result screen, which followToResults picks up through AppHost.follow and reads once its chats
 * have arrived.
 */
package jp.altarex.android.andpadchat.ui.activities.chat.search

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import jp.altarex.android.andpadchat.AppHost
import jp.altarex.android.andpadchat.AppRunner
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.TestAccount
import jp.altarex.android.andpadchat.libs.chat.TargetKind
import jp.altarex.android.andpadchat.screens.injectors.detail.SearchChatCompanyFragment
import jp.altarex.android.andpadchat.screens.injectors.detail.SearchChatFragment
import jp.altarex.android.andpadchat.screens.injectors.detail.SearchChatProjectFragment
import jp.altarex.android.andpadchat.screens.injectors.detail.SearchChatResultFragment
import jp.altarex.android.andpadchat.screens.injectors.detail.SearchChatWorkFlowFragment
import jp.altarex.android.andpadchat.ui.activities.chat.search.chat.ChatSearchActivity
import jp.altarex.android.andpadchat.ui.activities.chat.search.chat.ChatSearchCompanyActivity
import jp.altarex.android.andpadchat.ui.activities.chat.search.chat.ChatSearchProjectActivity
import jp.altarex.android.andpadchat.ui.activities.chat.search.chat.ChatSearchWorkFlowActivity
import jp.altarex.android.andpadchat.viewmodel.ChatSearchViewModel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** J16: the chat search screens against the stand-in server, signed in as 山田 太郎. */
@RunWith(AppRunner::class)
class ChatSearchTest {

    companion object {
        /**
         * Touching AppHost.server is enough to start it before any test runs; the value itself is
         * not kept.
         */
        @BeforeClass @JvmStatic fun serve() { AppHost.server }
    }

    @Before
    fun signIn() {
        TestAccount.signIn()
    }

    /**
     * Every screen opened here hosts its fragment in R.id.content_view, which content() looks up
     * on the returned activity.
     */
    private fun open(type: Class<out FragmentActivity>) =
        AppHost.open(Intent(RuntimeEnvironment.getApplication(), type)) as FragmentActivity

    private fun FragmentActivity.content() = supportFragmentManager.findFragmentById(R.id.content_view)

    /**
     * A row may carry a name of its own or only a chat, and the fallback lets both kinds be
     * compared. A row with neither yields null.
     */
    private fun names(vm: ChatSearchViewModel) = vm.items.map { it.chatName ?: it.chat?.name }

    /** Opens the result screen the tap started and waits for its chats. */
    private fun followToResults(): ChatSearchViewModel {
        // single() fails the test unless the tap started exactly one activity, so a tap that opens
        // nothing, or two screens, is caught here.
        val result = AppHost.follow().single() as FragmentActivity
        val vm = (result.content() as SearchChatResultFragment).viewModel
        // The wait ends only on a non-empty list, so a result screen that finds no chats never
        // satisfies it.
        AppHost.idleUntil { vm.items.isNotEmpty() }
        return vm
    }

    /** The search screen, once it lists what else can be searched by (company, work flow, project). */
    private fun wordSearch(): ChatSearchViewModel {
        val vm = (open(ChatSearchActivity::class.java).content() as SearchChatFragment).viewModel
        // Before a word is entered, the list holds only the three search-by rows, so a size of
        // three marks the first load as done. The next line checks their kinds and their order.
        AppHost.idleUntil { vm.items.size == 3 }
        assertEquals(listOf(TargetKind.CLIENT, TargetKind.ORDER_WORK_FLOW, TargetKind.PROJECT), vm.items.map { it.chatSource })
        return vm
    }

    @Test
    fun aWordFindsTheChatsWhoseNamesHoldIt() {
        val vm = wordSearch()
        // The word is set before reloadSearchFromStart, so the reload searches by it from the
        // start.
        vm.setSearchWord("社内")
        vm.reloadSearchFromStart()
        // Waiting only for a non-empty list would end at once, because the three search-by rows
        // are already there. A first row without a chatSource marks the switch to chat results.
        AppHost.idleUntil { vm.items.firstOrNull()?.chatSource == null && vm.items.isNotEmpty() }
        assertEquals(listOf("山田工務店 社内"), names(vm))
    }

    @Test
    fun aWordWithNoHitShowsTheEmptyState() {
        val vm = wordSearch()
        vm.setSearchWord("存在しない")
        vm.reloadSearchFromStart()
        // The wait is on the empty view's visibility, the state under test, rather than on the
        // list size.
        AppHost.idleUntil { vm.getEmptyVisibility() == View.VISIBLE }
        assertEquals(0, vm.items.size)
        assertEquals(View.VISIBLE, vm.getEmptyVisibility())
    }

    @Test
    fun aCompanyListsItsChats() {
        val vm = (open(ChatSearchCompanyActivity::class.java).content() as SearchChatCompanyFragment).viewModel
        AppHost.idleUntil { vm.getCompanies().isNotEmpty() }
        assertEquals(listOf("山田工務店"), vm.getCompanies().map { it.name })
        // The click handler is given a bare View made from the application context.
        vm.getCompanies().single().onClientClick(View(RuntimeEnvironment.getApplication()))
        // The expected chats are read straight from the server's store under its lock: those with
        // client 1 that have member 1. They are compared as sets, so order does not count and
        // duplicates collapse.
        val mine = synchronized(AppHost.server.store) { AppHost.server.store.chats.filter { 1L in it.members && it.clientId == 1L }.map { it.token } }
        assertEquals(mine.toSet(), followToResults().items.map { it.chat?.token }.toSet())
    }

    @Test
    fun aWorkFlowListsItsChats() {
        val vm = (open(ChatSearchWorkFlowActivity::class.java).content() as SearchChatWorkFlowFragment).viewModel
        // There is no wait before this check, so the three work flow rows must be present as soon
        // as the screen opens. The test then taps the second row, at index 1.
        assertEquals(3, vm.items.size)
        vm.items[1].onClick(View(RuntimeEnvironment.getApplication()))
        assertEquals(listOf("港北 B邸 浴室改修"), names(followToResults()))
    }

    @Test
    fun aProjectListsItsChats() {
        val vm = (open(ChatSearchProjectActivity::class.java).content() as SearchChatProjectFragment).viewModel
        // The project is picked by its title rather than its position, so the test does not depend
        // on the order in which the projects arrive.
        AppHost.idleUntil { vm.getProjects().isNotEmpty() }
        vm.getProjects().first { it.title == "青葉台 新築工事" }.onProjectClick(View(RuntimeEnvironment.getApplication()))
        assertEquals(listOf("青葉台 A邸 新築"), names(followToResults()))
    }
}
