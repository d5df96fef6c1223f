/*
 * Shows one chat message screen. createIntent packs a chat token, a message id and a title into
 * the intent, and readIntentExtras reads them back through the same companion key getters, so both
 * sides use the same extra names. The title goes to the toolbar, and the token and id go to a
 * ChatMessageFragment placed in chat_container. onCreate must set up the binding before
 * readIntentExtras runs, because the title and the toolbar setup both go through binding.
 */
package jp.altarex.android.andpadchat.ui.activities.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.MessageDetailBinding
import jp.altarex.android.andpadchat.chat.ui.ChatMessageFragment
import jp.altarex.android.andpadchat.ui.activities.BaseActivity

class MessageDetailActivity : BaseActivity() {

    private var token: String? = null
    private var messageId: String? = null
    private var title: String? = ""
    private lateinit var chatFragment: ChatMessageFragment
    lateinit var binding: MessageDetailBinding

    /**
     * The fragment transaction sits on the back stack, so the default back step may only pop it;
     * finish() closes the screen in the same press.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_message_detail)
        binding.setActivity(this)
        activityComponent?.injectBaseActivity(this)
        readIntentExtras()
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }

    private fun readIntentExtras() {
        val intent = intent
        token = intent.getStringExtra(getTokenKey())
        messageId = intent.getStringExtra(getMessageIdKey())
        // A missing title extra becomes an empty string, so the toolbar is given no text rather
        // than null.
        title = intent.getStringExtra(getTitleKey()) ?: ""
        updateTitle(title)

        showChatFragment(token, messageId)
        initToolbarWithUpNavigation(binding.toolbar)
    }

    private fun showChatFragment(token: String?, messageId: String?) {
        val fm = supportFragmentManager
        chatFragment = ChatMessageFragment.newInstance(token, messageId)

        try {
            val ft = fm.beginTransaction()
            ft.addToBackStack(null)
            ft.replace(R.id.chat_container, chatFragment)
            ft.addToBackStack(null)
            ft.commit()
        } catch (e: Exception) {
            // ignore exception
        }

    }

    /**
     * Keeps the title field and the toolbar text in step. The method is public, so code outside
     * this class can also change the toolbar title after launch.
     */
    fun updateTitle(title: String?) {
        this.title = title
        binding.toolbar.title = title
    }

    companion object Launcher {
        private var tokenKey: String = "chat_token"
        private var titleKey: String = "chat_title"
        private var messageIdKey: String = "message_id"

        fun createIntent(context: Context, token: String, messageId: String, title: String?): Intent {
            return Intent(context, MessageDetailActivity::class.java).apply {
                putExtra(getTokenKey(), token)
                putExtra(getMessageIdKey(), messageId)
                putExtra(getTitleKey(), title)
            }
        }

        fun getTitleKey(): String {
            return titleKey
        }

        fun getTokenKey(): String {
            return tokenKey
        }

        fun getMessageIdKey(): String {
            return messageIdKey
        }
    }
}
