/*
 * Runs a message search screen. A search field in the options menu takes a keyword, passes it to
 * the injected SearchMessageViewModel and asks the view model to refresh. A RecyclerView shows the
 * view model's resultItems through a private adapter, which forwards each ObservableList change to
 * the matching RecyclerView notification. The keyword comes from the newInstance arguments on
 * first launch and from saved state after recreation, and it is replayed into the search field
 * once the menu exists. Scrolling near the end of the list requests the next page, and collapsing
 * the search field leaves the screen through a back press.
 */
package jp.altarex.android.andpadchat.messagedetail

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import javax.inject.Inject

import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuItemCompat
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager

import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.UserAvatarBinding
import jp.altarex.android.andpadchat.binding.MessageSearchBinding
import jp.altarex.android.andpadchat.fragment.BaseFragment
import jp.altarex.android.andpadchat.libs.listener.EndlessScrollListener
import jp.altarex.android.andpadchat.viewmodel.SearchMessageViewModel
import jp.altarex.android.andpadchat.viewmodel.SearchResultItemViewModel
import jp.altarex.android.andpadchat.ui.views.customview.BaseListAdapter
import jp.altarex.android.andpadchat.ui.views.customview.BindingViewHolder

class SearchFragment : BaseFragment() {
    /**
     * Set by presenter injection in onCreate, so it must be filled before onCreateView reads and
     * writes it.
     */
    @Inject lateinit var viewModel: SearchMessageViewModel
    private lateinit var searchView: SearchView
    private var binding: MessageSearchBinding? = null
    private var resultAdapter: SearchResultAdapter? = null
    /**
     * Keyword replayed into the search field when the menu is built; null or empty means no
     * automatic search.
     */
    private var searchKeyWord: String? = null

    companion object {
        /**
         * Argument keys shared by newInstance and by the reads in onCreate and onCreateView; only
         * this class can change them.
         */
        var tokenKey = "chat_token"
            private set
        var searchKeyWordKey = "search_key_word"
            private set

        /**
         * Example: newInstance("abc") stores "abc" under tokenKey and a null keyword, so no
         * initial search runs.
         */
        fun newInstance(token: String, searchKeyWord: String? = null) = SearchFragment().apply {
            arguments = Bundle().apply {
                putString(tokenKey, token)
                putString(searchKeyWordKey, searchKeyWord)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection has to come before onCreateView, which uses viewModel.
        presenter?.injectSearchFragment(this)
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called and no search
        // field appears.
        setHasOptionsMenu(true)
        // On first launch the searchKeyWordKey argument given to newInstance is read; after
        // recreation the keyword saved by onSaveInstanceState is read instead.
        if (savedInstanceState == null) {
            searchKeyWord = arguments?.getString(searchKeyWordKey)
        }
        savedInstanceState?.let { bundle ->
            searchKeyWord = bundle.getString("save_search_key_word")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.menu_search, menu)

        menu.findItem(R.id.action_search).also { item ->
            MenuItemCompat.setOnActionExpandListener(item, object : MenuItemCompat.OnActionExpandListener {
                override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                    // Returning true lets the action view expand.
                    return true
                }

                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    // Collapsing the search field closes the screen through a back press;
                    // returning false stops the item from collapsing itself.
                    activity?.onBackPressed()
                    return false
                }
            })
            searchView = item.actionView as SearchView
            searchView.queryHint = "検索ワード"
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String): Boolean {
                    // Editing text starts nothing; a search runs only on submit.
                    return true
                }

                override fun onQueryTextSubmit(query: String): Boolean {
                    // A submit stores the query in the view model, reloads results through
                    // refresh, then hides the keyboard.
                    viewModel.searchText = query
                    viewModel.refresh()
                    hideKeyboard()
                    return onQueryTextChange(query)
                }
            })
            if (!searchKeyWord.isNullOrEmpty()) {
                // Posted so the query is set after the search view is ready; passing true submits
                // it, which goes through onQueryTextSubmit and starts the search.
                searchView.post {
                    searchView.setQuery(searchKeyWord, true)
                }
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Expands the search field each time the menu is prepared, so the input is open as soon as
        // the screen appears.
        MenuItemCompat.expandActionView(menu.findItem(R.id.action_search))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = MessageSearchBinding.inflate(inflater, container, false)
        setupRecyclerView()
        // The token from the arguments tells the view model which chat to search.
        viewModel.chatId = arguments?.getString(tokenKey)
        binding?.setViewModel(viewModel)
        return binding?.root
    }

    private fun setupRecyclerView() {
        // Fails when the fragment is not attached to an activity
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        context?.let { context ->
            resultAdapter = SearchResultAdapter(context, viewModel.resultItems)
            binding?.messageList?.adapter = resultAdapter
            val layoutManager = LinearLayoutManager(context)
            binding?.messageList?.layoutManager = layoutManager
            binding?.messageList?.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
                override fun onLoadMore() {
                    // Called by the listener when scrolling nears the end of the list; the view
                    // model handles fetching the next page.
                    viewModel.loadNextPage()
                }

                // Nothing happens on reaching the top.
                override fun onScrolledToTop() {}
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model is disposed only when the fragment itself is destroyed, not when its view
        // is.
        viewModel.dispose()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the view model's current searchText under the key that onCreate reads back after
        // recreation.
        outState.putString("save_search_key_word", viewModel.searchText)
    }

    /**
     * Keeps the RecyclerView in step with the observed list by turning each list callback into the
     * matching notify call, so rows update without a full reload.
     */
    private class SearchResultAdapter constructor(context: Context, list: ObservableList<SearchResultItemViewModel>) :
            BaseListAdapter<SearchResultItemViewModel, BindingViewHolder<ViewDataBinding>>(context, list) {
        init {
            val callback = object : ObservableList.OnListChangedCallback<ObservableList<SearchResultItemViewModel>>() {
                override fun onChanged(viewModels: ObservableList<SearchResultItemViewModel>) {
                    // A general change redraws every row.
                    notifyDataSetChanged()
                }

                override fun onItemRangeChanged(viewModels: ObservableList<SearchResultItemViewModel>, positionStart: Int, itemCount: Int) {
                    notifyItemRangeChanged(positionStart, itemCount)
                }

                override fun onItemRangeInserted(viewModels: ObservableList<SearchResultItemViewModel>, positionStart: Int, itemCount: Int) {
                    notifyItemRangeInserted(positionStart, itemCount)
                }

                override fun onItemRangeMoved(viewModels: ObservableList<SearchResultItemViewModel>, fromPosition: Int, toPosition: Int, itemCount: Int) {
                    notifyItemMoved(fromPosition, toPosition)
                }

                override fun onItemRangeRemoved(viewModels: ObservableList<SearchResultItemViewModel>, positionStart: Int, itemCount: Int) {
                    notifyItemRangeRemoved(positionStart, itemCount)
                }
            }
            list.addOnListChangedCallback(callback)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
            // Every row uses the same cell layout, whatever the viewType.
            return BindingViewHolder(context, parent, R.layout.view_search_result_cell)
        }

        override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
            val item = getItem(position)
            (holder.binding as UserAvatarBinding).apply {
                setViewModel(item)
                // Applies the binding at once, so a recycled row shows its new item before it is
                // drawn.
                executePendingBindings()
            }
        }
    }

    private fun hideKeyboard() {
        if (activity != null) {
            val imm = activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // Uses the window token of the fragment's view, so the view must already be created
            // when this runs.
            imm.hideSoftInputFromWindow(view!!.windowToken, 0)
        }
    }
}
