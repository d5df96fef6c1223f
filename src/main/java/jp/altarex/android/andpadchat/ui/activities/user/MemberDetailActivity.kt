/*
 * Shows a member's detail screen bound to ChatInfoViewModel and reacts to the view model's
 * listener callbacks. Depending on the callback it dials, sends mail, opens a chat or shows a
 * message. onCreate must inject first, then copy the Intent extras into the view model and set it
 * as listener, and only then bind and start loading. onDestroy disposes the view model. The
 * companion's key getters are the single source of the extra names, which both createIntent and
 * onCreate use.
 */
package jp.altarex.android.andpadchat.ui.activities.user

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import javax.inject.Inject
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.ClientDetailBinding
import jp.altarex.android.andpadchat.libs.utils.UserPreferences
import jp.altarex.android.andpadchat.models.ChatRoom
import jp.altarex.android.andpadchat.models.Member
import jp.altarex.android.andpadchat.ui.activities.BaseActivity
import jp.altarex.android.andpadchat.ui.activities.chat.ChatDetailActivity
import jp.altarex.android.andpadchat.viewmodel.ChatInfoViewModel

class MemberDetailActivity : BaseActivity(), ChatInfoViewModel.ChatInfoListener {

    @JvmField
    @Inject
    var userPreferences: UserPreferences? = null

    /**
     * Assigned by injection in onCreate; every later use relies on that having run first.
     */
    @Inject
    lateinit var viewModel: ChatInfoViewModel
    private lateinit var binding: ClientDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityComponent?.injectMemberDetailActivity(this)

        // userId falls back to 0 when the extra is absent, and member becomes null if the extra is
        // missing or not a Member.
        with(viewModel) {
            member = intent.getSerializableExtra(getMemberExtraKey()) as? Member
            token = intent.getStringExtra(getTokenExtraKey())
            userId = intent.getLongExtra(getUserIdExtraKey(), 0)
            listener = this@MemberDetailActivity
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_member_detail)
        binding.setViewModel(viewModel)
        // Loading starts only after member, token, userId and listener are all set, so callbacks
        // reach this activity.
        viewModel.loadUserDetail()

        setSupportActionBar(binding.toolbar)
        if (supportActionBar != null) {
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the view model's resources once the activity is destroyed.
        viewModel.dispose()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up button finishes the activity, and the item still goes on to super, whose result
        // is returned.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Opens the dialer for the member's phone number; does nothing when tel is null.
     */
    override fun onCallRequested() {
        val tel = viewModel.member?.tel
        tel?.let {
            val intent = Intent()
            intent.action = Intent.ACTION_DIAL
            intent.data = Uri.parse("tel:$tel")
            startActivity(intent)
        }
    }

    /**
     * The single positive button uses the no-op listener, so pressing it just closes the dialog.
     */
    override fun onSelf() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(R.string.cannot_open_your_own_chat)
        builder.setPositiveButton(R.string.yes, DismissDialogListener)
        builder.show()
    }

    override fun onChatCreated(chat: ChatRoom) {
        openChatRoom(chat)
    }

    override fun onMailRequested() {
        // Does nothing when the member or its email is null; otherwise builds a mailto Intent and
        // lets the user choose an app from an untitled chooser.
        viewModel.member?.email?.let { email ->
            val intent = Intent()
            intent.action = Intent.ACTION_SENDTO
            intent.type = "text/plain"
            intent.data = Uri.parse("mailto:$email")
            startActivity(Intent.createChooser(intent, null))
        }
    }

    /**
     * Only the chat token is passed on, under the key ChatDetailActivity defines.
     */
    private fun openChatRoom(chat: ChatRoom) {
        val intent = Intent(this, ChatDetailActivity::class.java)
        intent.putExtra(ChatDetailActivity.tokenKey, chat.token)
        startActivity(intent)
    }

    companion object {
        /** Intentに注入するメンバーキー */
        private const val MEMBER_EXTRA = "member"
        /** Intentに注入するユーザーIDキー */
        private const val USER_ID_EXTRA = "user_id"
        /** Intentに注入するトークンキー */
        private const val TOKEN_EXTRA = "token"

        /**
         * The getters expose the private keys so the same strings are used for both writing and
         * reading extras.
         */
        fun getMemberExtraKey(): String {
            return MEMBER_EXTRA
        }

        fun getTokenExtraKey(): String {
            return TOKEN_EXTRA
        }

        fun getUserIdExtraKey(): String {
            return USER_ID_EXTRA
        }

        /** Intentを作成する */
        fun createIntent(context: Context, member: Member?, userId: Long?, token: String?): Intent {
            return Intent(context, MemberDetailActivity::class.java).apply {
                putExtra(getMemberExtraKey(), member)
                putExtra(getUserIdExtraKey(), userId)
                putExtra(getTokenExtraKey(), token)
            }
        }
    }
}
