/*
 * Lists projects from ProjectListViewModel in a RecyclerView and loads more when the list is
 * scrolled to its end. The presenter injects the view model in onCreate. onCreateView then binds
 * it to the layout, builds the adapter on the view model's observable project list and calls
 * reload. The adapter subscribes to that list through ObservableListAdapterCallback, so later
 * changes the view model makes reach the RecyclerView without further calls from the fragment.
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
import jp.altarex.android.andpadchat.binding.ChatSearchProjectBinding
import jp.altarex.android.andpadchat.binding.ItemSectionBinding
import jp.altarex.android.andpadchat.libs.listener.EndlessScrollListener
import jp.altarex.android.andpadchat.binding2.ObservableListAdapterCallback
import jp.altarex.android.andpadchat.fragment.BaseFragment
import jp.altarex.android.andpadchat.ui.views.customview.BaseListAdapter
import jp.altarex.android.andpadchat.ui.views.customview.BindingViewHolder
import jp.altarex.android.andpadchat.viewmodel.ProjectListViewModel
import jp.altarex.android.andpadchat.viewmodel.ProjectViewModel

class SearchChatProjectFragment : BaseFragment() {

    private var binding: ChatSearchProjectBinding? = null

    /**
     * Created only when setupRecyclerView finds a context.
     */
    private lateinit var adapter: SearchProjectAdapter

    /**
     * Set by the presenter in onCreate, and it must be set before onCreateView uses it.
     */
    lateinit var viewModel: ProjectListViewModel

    private fun setupRecyclerView() {
        context?.let {
            adapter = SearchProjectAdapter(it, viewModel.getProjects())
            binding?.recyclerView?.adapter = adapter

            val linearLayoutManager = LinearLayoutManager(context)
            binding?.recyclerView?.layoutManager = linearLayoutManager
            // Scrolling to the end calls loadMore; the top callback is left empty.
            binding?.recyclerView?.addOnScrollListener(object : EndlessScrollListener(linearLayoutManager) {

                override fun onScrolledToTop() {
                    // do nothing
                }

                override fun onLoadMore() {
                    viewModel.loadMore()
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection here is what makes viewModel usable in onCreateView.
        presenter?.injectSearchChatProjectFragment(this)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ChatSearchProjectBinding.inflate(inflater, container, false)
        binding?.setViewModel(viewModel)
        setupRecyclerView()
        // Runs after the adapter is attached and listening, so the reloaded list is reported to
        // it.
        viewModel.reload()
        return binding?.root
    }

    companion object {

        fun newInstance(): SearchChatProjectFragment {
            return SearchChatProjectFragment()
        }
    }

    private class SearchProjectAdapter(context: Context, list: ObservableList<ProjectViewModel>)
        : BaseListAdapter<ProjectViewModel, BindingViewHolder<ViewDataBinding>>(context, list) {

        init {
            // Forwarding of list changes is handed to the shared ObservableListAdapterCallback
            // instead of being written out per callback as in the other search adapters.
            list.addOnListChangedCallback(ObservableListAdapterCallback(this))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
            // Every row uses one layout, so no getItemViewType override is needed.
            return BindingViewHolder(context, parent, R.layout.view_search_chat_project_cell)
        }

        override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
            // The cell's binding is cast to ItemSectionBinding and given this row's
            // ProjectViewModel. executePendingBindings applies it before the row is drawn.
            val vm = getItem(position)
            (holder.binding as ItemSectionBinding).let {
                it.setViewModel(vm)
                it.executePendingBindings()
            }
        }
    }
}
