/*
 * Hosts a SearchChatFragment under a toolbar with up navigation, and logs a back-navigation
 * analytics event before the default back handling runs; callers start it through createIntent,
 * which carries no extras.
 */
package jp.altarex.android.andpadchat.ui.activities.chat.search.chat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.ToolbarBinding6
import jp.altarex.android.andpadchat.screens.injectors.detail.SearchChatFragment
import jp.altarex.android.andpadchat.services.firebase.AnalyticsTracker
import jp.altarex.android.andpadchat.ui.activities.BaseActivity

class ChatSearchActivity : BaseActivity() {

    //region プロパティ
    private lateinit var fragment: SearchChatFragment
    //endregion

    //region ライフサイクルイベント
    override fun onBackPressed() {
        // Logged before super so the event is recorded even though the default handling may finish
        // the activity.
        AnalyticsTracker.logEvent(
            AnalyticsTracker.AnalyticsEvent.SELECT_CONTENT,
            AnalyticsTracker.ContentType.SEARCH,
            AnalyticsTracker.ItemType.SELECT_BACK_SCREEN
        )

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<ToolbarBinding6>(this,
            R.layout.activity_chat_search
        )
        initToolbarWithUpNavigation(binding.toolbar)
        // Only a fresh start creates the fragment; after a restore the FragmentManager has already
        // re-added it to content_view, so it is looked up instead of being added twice.
        if (savedInstanceState == null) {
            fragment = SearchChatFragment.newInstance()
            replaceFragment(fragment, R.id.content_view)
        } else {
            fragment = supportFragmentManager.findFragmentById(R.id.content_view) as SearchChatFragment
        }
    }
    //endregion

    //region 静的メソッド
    companion object {

        fun createIntent(activity: Activity): Intent {
            return Intent(activity, ChatSearchActivity::class.java)
        }
    }
    //endregion
}
