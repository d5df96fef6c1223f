/*
 * Hosts a SearchChatProjectFragment under a toolbar with up navigation, creating it on a first
 * launch and reusing the one restored into content_view otherwise. Unlike the other search screens
 * it keeps the default back behaviour without logging an analytics event, and createIntent builds
 * an Intent with no extras.
 */
package jp.altarex.android.andpadchat.ui.activities.chat.search.chat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.ToolbarBinding7
import jp.altarex.android.andpadchat.screens.injectors.detail.SearchChatProjectFragment
import jp.altarex.android.andpadchat.ui.activities.BaseActivity

class ChatSearchProjectActivity : BaseActivity() {

    //region プロパティ
    private lateinit var fragment: SearchChatProjectFragment
    //endregion

    //region ライフサイクルイベント
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<ToolbarBinding7>(this,
            R.layout.activity_chat_search_project
        )
        initToolbarWithUpNavigation(binding.toolbar)
        // savedInstanceState is null only on a first launch, which is the one case where the
        // fragment is built and attached here.
        if (savedInstanceState == null) {
            fragment = SearchChatProjectFragment.newInstance()
            replaceFragment(fragment, R.id.content_view)
        } else {
            // The cast fails if the content view holds no SearchChatProjectFragment after restore.
            fragment = supportFragmentManager.findFragmentById(R.id.content_view) as SearchChatProjectFragment
        }
    }
    //endregion

    //region 静的メソッド
    companion object {

        fun createIntent(activity: Activity): Intent {
            return Intent(activity, ChatSearchProjectActivity::class.java)
        }
    }
    //endregion
}
