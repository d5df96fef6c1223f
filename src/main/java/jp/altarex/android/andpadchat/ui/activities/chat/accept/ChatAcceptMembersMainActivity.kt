/*
 * Opens the member confirmation screen for a chat message. createIntent packs a chat token, a
 * message id, a message unique id and an answer type into the intent. onCreate reads them back
 * with the same key getters and hands them to a ConfirmTabsFragment in content_view. The answer
 * type travels as its enum name and is turned back into an Answer when the screen opens. On first
 * creation the fragment is built and added; after recreation, the copy restored by the
 * FragmentManager is looked up instead, so no second fragment is added.
 */
package jp.altarex.android.andpadchat.ui.activities.chat.accept

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.ToolbarContainerBinding
import jp.altarex.android.andpadchat.libs.chat.Answer
import jp.altarex.android.andpadchat.screens.injectors.panel.ConfirmTabsFragment
import jp.altarex.android.andpadchat.ui.activities.BaseActivity

class ChatAcceptMembersMainActivity : BaseActivity() {

    private lateinit var fragment: Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ToolbarContainerBinding>(this, R.layout.activity_chat_accept_members)
        activityComponent?.injectChatAcceptMembersMainActivity(this)

        val toolbar = binding.toolbar
        toolbar.setTitle(getString(R.string.confirm_member))

        initToolbarWithUpNavigation(toolbar)
        val intent = intent
        val chatToken = intent.getStringExtra(getTokenKey())
        val messageId = intent.getStringExtra(getMessageIdKey())
        val messageUniqueId = intent.getStringExtra(getMessageUniqueIdKey())
        // Rebuilds the enum from the name written by createIntent. A missing extra gives null, and
        // a string that names no Answer constant makes valueOf throw IllegalArgumentException.
        val answerType: Answer? = if (intent.getStringExtra(getAnswerTypeKey()) != null) {
            Answer.valueOf(intent.getStringExtra(getAnswerTypeKey())!!)
        } else {
            null
        }

        if (savedInstanceState == null) {
            // The chat token is required: a missing token extra throws a NullPointerException at
            // !!, while the message id, unique id and answer type may be null.
            fragment = ConfirmTabsFragment.Factory.newInstance(this, chatToken!!, messageId, messageUniqueId, answerType)
            replaceFragment(fragment, R.id.content_view)
        } else {
            // Whatever fragment was restored into content_view must be a ConfirmTabsFragment, or
            // this cast throws.
            fragment = supportFragmentManager.findFragmentById(R.id.content_view) as ConfirmTabsFragment
        }
    }

    companion object Launcher {

        private val tokenKey: String = "chat_token"
        private val messageIdKey: String = "message_id"
        private val messageUniqueIdKey: String = "message_unique_id"
        private val answerTypeKey: String = "answer_type"

        fun createIntent(context: Context, chatToken: String, messageId: String?, messageUniqueId: String?, answerType: Answer): Intent? {
            val intent = Intent(context, ChatAcceptMembersMainActivity::class.java)
            intent.putExtra(getTokenKey(), chatToken)
            intent.putExtra(getMessageIdKey(), messageId)
            intent.putExtra(getMessageUniqueIdKey(), messageUniqueId)
            intent.putExtra(getAnswerTypeKey(), answerType.name)
            return intent
        }

        fun getAnswerTypeKey(): String {
            return answerTypeKey
        }

        fun getTokenKey(): String {
            return tokenKey
        }

        fun getMessageIdKey(): String {
            return messageIdKey
        }

        fun getMessageUniqueIdKey(): String {
            return messageUniqueIdKey
        }
    }
}
