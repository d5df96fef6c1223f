/*
 * Hosts the settings screen for one chat room. createIntent passes a token and a serialized
 * ChatRoom. onCreate reads the room first; if a token is present, it then replaces
 * chat_setting_container with a ChatSettingFragment built from both, and finally installs the
 * toolbar as the action bar with up navigation. The room must be read before showSettingFragment
 * runs, because the fragment is built from the chat field. Back and home both end by finishing the
 * activity.
 */
package jp.altarex.android.andpadchat.ui.activities.chat.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.models.ChatRoom
import jp.altarex.android.andpadchat.ui.activities.BaseActivity
import jp.altarex.android.andpadchat.chatsettings.ChatSettingFragment

class ChatSettingActivity : BaseActivity() {
    private var toolbar: Toolbar? = null

    private var chat: ChatRoom? = null

    private var settingFragment: ChatSettingFragment? = null

    companion object {
        private val REQUEST_CODE = 10001
        private val tokenKey = "chat_token"
        private val chatKey = "chat"
        private val titleKey = "title"

        fun getChatKey(): String {
            return chatKey
        }

        fun getTokenKey(): String {
            return tokenKey
        }

        fun getTitleKey(): String {
            return titleKey
        }

        fun getRequestCode(): Int {
            return REQUEST_CODE
        }

        fun createIntent(
            activity: Activity,
            token: String,
            chat: ChatRoom
        ): Intent {
            val intent = Intent(activity, ChatSettingActivity::class.java)
            intent.putExtra(getTokenKey(), token)
            intent.putExtra(getChatKey(), chat)
            return intent
        }
    }

    /**
     * Returns null until onCreate has looked the toolbar up.
     */
    fun getToolbar(): Toolbar? {
        return toolbar
    }

    fun showSettingFragment(token: String) {
        val fragmentManager = supportFragmentManager
        settingFragment = ChatSettingFragment.newInstance(token, chat)
        fragmentManager.beginTransaction().run {
            // The replace is recorded on the back stack, so the default back handling pops this
            // transaction first.
            addToBackStack(null)
            this.replace(R.id.chat_setting_container, settingFragment ?: throw IllegalStateException("target replace fragment is null"))
            this.commit()
        }
    }

    override fun onBackPressed() {
        // finish follows the default handling, so one back press both pops the settings
        // transaction and closes the activity.
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_setting)

        // from intent extras
        if (intent.getSerializableExtra(chatKey) != null) {
            chat = intent.getSerializableExtra(chatKey) as ChatRoom
        }

        val token: String? = intent.getStringExtra(tokenKey)

        if (token != null) {
            showSettingFragment(token)
        }

        toolbar = findViewById(R.id.toolbar)
        // createIntent puts no title extra, so the layout's title stays unless the launching
        // intent carries one under titleKey.
        val title = intent.getStringExtra(titleKey)
        if (title != null) {
            toolbar?.title = title
        }
        setSupportActionBar(toolbar)

        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
