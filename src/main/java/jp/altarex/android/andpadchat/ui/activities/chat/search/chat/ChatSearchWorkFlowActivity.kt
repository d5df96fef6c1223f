/*
 * Search-by-order-flow screen: hosts a SearchChatWorkFlowFragment under a toolbar with up
 * navigation and logs a back-to-search event before leaving. It creates the fragment only on a
 * first launch and otherwise takes the one restored in content_view; createIntent adds no extras.
 */
package jp.altarex.android.andpadchat.ui.activities.chat.search.chat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.ToolbarBinding9
import jp.altarex.android.andpadchat.screens.injectors.detail.SearchChatWorkFlowFragment
import jp.altarex.android.andpadchat.services.firebase.AnalyticsTracker
import jp.altarex.android.andpadchat.ui.activities.BaseActivity

class ChatSearchWorkFlowActivity : BaseActivity() {

    //region プロパティ
    private lateinit var fragment: SearchChatWorkFlowFragment
    //endregion

    //region ライフサイクルイベント
    override fun onBackPressed() {
        // Shares the SEARCH_CHATS_BY_ORDER_FLOW content type with ChatSearchResultActivity but
        // uses SELECT_BACK_TO_SEARCH_SCREEN, which tells leaving this screen apart from leaving
        // the results screen, logged as SELECT_BACK_TO_FLOW_LIST_SCREEN.
        AnalyticsTracker.logEvent(
            AnalyticsTracker.AnalyticsEvent.SELECT_CONTENT,
            AnalyticsTracker.ContentType.SEARCH_CHATS_BY_ORDER_FLOW,
            AnalyticsTracker.ItemType.SELECT_BACK_TO_SEARCH_SCREEN
        )

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<ToolbarBinding9>(this,
            R.layout.activity_chat_search_work_flow
        )
        initToolbarWithUpNavigation(binding.toolbar)
        // Creating the fragment only when there is no saved state avoids a second copy on top of
        // the one the FragmentManager restores.
        if (savedInstanceState == null) {
            fragment = SearchChatWorkFlowFragment.newInstance()
            replaceFragment(fragment, R.id.content_view)
        } else {
            // The cast throws if the container does not hold a SearchChatWorkFlowFragment.
            fragment = supportFragmentManager.findFragmentById(R.id.content_view) as SearchChatWorkFlowFragment
        }
    }
    //endregion

    //region 静的メソッド
    companion object {

        fun createIntent(activity: Activity): Intent {
            return Intent(activity, ChatSearchWorkFlowActivity::class.java)
        }
    }
    //endregion
}
