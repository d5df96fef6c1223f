/*
 * Shows one message found by a search, opened through createIntent, which stores the token, the
 * chosen message id, the keyword and the full array of result ids as extras. onCreate sets the
 * keyword as the toolbar title, enables up navigation and builds a MessageDetailFragment from all
 * four values into content_view. Unlike the search screen, a recreated instance does not restore
 * its fragment: it finishes, which takes the user back to the screen that launched it.
 */
package jp.altarex.android.andpadchat.ui.activities.chat.search.message

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.ToolbarFrameBinding2
import jp.altarex.android.andpadchat.ui.activities.BaseActivity
import jp.altarex.android.andpadchat.messagedetail.MessageDetailFragment

class ChatMessageSearchDetailActivity : BaseActivity() {

    private lateinit var detailFragment: MessageDetailFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding =
            DataBindingUtil.setContentView<ToolbarFrameBinding2>(
                this,
                R.layout.activity_chat_message_search_detail
            )

        val searchKeyWord = intent.getStringExtra(searchKeyWordKey)

        // The keyword becomes the title as it is, so a null keyword leaves the toolbar with no
        // title text.
        binding.toolbar.title =searchKeyWord
        initToolbarWithUpNavigation(binding.toolbar)

        if (savedInstanceState == null) {
            val token = intent.getStringExtra(tokenKey)
            val messageId = intent.getStringExtra(messageIdKey)
            val messageIds = intent.getStringArrayExtra(messageIdsKey)
            // Token, message id and id array are required, and a missing one makes its !! throw;
            // only the keyword may be null.
            detailFragment = MessageDetailFragment.newInstance(token!!, messageId!!, messageIds!!, searchKeyWord)
            replaceFragment(detailFragment, R.id.content_view)
        } else {
            finish()
        }
    }

    companion object {

        private var tokenKey = "chat_token"
        private var messageIdKey = "message_id"
        private var messageIdsKey = "message_ids"
        private var searchKeyWordKey = "search_key_word"


        fun getTokenKey(): String {
            return tokenKey
        }

        fun getMessageIdKey(): String {
            return messageIdKey
        }


        fun getMessageIdsKey(): String {
            return messageIdsKey
        }

        fun getSearchKeyWordKey(): String {
            return searchKeyWordKey
        }

        fun createIntent(
            activity: Activity,
            token: String?,
            messageId: String?,
            searchKeyWord: String?,
            messageIds: Array<String>
        ): Intent {
            val intent = Intent(activity, ChatMessageSearchDetailActivity::class.java)
            intent.putExtra(getTokenKey(), token)
            intent.putExtra(getMessageIdKey(), messageId)
            intent.putExtra(getSearchKeyWordKey(), searchKeyWord)
            intent.putExtra(getMessageIdsKey(), messageIds)
            return intent
        }
    }

}
