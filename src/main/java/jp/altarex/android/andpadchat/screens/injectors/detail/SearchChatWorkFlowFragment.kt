/*
 * Shows the items of a StatusFilterViewModel in a vertical RecyclerView. onCreate hands the
 * fragment to the presenter's injection method, and onCreateView then inflates the layout, builds
 * the adapter over viewModel.items, binds the view model and calls loadItems. The adapter
 * subscribes to the observable list, so each change to items reaches the RecyclerView as the
 * matching notification, and each row binds one StatusFilterItemViewModel.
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
import jp.altarex.android.andpadchat.binding.ChatSearchWorkFlowBinding
import jp.altarex.android.andpadchat.binding.ItemTextBinding
import jp.altarex.android.andpadchat.fragment.BaseFragment
import jp.altarex.android.andpadchat.ui.views.customview.BaseListAdapter
import jp.altarex.android.andpadchat.ui.views.customview.BindingViewHolder
import jp.altarex.android.andpadchat.viewmodel.StatusFilterItemViewModel
import jp.altarex.android.andpadchat.viewmodel.StatusFilterViewModel

class SearchChatWorkFlowFragment : BaseFragment() {
    private var binding: ChatSearchWorkFlowBinding? = null

    private var adapter: SearchChatWorkFlowAdapter? = null

    lateinit var viewModel: StatusFilterViewModel

    /**
     * Rows come straight from the ObservableList passed in, so the adapter keeps no copy and only
     * reacts to the list's change callbacks.
     */
    private class SearchChatWorkFlowAdapter(context: Context, list: ObservableList<StatusFilterItemViewModel>) :
            BaseListAdapter<StatusFilterItemViewModel, BindingViewHolder<ViewDataBinding>>(context, list) {
        init {
            val listener = object : ObservableList.OnListChangedCallback<ObservableList<StatusFilterItemViewModel>>() {
                override fun onChanged(viewModels: ObservableList<StatusFilterItemViewModel>) {
                    // A whole-list change gives no range, so every row is rebound.
                    notifyDataSetChanged()
                }

                override fun onItemRangeChanged(viewModels: ObservableList<StatusFilterItemViewModel>, positionStart: Int, itemCount: Int) {
                    notifyItemRangeChanged(positionStart, itemCount)
                }

                override fun onItemRangeInserted(viewModels: ObservableList<StatusFilterItemViewModel>, positionStart: Int, itemCount: Int) {
                    notifyItemRangeInserted(positionStart, itemCount)
                }

                override fun onItemRangeMoved(viewModels: ObservableList<StatusFilterItemViewModel>, fromPosition: Int, toPosition: Int, itemCount: Int) {
                    // Only the start and end positions are forwarded, so itemCount does not reach
                    // the RecyclerView.
                    notifyItemMoved(fromPosition, toPosition)
                }

                override fun onItemRangeRemoved(viewModels: ObservableList<StatusFilterItemViewModel>, positionStart: Int, itemCount: Int) {
                    notifyItemRangeRemoved(positionStart, itemCount)
                }
            }
            list.addOnListChangedCallback(listener)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
            // Every row uses the same cell layout, so viewType is not read.
            return BindingViewHolder(context, parent, R.layout.view_search_chat_work_flow_cell)
        }

        override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
            val viewModel = getItem(position)
            // The cast throws ClassCastException if the cell layout's binding is not an
            // ItemTextBinding; executePendingBindings then applies the values now, so a recycled
            // row does not briefly show its old item.
            val binding = holder.binding as ItemTextBinding
            binding.setViewModel(viewModel)
            binding.executePendingBindings()
        }
    }

    companion object {
        fun newInstance(): SearchChatWorkFlowFragment {
            return SearchChatWorkFlowFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewModel is lateinit and is read in onCreateView, so it must be assigned before then or
        // the read throws UninitializedPropertyAccessException.
        presenter?.injectSearchChatWorkFlowFragment(this)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment attaches the returned root to container
        // itself.
        binding = ChatSearchWorkFlowBinding.inflate(inflater, container, false)
        setupRecyclerView()
        binding?.setViewModel(viewModel)
        // The adapter has already registered its callback on items by this point, so rows added by
        // loadItems are announced to the RecyclerView.
        viewModel.loadItems()
        return binding?.root
    }

    private fun setupRecyclerView() {
        // Without a context no adapter or layout manager is set, yet onCreateView still binds and
        // loads.
        val context = context ?: return
        val adapter = SearchChatWorkFlowAdapter(context, viewModel.items)
        this.adapter = adapter
        binding?.recyclerView?.adapter = adapter
        val layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.layoutManager = layoutManager
        binding?.recyclerView?.addOnScrollListener(WorkFlowScrollListener(layoutManager, layoutManager))
    }
}
