package jp.altarex.android.andpadchat.ui.activities.chat.search.chat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.databinding.ActivityChatSearchCompanyBinding
import jp.altarex.android.andpadchat.ui.fragments.chat.search.chat.ChatSearchCompanyFragment
import jp.altarex.android.andpadchat.services.firebase.AnalyticsTracker
import jp.altarex.android.andpadchat.ui.activities.BaseActivity

class ChatSearchCompanyActivity : BaseActivity() {

    //region プロパティ
    private lateinit var fragment: ChatSearchCompanyFragment
    //endregion

    //region ライフサイクルイベント
    override fun onBackPressed() {
        // This is logged as a back action from search-by-client before the default back handling
        // runs.
        AnalyticsTracker.instance.logEvent(
            AnalyticsTracker.AnalyticsEvent.SELECT_CONTENT,
            AnalyticsTracker.ContentType.SEARCH_CHATS_BY_CLIENT,
            AnalyticsTracker.ItemType.SELECT_BACK_SCREEN
        )

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<ActivityChatSearchCompanyBinding>(this,
            R.layout.activity_chat_search_company
        )
        initToolbarWithUpNavigation(binding.toolbar)
        // The fragment is added only on first creation. A restored instance reuses the fragment
        // already in the container.
        if (savedInstanceState == null) {
            fragment = ChatSearchCompanyFragment.newInstance()
            replaceFragment(fragment, R.id.content_view)
        } else {
            // The cast throws when the restored container does not hold a
            // ChatSearchCompanyFragment.
            fragment = supportFragmentManager.findFragmentById(R.id.content_view) as ChatSearchCompanyFragment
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
