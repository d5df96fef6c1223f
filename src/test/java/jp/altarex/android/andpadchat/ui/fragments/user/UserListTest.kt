/*
 * Opens the main screen, switches the bottom navigation to the members tab and finds the list
 * fragment by its tag. Each list row is either a company header or a user, told apart by which
 * text view the row holds, so the expected list interleaves each company with its users. Tapping a
 * user row starts MemberDetailActivity, whose intent carries the Member as a serializable extra.
 */
package jp.altarex.android.andpadchat.ui.fragments.user

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.altarex.android.andpadchat.AppHost
import jp.altarex.android.andpadchat.AppRunner
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.TestAccount
import jp.altarex.android.andpadchat.models.Member
import jp.altarex.android.andpadchat.ui.activities.MainActivity
import jp.altarex.android.andpadchat.ui.activities.user.MemberDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** J20: the Members tab lists the users 山田 太郎 works with, by company, and opens one. */
@RunWith(AppRunner::class)
class UserListTest {
    companion object {
        @BeforeClass @JvmStatic fun serve() { AppHost.server }
    }

    @Before
    fun signIn() {
        TestAccount.signIn()
    }

    @Test
    fun theMembersTabListsTheUsersByCompanyAndOpensOne() {
        val main = AppHost.open(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)) as MainActivity
        // Setting selectedItemId acts as a tap on the tab, which brings in the fragment found next
        // by its tag.
        main.findViewById<BottomNavigationView>(R.id.bottom_nav)!!.selectedItemId = R.id.navigation_members
        val fragment = main.supportFragmentManager.findFragmentByTag(UserListFragment.TAG)!!
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.list)!!
        // The wait is for at least five adapter items, but only rows laid out as children are read
        // next, so items off screen would not be read.
        AppHost.idleUntil { (list.adapter?.itemCount ?: 0) >= 5 }
        val rows = (0 until list.childCount).map { i ->
            val row = list.getChildAt(i)
            (row.findViewById<TextView>(R.id.company_name) ?: row.findViewById<TextView>(R.id.user_name)!!).text.toString()
        }
        assertEquals(listOf("鈴木設備", "高橋 次郎", "鈴木 一郎", "山田工務店", "佐藤 花子"), rows)

        // Child 4 is the fifth row read above, the last user. A child index equals the list
        // position only while the list is not scrolled.
        list.getChildAt(4).performClick()
        val detail = AppHost.follow().single() as MemberDetailActivity
        // The intent that was started must carry the tapped user as its Member extra, checked here
        // by name.
        assertEquals("佐藤 花子", (detail.intent.getSerializableExtra(MemberDetailActivity.getMemberExtraKey()) as Member).name)
    }
}
