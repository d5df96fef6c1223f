/*
 * Runs a chat text search. A search field in the action bar feeds query text to
 * ChatSearchViewModel, whose items list is shown in a RecyclerView that asks for the next page
 * when scrolled to the end. The presenter injects the view model in onCreate, and it must be
 * present before onCreateView binds it. The fragment registers on the default EventBus in onAttach
 * and unregisters in onDestroy; while registered, any ReloadEvent restarts the search. Result rows
 * come in two kinds, chosen per item by whether it carries a chatSource, each with its own layout
 * and binding class.
 */
package jp.altarex.android.andpadchat.screens.injectors.detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuItemCompat
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.ChatItemBaseBinding
import jp.altarex.android.andpadchat.binding.ChatSearchBinding
import jp.altarex.android.andpadchat.binding.UserInfoBinding
import jp.altarex.android.andpadchat.libs.event.ReloadEvent
import jp.altarex.android.andpadchat.libs.listener.EndlessScrollListener
import jp.altarex.android.andpadchat.fragment.BaseFragment
import jp.altarex.android.andpadchat.ui.views.customview.BaseListAdapter
import jp.altarex.android.andpadchat.ui.views.customview.BindingViewHolder
import jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel2
import jp.altarex.android.andpadchat.viewmodel.ChatSearchViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchChatFragment
: BaseFragment() {

    // Set in onCreateView and read only through safe calls.
    private var binding: ChatSearchBinding? = null

    // Assigned only when setupRecyclerView runs with a context.
    private lateinit var adapter: SearchChatAdapter

    // Assigned by the presenter during onCreate. onCreateView and every listener below read it
    // without a null check.
    lateinit var viewModel: ChatSearchViewModel

    private fun setupRecyclerView() {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        context?.let {
            // The adapter is built on viewModel.items itself, so the view model changes the
            // results by changing that list, and the adapter passes each change on.
            adapter = SearchChatAdapter(it, viewModel.items)
            binding?.searchResultList?.adapter = adapter

            val linearLayoutManager = LinearLayoutManager(context)
            binding?.searchResultList?.layoutManager = linearLayoutManager
            // Reaching the end of the list asks for the next page of the current search; reaching
            // the top does nothing.
            binding?.searchResultList?.addOnScrollListener(object : EndlessScrollListener(linearLayoutManager) {

                override fun onScrolledToTop() {
                    // do nothing
                }

                override fun onLoadMore() {
                    viewModel.loadMoreSearch()
                }
            })
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Paired with the unregister in onDestroy. Between the two calls, onChangedReloadEvent
        // receives every posted ReloadEvent.
        EventBus.getDefault().register(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must finish here, before onCreateView and the menu listeners read viewModel.
        presenter?.injectSearchChatFragment(this)
        // Needed so that onCreateOptionsMenu and onPrepareOptionsMenu below are called.
        setHasOptionsMenu(true)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search, menu)
        val menuItem = menu.findItem(R.id.action_search)
        // Expanding is always allowed. Collapsing the search field instead triggers back
        // navigation, and returning false stops the collapse, so the field stays open until the
        // screen is left.
        MenuItemCompat.setOnActionExpandListener(menuItem, object : MenuItemCompat.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                activity?.onBackPressed()
                return false
            }
        })
        // The cast succeeds only if the menu item's action view is an appcompat SearchView.
        val searchView = menuItem.actionView as SearchView
        searchView.queryHint = "検索ワード"
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submit stores the word, restarts the search from the start and hides the keyboard.
            // It then hands off to onQueryTextChange, which stores the same word again and returns
            // true, so the submit counts as handled.
            override fun onQueryTextSubmit(query: String): Boolean {
                viewModel.setSearchWord(query)
                viewModel.reloadSearchFromStart()
                hideKeyboard()
                return onQueryTextChange(query)
            }

            // Each edit stores the word but starts no search; only an empty field calls onStart.
            // Typing "ab" and deleting it one letter at a time stores "a", "ab", "a", "" and calls
            // onStart only on the last of these.
            override fun onQueryTextChange(newText: String): Boolean {
                viewModel.setSearchWord(newText)
                if (newText.isEmpty()) {
                    viewModel.onStart()
                }
                return true
            }
        })
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Runs each time the menu is prepared and opens the search field straight away, so the
        // user can type without tapping the icon first.
        MenuItemCompat.expandActionView(menu.findItem(R.id.action_search))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ChatSearchBinding.inflate(inflater, container, false)
        setupRecyclerView()

        // arguments?.getString gives null if there are no arguments or no value under that key,
        // and that null is passed on unchanged.
        viewModel.onTextIgnored(arguments?.getString(ARG_CHAT_TOKEN))

        binding?.setViewModel(viewModel)
        return binding?.root
    }

    // Any ReloadEvent event reruns the search on the main thread.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangedReloadEvent(event: ReloadEvent) {
        viewModel.reloadSearchFromStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    // Does nothing when the fragment has no activity. requireView throws if there is no view, so
    // this must only run while the view exists, as it does from the submit listener.
    private fun hideKeyboard() {
        if (activity != null) {
            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(requireView().windowToken, 0)
        }
    }

    companion object {

        /**
         * Read-only public access to the key that newInstance stores the search word under, so
         * other code can read the same argument.
         */
        val argKey: String
            get() = argSearchKeyWord

        private var argSearchKeyWord = "search_key_word"

        private var ARG_CHAT_TOKEN = "chat_token"

        /**
         * searchKeyWord defaults to null, and putString then stores a null value under the key.
         */
        fun newInstance(searchKeyWord: String? = null): SearchChatFragment {
            val fragment = SearchChatFragment()
            val args = Bundle()

            args.putString(argKey, searchKeyWord)
            fragment.arguments = args
            return fragment
        }
    }

    private class SearchChatAdapter(context: Context, list: ObservableList<ChatItemViewModel2>)
        : BaseListAdapter<ChatItemViewModel2, BindingViewHolder<ViewDataBinding>>(context, list) {

        init {
            // Each list callback is passed to the RecyclerView as the matching range notification;
            // only onChanged redraws everything.
            list.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<ChatItemViewModel2>>() {

                override fun onChanged(viewModels: ObservableList<ChatItemViewModel2>) {
                    notifyDataSetChanged()
                }

                override fun onItemRangeChanged(viewModels: ObservableList<ChatItemViewModel2>, positionStart: Int, itemCount: Int) {
                    notifyItemRangeChanged(positionStart, itemCount)
                }

                override fun onItemRangeInserted(viewModels: ObservableList<ChatItemViewModel2>, positionStart: Int, itemCount: Int) {
                    notifyItemRangeInserted(positionStart, itemCount)
                }

                override fun onItemRangeMoved(viewModels: ObservableList<ChatItemViewModel2>, fromPosition: Int, toPosition: Int, itemCount: Int) {
                    notifyItemMoved(fromPosition, toPosition)
                }

                override fun onItemRangeRemoved(viewModels: ObservableList<ChatItemViewModel2>, positionStart: Int, itemCount: Int) {
                    notifyItemRangeRemoved(positionStart, itemCount)
                }
            })
        }

        // 1: item with a chat source (search hit cell), 0: plain chat cell
        override fun getItemViewType(position: Int): Int {
            val vm = getItem(position)
            return if (vm.chatSource != null) {
                1
            } else 0
        }

        /**
         * viewType comes from getItemViewType: 1 inflates the search hit cell, and any other value
         * inflates the plain chat cell.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
            return if (viewType == 1) {
                BindingViewHolder(context, parent, R.layout.view_search_chat_cell)
            } else BindingViewHolder(context, parent, R.layout.view_chat_cell)
        }

        override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
            val vm = getItem(position)

            // This repeats the chatSource test from getItemViewType, so each row is cast to the
            // binding class for the layout chosen for its position.
            if (vm.chatSource != null) {
                (holder.binding as ChatItemBaseBinding).let {
                    it.setViewModel(vm)
                    it.executePendingBindings()
                }
            } else {
                (holder.binding as UserInfoBinding).let {
                    it.setViewModel(vm)
                    it.executePendingBindings()
                }
            }
        }
    }
}
