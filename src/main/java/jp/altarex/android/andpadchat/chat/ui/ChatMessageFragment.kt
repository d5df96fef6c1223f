/*
 * Shows one chat room's messages in a RecyclerView whose adapter observes the view model's message
 * list and redraws itself on each list change. The fragment reads a room token and an optional
 * message id from its arguments and stores the token as the view model's room id. It then builds
 * the list and asks the view model to load messages. Each row picks one of three cell layouts by
 * message kind, and each bind recomputes the row's date keyword. When the view is destroyed, the
 * view model state is cleared and the adapter and layout manager are released.
 */
package jp.altarex.android.andpadchat.chat.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.ChatInfoBinding
import jp.altarex.android.andpadchat.binding.ChatMessageFragmentBinding
import jp.altarex.android.andpadchat.binding.ChatRoomBinding
import jp.altarex.android.andpadchat.binding.LinearTextBinding
import jp.altarex.android.andpadchat.libs.chat.MessageSource
import jp.altarex.android.andpadchat.libs.enummap.DateFormatter
import jp.altarex.android.andpadchat.fragment.BaseFragment
import jp.altarex.android.andpadchat.ui.views.customview.BaseListAdapter
import jp.altarex.android.andpadchat.ui.views.customview.BindingViewHolder
import jp.altarex.android.andpadchat.viewmodel.ChatViewModel
import jp.altarex.android.andpadchat.viewmodel.MessageViewModel2
import java.util.Date

class ChatMessageFragment: BaseFragment() {

    companion object {
        /**
         * Bundle keys written by newInstance and read by readArguments; getTokenKey and
         * getMessageIdKey expose them so both sides use the same strings.
         */
        private const val TOKEN_KEY = "chat_token"
        private const val MESSAGE_ID_KEY = "message_id"

        fun getTokenKey(): String {
            return TOKEN_KEY
        }

        fun getMessageIdKey(): String {
            return MESSAGE_ID_KEY
        }

        /**
         * Either value may be null; a null entry is stored as such, and readArguments then leaves
         * the matching field untouched.
         */
        fun newInstance(token: String?, messageId: String?): ChatMessageFragment {
            val fragment = ChatMessageFragment()
            val args = Bundle()
            args.putString(getTokenKey(), token)
            args.putString(getMessageIdKey(), messageId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Both are lateinit. viewModel must be injected in onCreate before onCreateView reads it, and
     * binding is only set once onCreateView runs, which is why onDestroyView checks isInitialized.
     */
    lateinit var binding: ChatMessageFragmentBinding
    lateinit var viewModel: ChatViewModel
    /**
     * Created in setupRecyclerView and dropped in onDestroyView, so it exists only while the view
     * does.
     */
    private var adapter: MessageAdapter? = null
    private var messageId: String? = null

    /**
     * Adapter over the view model's observable message list; the list itself is the data source,
     * so the fragment never pushes items into the adapter by hand.
     */
    class MessageAdapter(context: Context, list: ObservableList<MessageViewModel2>): BaseListAdapter<MessageViewModel2, BindingViewHolder<ViewDataBinding>>(context, list) {
        init {
            // Forward every change of the observed list to the matching adapter notification
            list.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<MessageViewModel2>>() {
                override fun onChanged(list: ObservableList<MessageViewModel2>) {
                    this@MessageAdapter.notifyDataSetChanged()
                }

                override fun onItemRangeChanged(list: ObservableList<MessageViewModel2>, start: Int, count: Int) {
                    this@MessageAdapter.notifyItemRangeChanged(start, count)
                }

                override fun onItemRangeInserted(list: ObservableList<MessageViewModel2>, start: Int, count: Int) {
                    this@MessageAdapter.notifyItemRangeInserted(start, count)
                }

                override fun onItemRangeMoved(list: ObservableList<MessageViewModel2>, from: Int, to: Int, count: Int) {
                    this@MessageAdapter.notifyItemMoved(from, to)
                }

                override fun onItemRangeRemoved(list: ObservableList<MessageViewModel2>, start: Int, count: Int) {
                    this@MessageAdapter.notifyItemRangeRemoved(start, count)
                }
            })

        }

        /**
         * The ordinals of these values are the int view types, so getItemViewType and
         * onCreateViewHolder both rely on this order.
         */
        enum class MessageViewType {
            MY,
            USER,
            SYSTEM
        }

        /**
         * Returns an empty string for a null date. Otherwise it returns a month-day form when
         * DateFormatter.isSameYear holds, or a full date form for other years, each followed by
         * the weekday in parentheses.
         */
        private fun formatDate(date: Date?): String {
            return date?.let {
                val formatter = DateFormatter
                if (formatter.isSameYear(date)) {
                    "${formatter.formatMonthDay(date)}(${formatter.dayOfWeek(date)})"
                } else {
                    "${formatter.formatDate(date)}(${formatter.dayOfWeek(date)})"
                }
            } ?: ""
        }

        /**
         * Sets msg.keyword to a formatted date only when msg is the first item in allMsgs on its
         * calendar day, and to null otherwise. For rows on day 1, day 1 and day 2, the first and
         * third get a date and the second gets null. A null createdAt is compared as the current
         * time, and the whole list is scanned on every call.
         */
        private fun updateDateHeader(allMsgs: List<MessageViewModel2>, msg: MessageViewModel2){
            val todayMsgs = mutableListOf<MessageViewModel2>()
            allMsgs.iterator().forEach { m ->
                if(DateFormatter.isSameDay(m.createdAt ?: Date(), msg.createdAt ?: Date())) {
                    todayMsgs.add(m)
                }
            }
            msg.keyword = if(todayMsgs.indexOf(msg) == 0)  formatDate(msg.createdAt) else null
        }

        /**
         * The date keyword is recomputed on each bind because inserting or removing a row can
         * change which message opens its day. The binding cast must match the layout
         * onCreateViewHolder inflated for this position's view type, or it throws
         * ClassCastException.
         */
        override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
            val model = getItem(position)
            val allMsgs = items
            updateDateHeader(allMsgs, model)

            if (model.messageType == MessageSource.MY) {
                val binding = holder.binding as ChatRoomBinding
                binding.setViewModel(model)
                binding.executePendingBindings()
            } else if (model.messageType == MessageSource.USER) {
                val binding = holder.binding as ChatInfoBinding
                binding.setViewModel(model)
                binding.executePendingBindings()
            }  else {
                val binding = holder.binding as LinearTextBinding
                binding.setViewModel(model)
                binding.executePendingBindings()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
            val layout: BindingViewHolder<ViewDataBinding>?
            layout = when (MessageAdapter.MessageViewType.values()[viewType]) {
                MessageAdapter.MessageViewType.MY -> {
                    BindingViewHolder(context, parent, R.layout.view_message_outgoing_cell)
                }
                MessageAdapter.MessageViewType.USER -> {
                    BindingViewHolder(context, parent, R.layout.view_message_incoming_cell)
                }
                MessageAdapter.MessageViewType.SYSTEM -> {
                    BindingViewHolder(context, parent, R.layout.view_message_system_cell)
                }
            }
            return layout
        }

        /**
         * The order of checks decides overlaps: a message reported as both mine and a user's is
         * treated as MY, and anything that is neither becomes SYSTEM.
         */
        override fun getItemViewType(position: Int): Int {
            val model = getItem(position)
            return if (model.isMyMessage()) {
                MessageViewType.MY.ordinal
            } else if (model.isUserMessage()) {
                MessageViewType.USER.ordinal
            } else {
                MessageViewType.SYSTEM.ordinal
            }
        }
    }

    /**
     * Runs before setupRecyclerView and loadMessage so the room id and message id are in place
     * when loading starts; missing arguments or null entries leave the current values as they are.
     */
    private fun readArguments() {
        arguments?.let { bundle ->
            if(bundle.getString(getTokenKey()) != null) {
                viewModel.roomId = bundle.getString(getTokenKey())!!
            }
            if(bundle.getString(getMessageIdKey()) != null) {
                messageId = bundle.getString(getMessageIdKey())
            }
        }
    }

    /**
     * If the fragment has no context yet, nothing is created and adapter stays null.
     */
    private fun setupRecyclerView() {
        context?.let { c ->
            adapter = MessageAdapter(c, viewModel.messages)
            binding.messageRecyclerView.adapter = adapter
            val llm = LinearLayoutManager(c)
            // Fills the list from the bottom and starts at the last items, so a short conversation
            // sits against the bottom edge.
            llm.stackFromEnd = true
            binding.messageRecyclerView.layoutManager = llm
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model must be injected here, because onCreateView reads the lateinit viewModel
        // right away.
        presenter?.injectChatMessageFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ChatMessageFragmentBinding.inflate(inflater, container, false)
        binding.setViewModel(viewModel)
        binding.setAdapter(this)
        readArguments()
        setupRecyclerView()
        // Passes an empty string when no message id was given.
        viewModel.loadMessage(messageId.orEmpty())
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears view model state, then releases the adapter and detaches the layout manager from
        // the recycler view.
        viewModel.clearState()
        adapter = null
        if (::binding.isInitialized) {
            binding.messageRecyclerView.layoutManager = null
        }
    }
}
