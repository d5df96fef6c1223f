/*
 * Hosts the message search screen: createIntent packs a chat token and an optional chat id into
 * extras, and onCreate inflates the toolbar layout, enables up navigation and attaches a
 * SearchFragment built from the token. On first creation the fragment is made and placed in
 * content_view. After recreation, the instance the fragment manager restored there is looked up
 * instead, so the fragment is not added a second time.
 */
package jp.altarex.android.andpadchat.ui.activities.chat.search.message

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.ToolbarBinding3
import jp.altarex.android.andpadchat.ui.activities.BaseActivity
import jp.altarex.android.andpadchat.messagedetail.SearchFragment

class ChatMessageSearchActivity : BaseActivity() {

    private lateinit var searchFragment: SearchFragment

    companion object {

        private var tokenKey = "chat_token"
        private val chatKey = "chat"



        fun getChatKey(): String {
            return chatKey
        }

        fun getTokenKey(): String {
            return tokenKey
        }

        fun createIntent(
            activity: Activity,
            token: String?,
            chatId: String? = null
        ): Intent {
            val intent = Intent(activity, ChatMessageSearchActivity::class.java)
            intent.putExtra(getTokenKey(), token)
            intent.putExtra(getChatKey(), chatId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding =
            DataBindingUtil.setContentView<ToolbarBinding3>(
                this,
                R.layout.activity_chat_message_search
            )


        initToolbarWithUpNavigation(binding.toolbar)

        if (savedInstanceState == null) {
            val token = intent.getStringExtra(tokenKey)
            // The token extra must be present here: a caller that passed a null token to
            // createIntent makes the !! throw.
            searchFragment = SearchFragment.newInstance(token!!)
            replaceFragment(searchFragment, R.id.content_view)
        } else {
            searchFragment = supportFragmentManager.findFragmentById(R.id.content_view) as SearchFragment
        }
    }

}
