/*
 * Shows one tab's chats in a RecyclerView whose adapter mirrors the view model's observable chat
 * list. newInstance stores the tab in the arguments, and onCreateView reads it back, hands it to
 * the view model and builds the list. The lifecycle pairs its callbacks. onStart loads data,
 * registers for EventBus and registers a connectivity receiver, and onStop undoes the last two.
 * onResume and onPause subscribe to and stop observing chats for the ALL tab only. Bus events and
 * network changes are forwarded to the view model, apart from a disconnect, which asks
 * MainActivity to show its offline dialog.
 */
package jp.altarex.android.andpadchat.chat.ui

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.api.ChatRepository
import jp.altarex.android.andpadchat.binding.ChatListBinding2
import jp.altarex.android.andpadchat.binding.UserInfoBinding
import jp.altarex.android.andpadchat.fragment.BaseFragment
import jp.altarex.android.andpadchat.libs.event.RemoteConfigEvent
import jp.altarex.android.andpadchat.libs.event.ReloadEvent
import jp.altarex.android.andpadchat.libs.event.FavoriteChatEvent
import jp.altarex.android.andpadchat.libs.event.ReadChatEvent
import jp.altarex.android.andpadchat.libs.listener.EndlessScrollListener
import jp.altarex.android.andpadchat.libs.utils.ActivityStateChecker
import jp.altarex.android.andpadchat.libs.utils.NetworkChangeReceiver
import jp.altarex.android.andpadchat.libs.utils.UserPreferences
import jp.altarex.android.andpadchat.ui.activities.MainActivity
import jp.altarex.android.andpadchat.ui.views.customview.BaseListAdapter
import jp.altarex.android.andpadchat.ui.views.customview.BindingViewHolder
import jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel2
import jp.altarex.android.andpadchat.viewmodel.ChatListViewModel

class ChatListFragment : BaseFragment() {

    @Inject
    lateinit var viewModel: ChatListViewModel
    @Inject
    lateinit var userPreferences: UserPreferences
    @Inject
    lateinit var repository: ChatRepository

    private var binding: ChatListBinding2? = null
    private var adapter: ChatListAdapter? = null
    @Inject
    lateinit var compositeDisposable: CompositeDisposable
    /**
     * Replaced in onCreateView from the arguments. onResume and onPause compare it with ALL to
     * decide whether to subscribe.
     */
    private var tabType = ChatTab.ALL
    /**
     * Kept so that onStop unregisters the same receiver instance that onStart registered.
     */
    private var connectivityReceiver: NetworkChangeReceiver? = null

    companion object {

        /**
         * Key for the tab's enum name, for example "ALL" for ChatTab.ALL. onCreateView turns it
         * back into a ChatTab with valueOf.
         */
        val EXTRA_TAB_TYPE = "extra_tab_type"

        fun newInstance(tabType: ChatTab): ChatListFragment {
            val chatListFragment = ChatListFragment()
            val args = Bundle()
            args.putString(EXTRA_TAB_TYPE, tabType.name)
            chatListFragment.arguments = args
            return chatListFragment
        }
    }

    /**
     * Does nothing until a context is attached. The adapter wraps viewModel.chats itself, so later
     * list changes reach the RecyclerView through the adapter's list callback.
     */
    private fun setupRecyclerView() {
        context?.let {
            adapter = ChatListAdapter(it, viewModel.chats)
            binding?.recyclerView?.adapter = adapter
            val layoutManager = LinearLayoutManager(context)
            binding?.recyclerView?.layoutManager = layoutManager
            binding?.recyclerView?.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
                override fun onLoadMore() {
                    // Reaching the end of the list asks the view model for more items. Scrolling
                    // to the top is ignored.
                    viewModel.loadIfEmpty()
                }

                override fun onScrolledToTop() {
                    // nothing happens
                }
            })

            userPreferences.clearStoredKey()
        }
    }

    private fun unregisterConnectivityReceiver() {
        // Registration happens only in onStart, so this guard skips unregistering when nothing was
        // registered.
        if (connectivityReceiver != null) {
            activity?.unregisterReceiver(connectivityReceiver)
        }
    }

    private fun registerConnectivityReceiver() {
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        // A new mobile or Wi-Fi connection reloads the chats. A disconnect is passed to the host
        // activity.
        connectivityReceiver = NetworkChangeReceiver(object : NetworkChangeReceiver.NetworkListener {
            override fun onMobileConnected() {
                viewModel.reloadChats()
            }

            override fun onWifiConnected() {
                viewModel.reloadChats()
            }

            override fun onDisconnected() {
                refreshMainActivity()
            }
        })
        activity?.registerReceiver(connectivityReceiver, intentFilter)
    }

    private fun refreshMainActivity() {
        (activity as? MainActivity)?.apply {
            showOfflineDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the @Inject fields. If presenter is null they stay unset, and the first access to
        // a lateinit field throws UninitializedPropertyAccessException.
        presenter?.injectChatListFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ChatListBinding2.inflate(inflater, container, false)
        binding?.setHandler(this)
        binding?.setViewModel(viewModel)
        val args = arguments
        // A tab is required. Missing arguments or a missing key throw IllegalStateException, and a
        // name that is not a ChatTab constant makes valueOf throw IllegalArgumentException.
        if (args != null) {
            tabType = ChatTab.valueOf(args.getString(EXTRA_TAB_TYPE) ?: throw IllegalStateException("extra tab type is unrecognized"))
            // The tab is set on the view model before the adapter is created from its chats list.
            viewModel.setTab(tabType)
            setupRecyclerView()
        } else {
            throw IllegalStateException("extra tab type is unrecognized")
        }
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        if (tabType == ChatTab.ALL) {
            viewModel.subscribeToChats(userPreferences)
        }
    }

    override fun onPause() {
        super.onPause()
        // Disposes the view model's work and the shared disposables on every pause, whatever the
        // tab.
        viewModel.dispose()
        compositeDisposable.clear()
        if (tabType == ChatTab.ALL) {
            viewModel.stopObserving()
        }
    }

    override fun onStop() {
        unregisterConnectivityReceiver()
        // The isRegistered checks keep repeated start/stop cycles from registering twice or
        // unregistering a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onStop()
    }

    override fun onStart() {
        super.onStart()

        activity?.let {
            // Only the initial load depends on the activity being ready. Bus and receiver
            // registration still happen when the activity is not ready.
            if (ActivityStateChecker.isActivityReady(it)) {
                viewModel.loadInitial()
            }
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }

            registerConnectivityReceiver()
        }
    }

    /**
     * These subscribers are delivered on the main thread, and only between onStart and onStop
     * while registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangedFavoriteChatEvent(event: FavoriteChatEvent) {
        viewModel.setChatFavorite(event.id, event.isActive)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangedReloadEvent(event: ReloadEvent) {
        viewModel.reloadChats()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangedRemoteConfigEvent(event: RemoteConfigEvent) {
        // Reloads only when switchRepository reports true.
        if (viewModel.switchRepository()) {
            viewModel.reloadChats()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReadChatEvent(event: ReadChatEvent) {
        // Events without text are ignored.
        event.text?.let {
            viewModel.clearNotifyByToken(it)
        }
    }

    /**
     * Forwards every change to the observable list as the matching RecyclerView notification, so
     * the view model's list is the only data source.
     */
    private class ChatListAdapter(context: Context, viewModels: ObservableList<ChatItemViewModel2>) : BaseListAdapter<ChatItemViewModel2, BindingViewHolder<ViewDataBinding>>(context, viewModels) {

        init {
            viewModels.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<ChatItemViewModel2>>() {
                override fun onChanged(viewModels: ObservableList<ChatItemViewModel2>) {
                    notifyDataSetChanged()
                }

                override fun onItemRangeChanged(viewModels: ObservableList<ChatItemViewModel2>, i: Int, i1: Int) {
                    notifyItemRangeChanged(i, i1)
                }

                override fun onItemRangeInserted(viewModels: ObservableList<ChatItemViewModel2>, i: Int, i1: Int) {
                    notifyItemRangeInserted(i, i1)
                }

                override fun onItemRangeMoved(viewModels: ObservableList<ChatItemViewModel2>, i: Int, i1: Int, i2: Int) {
                    notifyItemMoved(i, i1)
                }

                override fun onItemRangeRemoved(viewModels: ObservableList<ChatItemViewModel2>, i: Int, i1: Int) {
                    notifyItemRangeRemoved(i, i1)
                }
            })
        }

        override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
            val viewModel = getItem(position)
            // Assumes the view_chat_cell layout yields a UserInfoBinding. Any other binding type
            // throws ClassCastException. executePendingBindings applies the new view model
            // immediately, not on the next frame.
            with(holder.binding as UserInfoBinding) {
                setViewModel(viewModel)
                executePendingBindings()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
            // Every row uses the same cell layout, and viewType is not consulted.
            return BindingViewHolder(context, parent, R.layout.view_chat_cell)
        }
    }
}
