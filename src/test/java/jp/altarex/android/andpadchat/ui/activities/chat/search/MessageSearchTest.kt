/*
 * Searches the messages of one chat, chosen by its token, and opens a hit. search signs in, opens
 * the message search screen with the token extra, sets the view model's searchText and calls
 * refresh, then waits until either rows or a total arrive. A hit's jumpToMessage starts a detail
 * activity, found through AppHost.follow, whose view model should hold that message with the
 * searched word as its keyword. A Robolectric system property is set before each test and cleared
 * after it, so only this class's tests run with activity contexts.
 */
package jp.altarex.android.andpadchat.ui.activities.chat.search

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import jp.altarex.android.andpadchat.AppHost
import jp.altarex.android.andpadchat.AppRunner
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.TestAccount
import jp.altarex.android.andpadchat.messagedetail.MessageDetailFragment
import jp.altarex.android.andpadchat.messagedetail.SearchFragment
import jp.altarex.android.andpadchat.ui.activities.chat.search.message.ChatMessageSearchActivity
import jp.altarex.android.andpadchat.ui.activities.chat.search.message.ChatMessageSearchDetailActivity
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** J17: searching the messages of 青葉台 A邸 新築 and opening a hit. */
@RunWith(AppRunner::class)
class MessageSearchTest {
    companion object {
        @BeforeClass @JvmStatic fun serve() { AppHost.server }
    }

    /** Android gives an activity a context tied to its display; the detail screen measures it. */
    @Before
    fun activityContexts() {
        // Setting this in @Before puts it in force for every activity the test builds.
        System.setProperty("robolectric.createActivityContexts", "true")
    }

    @After
    fun plainContexts() {
        // Clearing the property gives later test classes Robolectric's default contexts again.
        System.clearProperty("robolectric.createActivityContexts")
    }

    private fun search(word: String): Pair<AppCompatActivity, SearchFragment> {
        TestAccount.signIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatMessageSearchActivity::class.java)
            .putExtra(ChatMessageSearchActivity.getTokenKey(), "ch-aoba-a")
        val activity = AppHost.open(intent) as AppCompatActivity
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.content_view) as SearchFragment
        // The word goes into searchText before refresh is called, so the query runs with it.
        fragment.viewModel.searchText = word
        fragment.viewModel.refresh()
        // Either condition ends the wait, so a caller that needs the rows themselves waits again,
        // as the first test does.
        AppHost.idleUntil { fragment.viewModel.resultItems.isNotEmpty() || fragment.viewModel.total > 0 }
        return activity to fragment
    }

    @Test
    fun aWordFindsMessagesAndOpensTheHitWithItsWord() {
        val (activity, fragment) = search("工程表")
        // This wait has a longer limit of 20000, for rows that may arrive after a total.
        AppHost.idleUntil(20000) { fragment.viewModel.resultItems.isNotEmpty() }
        val hits = fragment.viewModel.resultItems
        assertEquals(listOf("工程表を確認してください"), hits.map { it.getBody() })

        // jumpToMessage gets a View built on the search activity, so the detail screen is started
        // from that activity.
        hits.single().jumpToMessage(View(activity))
        val detail = AppHost.follow().single() as ChatMessageSearchDetailActivity
        // The title may be set on the action bar or on the activity itself; either way, it must be
        // the searched word.
        assertEquals("工程表", detail.supportActionBar?.title ?: detail.title)
        val vm = (detail.supportFragmentManager.findFragmentById(R.id.content_view) as MessageDetailFragment).viewModel
        // The detail view model loads its messages asynchronously, so the test waits for them
        // before reading the single item.
        AppHost.idleUntil(20000) { vm.messageItems.isNotEmpty() }
        assertEquals("工程表を確認してください", vm.messageItems.single().message?.body)
        assertEquals("工程表", vm.messageItems.single().keyword)
    }

    @Test
    fun aWordWithNoHitFindsNothing() {
        val (_, fragment) = search("存在しない")
        // An idleUntil whose condition never holds works as a pause of 1000: it lets late results
        // arrive before the count is checked.
        AppHost.idleUntil(1000) { false }
        assertEquals(0, fragment.viewModel.resultItems.size)
    }
}
