/*
 * Shows a scrolling list of company rows taken from CompanyListViewModel and asks that view model
 * for more as the user scrolls. onCreate has the presenter inject the view model. onCreateView
 * then inflates the layout, connects the RecyclerView to an adapter over the view model's
 * observable company list, binds the view model and calls reload. After that the company list is
 * the shared state: the adapter listens to it and passes each change on to the RecyclerView, so
 * rows appear without the fragment touching the adapter again.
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
import jp.altarex.android.andpadchat.binding.ChatSearchCompanyBinding
import jp.altarex.android.andpadchat.binding.ListHeaderBinding
import jp.altarex.android.andpadchat.libs.listener.EndlessScrollListener
import jp.altarex.android.andpadchat.fragment.BaseFragment
import jp.altarex.android.andpadchat.ui.views.customview.BaseListAdapter
import jp.altarex.android.andpadchat.ui.views.customview.BindingViewHolder
import jp.altarex.android.andpadchat.viewmodel.ClientItemViewModel
import jp.altarex.android.andpadchat.viewmodel.CompanyListViewModel

class SearchChatCompanyFragment
: BaseFragment() {

    // Set in onCreateView. Every use is a safe call, so code that runs while no view exists does
    // nothing instead of throwing.
    private var binding: ChatSearchCompanyBinding? = null

    // Assigned only when setupRecyclerView runs with a context. It keeps the list it was built
    // with, so it shows whatever company list the view model returned at that moment.
    private lateinit var adapter: SearchCompanyAdapter

    // Public lateinit so the presenter can assign it during onCreate. onCreateView reads it, so
    // injection has to happen first.
    lateinit var viewModel: CompanyListViewModel

    private fun setupRecyclerView() {
        // With no context nothing is connected and adapter stays uninitialized.
        context?.let {
            adapter = SearchCompanyAdapter(it, viewModel.getCompanies())
            binding?.recyclerView?.adapter = adapter

            val linearLayoutManager = LinearLayoutManager(context)
            binding?.recyclerView?.layoutManager = linearLayoutManager
            // Only the end-of-list callback does anything; reaching the top is ignored.
            binding?.recyclerView?.addOnScrollListener(object : EndlessScrollListener(linearLayoutManager) {

                override fun onScrolledToTop() {
                    // do nothing
                }

                override fun onLoadMore() {
                    // Reaching the end asks for more: loadFirstPage continues after the rows
                    // already shown (its offset is the company count).
                    viewModel.loadFirstPage()
                }
            })
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before any view is created, which is what lets onCreateView use
        // viewModel. presenter is nullable, and with no presenter nothing is injected.
        presenter?.injectSearchChatCompanyFragment(this)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ChatSearchCompanyBinding.inflate(inflater, container, false)

        // The adapter is attached and listening before reload is called, so whatever reload puts
        // into the company list reaches the RecyclerView as change notifications.
        setupRecyclerView()
        binding?.setViewModel(viewModel)
        viewModel.reload()
        return binding?.root
    }

    companion object {
        fun newInstance(): SearchChatCompanyFragment {
            return SearchChatCompanyFragment()
        }
    }

    private class SearchCompanyAdapter(context: Context, list: ObservableList<ClientItemViewModel>)
        : BaseListAdapter<ClientItemViewModel, BindingViewHolder<ViewDataBinding>>(context, list) {

        /**
         * Each ObservableList callback maps onto the matching RecyclerView notify call, so
         * inserts, removals and changes are reported per range. Only onChanged forces a full
         * refresh.
         */
        init {
            list.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<ClientItemViewModel>>() {

                override fun onChanged(viewModels: ObservableList<ClientItemViewModel>) {
                    notifyDataSetChanged()
                }

                override fun onItemRangeChanged(viewModels: ObservableList<ClientItemViewModel>, positionStart: Int, itemCount: Int) {
                    notifyItemRangeChanged(positionStart, itemCount)
                }

                override fun onItemRangeInserted(viewModels: ObservableList<ClientItemViewModel>, positionStart: Int, itemCount: Int) {
                    notifyItemRangeInserted(positionStart, itemCount)
                }

                override fun onItemRangeMoved(viewModels: ObservableList<ClientItemViewModel>, fromPosition: Int, toPosition: Int, itemCount: Int) {
                    notifyItemMoved(fromPosition, toPosition)
                }

                override fun onItemRangeRemoved(viewModels: ObservableList<ClientItemViewModel>, positionStart: Int, itemCount: Int) {
                    notifyItemRangeRemoved(positionStart, itemCount)
                }
            })
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
            // There is a single view type, so every row uses the same company cell layout.
            return BindingViewHolder(context, parent, R.layout.view_search_chat_company_cell)
        }

        override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
            // getItem reads from the list given at construction. The holder's binding must be a
            // ListHeaderBinding or the cast throws ClassCastException. executePendingBindings
            // applies the new view model at once, so a recycled cell does not briefly show the
            // previous row.
            val vm = getItem(position)
            (holder.binding as ListHeaderBinding).let {
                it.setViewModel(vm)
                it.executePendingBindings()
            }
        }
    }
}
