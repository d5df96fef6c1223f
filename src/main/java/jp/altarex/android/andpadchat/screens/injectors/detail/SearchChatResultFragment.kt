/*
 * Wires a search result list to ChatSearchViewModel: onCreate injects the view model, then
 * onCreateView inflates the binding, attaches an adapter backed by the view model's items, decodes
 * the arguments and starts one initial search for the chosen kind. Later pages come from the
 * scroll listener, which repeats the same kind using the fields saved during that decoding. The
 * adapter mirrors every change of the observable list into RecyclerView notifications, so the
 * fragment never hands rows over itself.
 */
package jp.altarex.android.andpadchat.screens.injectors.detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.ChatSearchResultBinding
import jp.altarex.android.andpadchat.binding.UserInfoBinding
import jp.altarex.android.andpadchat.libs.chat.OrderStatus
import jp.altarex.android.andpadchat.libs.chat.TargetKind
import jp.altarex.android.andpadchat.libs.listener.EndlessScrollListener
import jp.altarex.android.andpadchat.fragment.BaseFragment
import jp.altarex.android.andpadchat.ui.views.customview.BaseListAdapter
import jp.altarex.android.andpadchat.ui.views.customview.BindingViewHolder
import jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel2
import jp.altarex.android.andpadchat.viewmodel.ChatSearchViewModel

/**
 * Shows chat search results for one target kind read from its arguments: a client, an order
 * work-flow status or a project. Build it with newInstance so the argument keys match.
 */
class SearchChatResultFragment : BaseFragment() {
    /**
     * Set in onCreateView and read only through safe calls, so code that runs before the view
     * exists does nothing with it.
     */
    private var binding: ChatSearchResultBinding? = null

    /**
     * Injected in onCreate through presenter; if presenter is null it stays unset and the first
     * read in onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ChatSearchViewModel

    /**
     * Only the CLIENT branch writes it; onLoadMore reuses it so later pages ask for the same
     * client.
     */
    private var clientId: Long = 0

    /**
     * Stays null when the type argument is absent; then no search starts and onLoadMore takes the
     * else branch.
     */
    private var searchChatType: TargetKind? = null

    /**
     * Parsed status for ORDER_WORK_FLOW, reused by onLoadMore; while it is null neither the first
     * search nor paging runs.
     */
    private var workFlowType: OrderStatus? = null

    private var adapter: SearchChatAdapter? = null

    /**
     * Keeps the RecyclerView in step with the view model's observable list, so rows appear as the
     * view model adds results without the fragment copying anything.
     */
    private class SearchChatAdapter(context: Context, list: ObservableList<ChatItemViewModel2>) :
            BaseListAdapter<ChatItemViewModel2, BindingViewHolder<ViewDataBinding>>(context, list) {
        init {
            val listener = object : ObservableList.OnListChangedCallback<ObservableList<ChatItemViewModel2>>() {
                override fun onChanged(viewModels: ObservableList<ChatItemViewModel2>) {
                    notifyDataSetChanged()
                }

                override fun onItemRangeChanged(viewModels: ObservableList<ChatItemViewModel2>, positionStart: Int, itemCount: Int) {
                    notifyItemRangeChanged(positionStart, itemCount)
                }

                override fun onItemRangeInserted(viewModels: ObservableList<ChatItemViewModel2>, positionStart: Int, itemCount: Int) {
                    notifyItemRangeInserted(positionStart, itemCount)
                }

                // Only a single-item move is reported, so a range move of more than one item
                // relies on later notifications to redraw the rest.
                override fun onItemRangeMoved(viewModels: ObservableList<ChatItemViewModel2>, fromPosition: Int, toPosition: Int, itemCount: Int) {
                    notifyItemMoved(fromPosition, toPosition)
                }

                override fun onItemRangeRemoved(viewModels: ObservableList<ChatItemViewModel2>, positionStart: Int, itemCount: Int) {
                    notifyItemRangeRemoved(positionStart, itemCount)
                }
            }
            // The callback stays registered on the view model's list for as long as that list
            // lives; nothing here removes it.
            list.addOnListChangedCallback(listener)
        }

        /**
         * viewType is not read; every row uses the same cell layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
            return BindingViewHolder(context, parent, R.layout.view_chat_cell)
        }

        override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
            val viewModel = getItem(position)
            // This cast only holds while onCreateViewHolder inflates view_chat_cell.
            val binding = holder.binding as UserInfoBinding
            binding.setViewModel(viewModel)
            // Binds at once so the recycled row never shows the previous item's data for a frame.
            binding.executePendingBindings()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is injected here; onCreateView reads it, so injection must run before the
        // view is built.
        presenter?.injectSearchChatResultFragment(this)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ChatSearchResultBinding.inflate(inflater, container, false)
        // Runs after binding is set, since it attaches the adapter and scroll listener to
        // binding's recycler view.
        setupRecyclerView()
        binding?.setViewModel(viewModel)

        val argType = arguments?.getString(SEARCH_CHAT_TYPE_KEY)
        if (argType != null) {
            // valueOf throws if the string is not an exact TargetKind name.
            searchChatType = TargetKind.valueOf(argType)
        }
        // At most one request starts here, and because this runs in onCreateView it starts again
        // whenever the fragment's view is rebuilt.
        if (searchChatType == TargetKind.CLIENT) {
            // newInstance always stores the client id, so 0 appears only when arguments are
            // absent.
            clientId = arguments?.getLong(CLIENT_ID_KEY) ?: 0
            viewModel.searchForClient(clientId)
        } else if (searchChatType == TargetKind.ORDER_WORK_FLOW) {
            val workFlowTypeArg = arguments?.getString(SEARCH_CHAT_WORK_FLOW_TYPE_KEY)
            if (workFlowTypeArg != null) {
                // A missing status skips the search entirely, leaving the list empty.
                workFlowType = OrderStatus.valueOf(workFlowTypeArg)
            }
            val workFlow = workFlowType
            if (workFlow != null) {
                viewModel.searchForWorkFlow(workFlow)
            }
        } else if (searchChatType == TargetKind.PROJECT) {
            // Reads the project id under the same key newInstance writes; getLong returns 0 if no
            // project id was passed.
            val clientId = requireArguments().getLong("PROJECT_ID")
            viewModel.reloadForClient(clientId)
        }

        return binding?.root
    }

    private fun setupRecyclerView() {
        // Without a context no adapter or scroll listener is attached and the list stays empty.
        val context = context ?: return
        // The adapter registers on viewModel.items, so this must run after the view model is
        // injected.
        val adapter = SearchChatAdapter(context, viewModel.items)
        this.adapter = adapter
        binding?.recyclerView?.adapter = adapter
        // One vertical column; the scroll listener gets this same instance, so both work from the
        // same positions.
        val layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.layoutManager = layoutManager
        binding?.recyclerView?.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
            override fun onLoadMore() {
                // Paging follows the same target kind and parameters as the first search, so each
                // kind keeps appending to its own result set.
                when (searchChatType) {
                    TargetKind.CLIENT -> viewModel.loadMoreForClient(clientId)
                    // With no parsed status this page request is dropped.
                    TargetKind.ORDER_WORK_FLOW -> workFlowType?.let { viewModel.loadMoreForWorkFlow(it) }
                    // Unlike the first PROJECT request, this call passes no project id.
                    TargetKind.PROJECT -> viewModel.reloadClientChats()
                    else -> {}
                }
            }

            // Reaching the top loads nothing; only onLoadMore fetches.
            override fun onScrolledToTop() {}
        })
    }

    companion object {

        /**
         * These keys are shared by newInstance and onCreateView; the project id key is a literal
         * written in both places, so a rename must change both.
         */
        val CLIENT_ID_KEY = "CLIENT_ID"
        val SEARCH_CHAT_TYPE_KEY = "SEARCH_CHAT_TYPE"
        val SEARCH_CHAT_WORK_FLOW_TYPE_KEY = "SEARCH_CHAT_WORK_FLOW_TYPE"

        /**
         * projectId is stored only when given; workFlowType may be null and is then read back as
         * absent.
         */
        fun newInstance(clientId: Long, searchChatType: String, workFlowType: String?, projectId: Long?): SearchChatResultFragment {
            // searchChatType must be an exact TargetKind name such as CLIENT, and workFlowType an
            // OrderStatus name, or onCreateView throws from valueOf.
            val fragment = SearchChatResultFragment()
            val args = Bundle().apply {
                putLong(CLIENT_ID_KEY, clientId)
                if (projectId != null) {
                    putLong("PROJECT_ID", projectId)
                }
                putString(SEARCH_CHAT_TYPE_KEY, searchChatType)
                putString(SEARCH_CHAT_WORK_FLOW_TYPE_KEY, workFlowType)
            }
            // Arguments are set before the fragment is attached, so they come back with it when
            // the system recreates it.
            fragment.arguments = args
            return fragment
        }
    }
}
