/*
 * Shows a paged list of ConfirmMsgViewModel rows taken from an injected MessageListViewModel.
 * Injection happens in onCreate, before onCreateView reads the lateinit viewModel. setupList then
 * puts the chat token argument into searchText, builds the adapter and scroll listener, and
 * creates the ChoiceDialogFragment with this fragment as its listener. The options menu opens that
 * dialog, and the user's choice comes back through confirm as a ChatFilter passed to setSortType.
 * The adapter mirrors the view model's observable message list and unhooks itself in
 * onDestroyView, so each rebuilt view gets a fresh adapter.
 */
package jp.altarex.android.andpadchat.screens.injectors.panel

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.ConfirmListBinding
import jp.altarex.android.andpadchat.binding.ProfileBinding
import jp.altarex.android.andpadchat.libs.chat.ChatFilter
import jp.altarex.android.andpadchat.libs.listener.EndlessScrollListener
import jp.altarex.android.andpadchat.fragment.BaseFragment
import jp.altarex.android.andpadchat.ui.views.customview.BaseListAdapter
import jp.altarex.android.andpadchat.ui.views.customview.BindingViewHolder
import jp.altarex.android.andpadchat.ui.views.dialog.ChoiceDialogFragment
import jp.altarex.android.andpadchat.viewmodel.ConfirmMsgViewModel
import jp.altarex.android.andpadchat.viewmodel.MessageListViewModel

/**
 * Lists confirmation messages for one chat token; sort order comes from a choice dialog and the
 * list resets on each start.
 */
class ConfirmListFragment : BaseFragment(), ChoiceDialogFragment.ConfirmListener {

    companion object Factory {
        /**
         * This key is shared by newInstance and setupList, and getChatTokenKey returns the same
         * string.
         */
        private const val CHAT_TOKEN_KEY = "chat_token"

        fun getChatTokenKey(): String {
            return CHAT_TOKEN_KEY
        }

        /**
         * chatToken is non-null here, but setupList reads it with getString, so a fragment created
         * without these arguments gets a null searchText.
         */
        fun newInstance(chatToken: String): ConfirmListFragment {
            val fragment = ConfirmListFragment()
            val bundle = Bundle()
            bundle.putString(getChatTokenKey(), chatToken)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var binding: ConfirmListBinding? = null
    /**
     * Created anew with each view and released in onDestroyView.
     */
    private var adapter: ConfirmListAdapter? = null

    lateinit var viewModel: MessageListViewModel
    /**
     * Assigned only in setupList, and only when a context is attached; because it is lateinit,
     * showing it before then throws.
     */
    lateinit var menuDialogFragment: ChoiceDialogFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done in onCreate so viewModel is set before onCreateView binds it.
        presenter?.injectConfirmListFragment(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // This runs only because onCreateView calls setHasOptionsMenu(true); menu_confirm_list
        // supplies the item handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_confirm_list, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ConfirmListBinding.inflate(inflater, container, false)
        binding?.setViewModel(viewModel)

        setHasOptionsMenu(true)

        setupList()

        return binding?.root
    }

    override fun onDestroyView() {
        // Unregisters the adapter's list callback, so changes to the view model's list no longer
        // notify an adapter whose RecyclerView is gone; the next onCreateView builds a new
        // adapter.
        adapter?.release()
        adapter = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // The dialog is shown through the activity's platform fragmentManager under a fixed
            // tag; when activity is null, the manager passed is null.
            R.id.menu_setting -> menuDialogFragment.show(activity?.fragmentManager, "ConfirmListMenuDialogFragment")
        }

        // The super result is returned for every item, so opening the dialog does not by itself
        // mark the event as consumed here.
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Each start resets the view model, so the list is reloaded rather than kept from the
        // last run.
        viewModel.setSortType()
    }

    /**
     * This is the ChoiceDialogFragment.ConfirmListener callback. setupList registers this fragment
     * as the dialog's confirmListReloader, and the chosen filter is forwarded to the view model as
     * the sort type.
     */
    override fun confirm(confirmSortType: ChatFilter) {
        viewModel.setSortType(confirmSortType)
    }

    private fun setupList() {
        // Set during onCreateView, which runs before onStart calls setSortType; it is null when
        // the arguments or the key are missing.
        viewModel.searchText = arguments?.getString(CHAT_TOKEN_KEY)

        // With no context the list, the scroll listener and the dialog are all skipped, which
        // leaves menuDialogFragment unassigned.
        context?.let {
            adapter = ConfirmListAdapter(it, viewModel.messages)
            val layoutManager = LinearLayoutManager(context)
            binding?.list?.adapter = adapter
            binding?.list?.layoutManager = layoutManager
            binding?.list?.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
                override fun onLoadMore() {
                    // Paging is left to the view model; the fragment keeps no page count.
                    viewModel.loadNextPage()
                }

                // Nothing happens when the list reaches the top.
                override fun onScrolledToTop() {
                }
            })

            // A new dialog is created with each view and wired back to this fragment, so its
            // choice reaches confirm.
            menuDialogFragment = ChoiceDialogFragment()
            menuDialogFragment.confirmListReloader = this
        }
    }

    // RecyclerView Adapter
    private class ConfirmListAdapter internal constructor(context: Context, list: ObservableList<ConfirmMsgViewModel>) : BaseListAdapter<ConfirmMsgViewModel, BindingViewHolder<ViewDataBinding>>(context, list) {

        /**
         * Holds a closure over the list and the callback so release can unregister later; it is
         * null once released, so a second release does nothing.
         */
        private var removeCallback: (() -> Unit)? = null

        init {
            // Turns each ObservableList change into the matching RecyclerView notify call, for
            // example three items changed from position 5 become notifyItemRangeChanged(5, 3).
            val callback = object : ObservableList.OnListChangedCallback<ObservableList<ConfirmMsgViewModel>>() {
                override fun onChanged(viewModels: ObservableList<ConfirmMsgViewModel>) {
                    notifyDataSetChanged()
                }

                override fun onItemRangeChanged(viewModels: ObservableList<ConfirmMsgViewModel>, positionStart: Int, itemCount: Int) {
                    notifyItemRangeChanged(positionStart, itemCount)
                }

                override fun onItemRangeInserted(viewModels: ObservableList<ConfirmMsgViewModel>, fromPosition: Int, toPosition: Int) {
                    notifyItemRangeInserted(fromPosition, toPosition)
                }

                override fun onItemRangeMoved(viewModels: ObservableList<ConfirmMsgViewModel>, fromPosition: Int, toPosition: Int,
                               itemCount: Int) {
                    notifyItemMoved(fromPosition, toPosition)
                }

                override fun onItemRangeRemoved(viewModels: ObservableList<ConfirmMsgViewModel>, positionStart: Int, itemCount: Int) {
                    notifyItemRangeRemoved(positionStart, itemCount)
                }
            }
            list.addOnListChangedCallback(callback)
            removeCallback = { list.removeOnListChangedCallback(callback) }
        }

        /**
         * Called from onDestroyView; after it runs, list changes no longer reach this adapter.
         */
        fun release() {
            removeCallback?.invoke()
            removeCallback = null
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
            // viewType is not read, so every row is the same cell.
            return BindingViewHolder(context, parent, R.layout.view_confirm_cell)
        }

        override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
            val viewModel = getItem(position)
            // The cast relies on view_confirm_cell inflating to ProfileBinding; any other layout in
            // onCreateViewHolder makes it throw.
            val binding = holder.binding as ProfileBinding
            binding.setViewModel(viewModel)
            // Applies the binding now, so a recycled row shows this item and not the previous one
            // when it is drawn.
            binding.executePendingBindings()
        }
    }
}
