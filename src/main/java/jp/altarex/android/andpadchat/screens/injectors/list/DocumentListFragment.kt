/*
 * Shows a chat's documents as a vertical list and passes taps on a document to the hosting
 * Activity. onAttach requires the host to implement OnDocumentSelectedListener and keeps it.
 * onCreate has the presenter inject the view model, then seeds it from the arguments bundle.
 * onCreateView binds the layout, gives the adapter the view model's documents and the kept
 * listener, and starts a refresh. onDetach disposes the view model and drops the listener, so
 * every step depends on the injection in onCreate having set viewModel first.
 */
package jp.altarex.android.andpadchat.screens.injectors.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import jp.altarex.android.andpadchat.binding.DocumentListFragmentBinding
import jp.altarex.android.andpadchat.models.BaseModel
import jp.altarex.android.andpadchat.models.Document
import jp.altarex.android.andpadchat.adapters.DocumentListAdapter
import jp.altarex.android.andpadchat.fragment.BaseFragment
import jp.altarex.android.andpadchat.viewmodel.ChatDocumentsViewModel

/**
 * Fragment showing a document list.
 */
class DocumentListFragment : BaseFragment() {
    /**
     * Not assigned in this class; it must be set by the injection call in onCreate, because the
     * lines right after that call read it.
     */
    lateinit var viewModel: ChatDocumentsViewModel

    /**
     * With the value 1, onCreateView picks a LinearLayoutManager; a value above 1 would give a
     * grid with that many columns.
     */
    private val spanCount = 1

    private var listener: OnDocumentSelectedListener? = null
    private var adapter: DocumentListAdapter? = null

    private lateinit var binding: DocumentListFragmentBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Fails at attach time if the host lacks the callback, instead of failing later when a
        // document is tapped.
        if (context !is OnDocumentSelectedListener) {
            throw RuntimeException("$context must implement OnListFragmentInteractionListener")
        }

        listener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter?.injectDocumentListFragment(this)

        // With no arguments bundle, the view model keeps whatever id, chat id and search text it
        // already had.
        arguments?.let {
            // A missing key yields BaseModel.INVALID_ID, which the check below treats as having no
            // id.
            viewModel.currentId = it.getLong(ARG_ORDER_ID, BaseModel.INVALID_ID)
            viewModel.setChatId(
                it.getLong(
                    ARG_DOCUMENT_TAG,
                    BaseModel.INVALID_ID
                )
            )

            // The token argument becomes search text, and the view model is disabled, only when no
            // valid id was passed.
            if (viewModel.currentId == BaseModel.INVALID_ID) {
                viewModel.searchText = it.getString(ARG_CHAT_TOKEN)
                viewModel.setEnabled(false)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DocumentListFragmentBinding.inflate(inflater).apply {
            setListViewModel(viewModel)

            val documentList = documentList
            when {
                spanCount <= 1 -> {
                    documentList.layoutManager = LinearLayoutManager(requireContext())
                }
                else -> {
                    documentList.layoutManager = GridLayoutManager(requireContext(), spanCount)
                }
            }

            // Passes the listener kept in onAttach, so taps in the list reach the host Activity.
            adapter = DocumentListAdapter(requireContext(), viewModel.getDocuments(), listener)
            documentList.adapter = adapter
        }

        // Runs each time the view is created, so a rebuilt view reloads its documents.
        viewModel.refresh()

        return binding.root
    }

    override fun onDetach() {
        viewModel.dispose()
        listener = null
        super.onDetach()
    }

    companion object {
        private const val ARG_ORDER_ID = "order_id"
        private const val ARG_DOCUMENT_TAG = "document_tag"
        private const val ARG_CHAT_TOKEN = "chat_token"

        /**
         * Public alias of the private key, so callers can fill the arguments bundle with the same
         * key that onCreate reads.
         */
        val chatToken = ARG_CHAT_TOKEN
    }

    interface OnDocumentSelectedListener {
        fun onDocumentSelected(document: Document)
    }
}
