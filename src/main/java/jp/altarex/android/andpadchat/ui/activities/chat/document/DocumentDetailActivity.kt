/*
 * Shows one chat document and opens it. onCreate gives the injected DocumentViewModel the document
 * and chat token from the intent, using keys that match createIntent, and registers itself as the
 * view model's listener. When FileType.extensionOf finds no extension for the document's name,
 * loadDocument is started. The view model later calls onDocumentReady, which marks the document
 * read and then opens it through ShareHelper. When an extension is found, onCreate starts no load.
 */
package jp.altarex.android.andpadchat.ui.activities.chat.document

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.ScrollToolbarBinding
import jp.altarex.android.andpadchat.libs.chat.FileType
import jp.altarex.android.andpadchat.libs.enummap.ShareHelper
import jp.altarex.android.andpadchat.models.Document
import jp.altarex.android.andpadchat.ui.activities.BaseActivity
import jp.altarex.android.andpadchat.viewmodel.DocumentViewModel

class DocumentDetailActivity : BaseActivity(), DocumentViewModel.DocumentListener {

    override fun onDocumentReady() {
        // set read
        viewModel.markAsRead()
        ShareHelper.openAttachment(this, viewModel.document)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    lateinit var viewModel: DocumentViewModel
    private lateinit var binding: ScrollToolbarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first: viewModel is lateinit and nothing else in this class assigns
        // it.
        activityComponent?.injectDocumentDetailActivity(this)

        // The as? cast gives null when the extra is missing or is not a Document.
        viewModel.document = intent.getSerializableExtra("document") as? Document
        viewModel.chatToken = intent.getStringExtra("chat_token")
        viewModel.listener = this

        // The layout is bound only after the view model's fields are set, so it receives the
        // filled-in view model.
        binding = DataBindingUtil.setContentView<ScrollToolbarBinding>(this, R.layout.activity_document_detail)
        binding.setViewModel(viewModel)

        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
        }

        val ex = FileType.extensionOf(viewModel.document?.name)
        if (ex == null) {
            viewModel.loadDocument()
            return
        }

    }

    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            // back
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object Launcher {
        fun createIntent(context: Context, document: Document?, chatToken: String?): Intent {
            return Intent(context, DocumentDetailActivity::class.java).apply {
                putExtra("document", document)
                putExtra("chat_token", chatToken)
            }
        }
    }
}
