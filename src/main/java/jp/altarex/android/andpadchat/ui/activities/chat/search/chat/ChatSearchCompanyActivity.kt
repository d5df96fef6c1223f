/*
 * Search-by-client screen: hosts a SearchChatCompanyFragment under a toolbar with up navigation
 * and reports back presses to analytics under the SEARCH_CHATS_BY_CLIENT content type. The
 * fragment is created only on a fresh start and recovered from content_view after a restore;
 * createIntent passes no extras.
 */
package jp.altarex.android.andpadchat.ui.activities.chat.search.chat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.ToolbarContentBinding4
import jp.altarex.android.andpadchat.screens.injectors.detail.SearchChatCompanyFragment
import jp.altarex.android.andpadchat.services.firebase.AnalyticsTracker
import jp.altarex.android.andpadchat.ui.activities.BaseActivity

class ChatSearchCompanyActivity : BaseActivity() {

    //region プロパティ
    private lateinit var fragment: SearchChatCompanyFragment
    //endregion

    //region ライフサイクルイベント
    override fun onBackPressed() {
        // The event is sent ahead of super.onBackPressed so the back press is logged before the
        // screen can close.
        AnalyticsTracker.logEvent(
            AnalyticsTracker.AnalyticsEvent.SELECT_CONTENT,
            AnalyticsTracker.ContentType.SEARCH_CHATS_BY_CLIENT,
            AnalyticsTracker.ItemType.SELECT_BACK_SCREEN
        )

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<ToolbarContentBinding4>(this,
            R.layout.activity_chat_search_company
        )
        initToolbarWithUpNavigation(binding.toolbar)
        // A null saved state means a first launch, so a new fragment is placed in content_view;
        // otherwise re-adding would stack a second copy over the restored one.
        if (savedInstanceState == null) {
            fragment = SearchChatCompanyFragment.newInstance()
            replaceFragment(fragment, R.id.content_view)
        } else {
            // The cast throws when the restored container does not hold a
            // SearchChatCompanyFragment.
            fragment = supportFragmentManager.findFragmentById(R.id.content_view) as SearchChatCompanyFragment
        }
    }
    //endregion

    //region 静的メソッド
    companion object {

        fun createIntent(activity: Activity): Intent {
            return Intent(activity, ChatSearchCompanyActivity::class.java)
        }
    }
    //endregion
}
