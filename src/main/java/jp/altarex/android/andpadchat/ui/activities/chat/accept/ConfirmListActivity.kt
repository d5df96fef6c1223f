/*
 * Shows the confirmation list for one chat by hosting a ConfirmListFragment in content_view, under
 * a toolbar titled from confirm_list with an up button. The token is read only on first creation.
 * After recreation, the fragment restored by the FragmentManager is looked up again instead of
 * being rebuilt.
 */
package jp.altarex.android.andpadchat.ui.activities.chat.accept

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.ToolbarFrameBinding
import jp.altarex.android.andpadchat.screens.injectors.panel.ConfirmListFragment
import jp.altarex.android.andpadchat.ui.activities.BaseActivity

class ConfirmListActivity : BaseActivity() {

    private lateinit var fragment: ConfirmListFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ToolbarFrameBinding>(this, R.layout.activity_confirm_list)
        val toolbar = binding.toolbar
        toolbar.setTitle(getString(R.string.confirm_list))
        initToolbarWithUpNavigation(toolbar)

        if (savedInstanceState == null) {
            val chatToken = intent.getStringExtra(getTokenKey())
            // A missing chat_token extra throws a NullPointerException here.
            fragment = ConfirmListFragment.Factory.newInstance(chatToken!!)
            replaceFragment(fragment, R.id.content_view)
        } else {
            // The restored fragment in content_view must be a ConfirmListFragment, or this cast
            // throws.
            fragment = supportFragmentManager.findFragmentById(R.id.content_view) as ConfirmListFragment
        }
    }

    companion object Launcher {

        private var tokenKey: String = "chat_token"
        private val chatKey: String = "chat"

        /**
         * The token and chat are stored under the companion's keys. Either may be null at this
         * point, but onCreate needs the token.
         */
        fun createIntent(activity: Activity, token: String?, chat: String?): Intent {
            val intent = Intent(activity, ConfirmListActivity::class.java)
            intent.putExtra(getTokenKey(), token)
            intent.putExtra(getChatKey(), chat)
            return intent
        }

        fun getChatKey(): String {
            return chatKey
        }

        fun getTokenKey(): String {
            return tokenKey
        }
    }
}
