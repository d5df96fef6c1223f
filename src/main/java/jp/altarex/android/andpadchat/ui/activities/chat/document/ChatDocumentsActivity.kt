/*
 * Lists the documents of one chat. onCreate reads the chat token from the intent under getTokenKey
 * and hands it to a new DocumentListFragment as an argument keyed by
 * DocumentListFragment.chatToken, then shows the fragment in container. The fragment reports a tap
 * through OnDocumentSelectedListener. This activity implements that listener by starting
 * DocumentDetailActivity with the chosen document and the same token.
 */
package jp.altarex.android.andpadchat.ui.activities.chat.document

import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.ToolbarContainerBinding2
import jp.altarex.android.andpadchat.models.Document
import jp.altarex.android.andpadchat.screens.injectors.list.DocumentListFragment
import jp.altarex.android.andpadchat.ui.activities.BaseActivity

class ChatDocumentsActivity : BaseActivity(), DocumentListFragment.OnDocumentSelectedListener {

    private var fragment: DocumentListFragment? = null
    private var chatToken: String? = null
    private lateinit var binding: ToolbarContainerBinding2

    /**
     * The list fragment's transaction is on the back stack, so finish() makes one back press close
     * the screen rather than only popping the fragment.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ToolbarContainerBinding2>(this, R.layout.activity_chat_documents)
        activityComponent?.injectChatDocumentsActivity(this)

        chatToken = intent.getStringExtra(getTokenKey())
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
        }

        val args = Bundle()
        args.putString(DocumentListFragment.chatToken, chatToken)

        fragment = DocumentListFragment()
        fragment!!.arguments = args

        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.container, fragment ?: throw IllegalArgumentException("replace target fragment is null"))
        ft.addToBackStack(null)
        ft.commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar's up arrow, enabled in onCreate, closes this screen the same way back does.
        if (id == android.R.id.home) {
            // back
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDocumentSelected(document: Document) {
        // Passes on the token read in onCreate, which is null if the launching intent had none.
        startActivity(DocumentDetailActivity.createIntent(this@ChatDocumentsActivity, document, chatToken))
    }

    companion object Launcher {

        private var tokenKey: String = "chat_token"

        fun getTokenKey(): String {
            return tokenKey
        }
    }
}
