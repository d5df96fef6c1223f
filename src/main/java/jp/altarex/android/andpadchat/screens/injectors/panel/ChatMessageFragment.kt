/*
 * Shows one chat message's member list as a paged RecyclerView driven by an injected
 * MemberSelectViewModel. newInstance packs the chat token, message id, unique id and answer type
 * into the arguments. onCreateView needs the presenter to inject the view model first. It then
 * copies the arguments into fields, passes them to the view model's setters, calls resetAndRetry
 * and builds the list. MessageAdapter renders the view model's observable items and forwards each
 * list change to the RecyclerView, and the scroll listener hands further loading to
 * viewModel.loadMore.
 */
package jp.altarex.android.andpadchat.screens.injectors.panel

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.LinearLayoutManager
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.FragmentChatAcceptUserlistBinding
import jp.altarex.android.andpadchat.binding.ProfileHeaderBinding
import jp.altarex.android.andpadchat.libs.chat.Answer
import jp.altarex.android.andpadchat.libs.listener.EndlessScrollListener
import jp.altarex.android.andpadchat.fragment.BaseFragment
import jp.altarex.android.andpadchat.ui.views.customview.BaseListAdapter
import jp.altarex.android.andpadchat.ui.views.customview.BindingViewHolder
import jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel
import jp.altarex.android.andpadchat.viewmodel.MemberSelectViewModel

class ChatMessageFragment : BaseFragment() {
    companion object Factory {

        /**
         * These keys are shared by newInstance, which writes them, and onCreateView, which reads
         * them; the public getters return the same strings.
         */
        private const val CHAT_TOKEN_KEY = "chat_token"
        private const val MESSAGE_ID_KEY = "message_id"
        private const val MESSAGE_UNIQUE_ID_KEY = "message_unique_id"
        private const val ANSWER_TYPE_KEY = "answer_type"

        fun getAnswerTypeKey(): String {
            return ANSWER_TYPE_KEY
        }

        fun getChatTokenKey(): String {
            return CHAT_TOKEN_KEY
        }

        fun getMessageIdKey(): String {
            return MESSAGE_ID_KEY
        }

        fun getMessageUniqueIdKey(): String {
            return MESSAGE_UNIQUE_ID_KEY
        }

        /**
         * A null chatToken, messageId or messageUniqueId is stored as a null entry and reads back
         * as null. answerType is stored by enum name: for example Answer.ACCEPTED becomes
         * "ACCEPTED", which onCreateView turns back into the constant with Answer.valueOf.
         */
        fun newInstance(context: Context, chatToken: String?, messageId: String?, messageUniqueId: String?, answerType: Answer?): ChatMessageFragment {
            val fragment = ChatMessageFragment()
            val bundle = Bundle()
            bundle.putString(getChatTokenKey(), chatToken)
            bundle.putString(getMessageIdKey(), messageId)
            bundle.putString(getMessageUniqueIdKey(), messageUniqueId)
            bundle.putString(getAnswerTypeKey(), answerType?.name)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var binding: FragmentChatAcceptUserlistBinding? = null
    /**
     * Copied from the arguments in onCreateView; each stays null when its key is missing or was
     * stored as null.
     */
    private var chatToken: String? = null
    private var messageId: String? = null
    private var messageUniqueId: String? = null
    private var answerType: Answer? = null
    private var adapter: MessageAdapter? = null

    /**
     * Assigned by the presenter injection in onCreateView; because it is lateinit, any read before
     * that throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: MemberSelectViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentChatAcceptUserlistBinding.inflate(inflater, container, false)
        // This must run before the next line, because binding.setViewModel reads the lateinit
        // viewModel that this injection is expected to set; with a null presenter nothing is
        // injected and that read throws.
        presenter?.injectChatMessageFragment(this)
        binding?.setViewModel(viewModel)

        // arguments may be null, and then all four fields stay null.
        arguments.let {
            chatToken = it?.getString(CHAT_TOKEN_KEY)
            messageId = it?.getString(MESSAGE_ID_KEY)
            messageUniqueId = it?.getString(MESSAGE_UNIQUE_ID_KEY)
            // The answer type was stored as an enum name. Null maps to null, and any other string
            // goes to Answer.valueOf, which throws IllegalArgumentException for a name that is not
            // an Answer constant.
            it?.getString(ANSWER_TYPE_KEY).let {
                answerType = if (it == null) {
                    null
                } else {
                    Answer.valueOf(it)
                }
            }
        }

        // The argument values reach the view model before resetAndRetry, so that call runs with
        // these settings already in place.
        viewModel.setKeyword(chatToken)
        viewModel.setCompanyFilter(messageId)
        viewModel.setRoleFilter(messageUniqueId)
        viewModel.setMemberFilter(answerType)
        viewModel.resetAndRetry()

        // Built after resetAndRetry and bound to viewModel.items; later changes to that list reach
        // the rows through the adapter's change callback.
        setupRecyclerView()

        return binding?.root
    }

    private fun setupRecyclerView() {
        val context = context
        val layoutManager = LinearLayoutManager(context)

        // With no attached context nothing is set up: no adapter, no layout manager and no scroll
        // listener.
        context?.let {
            adapter = MessageAdapter(it, viewModel.items)
            binding?.userList?.adapter = adapter
            binding?.userList?.layoutManager = layoutManager
            binding?.userList?.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
                // Paging is left to the view model; the fragment itself keeps no page state.
                override fun onLoadMore() {
                    viewModel.loadMore()
                }

                // Left empty, so reaching the top of the list triggers no load.
                override fun onScrolledToTop() {
                }
            })
        }
    }

    // RecyclerView Adapter
    private class MessageAdapter internal constructor(context: Context, list: ObservableList<ChatItemViewModel>) : BaseListAdapter<ChatItemViewModel, BindingViewHolder<ProfileHeaderBinding>>(context, list) {

        /**
         * Registers a callback on the view model's list so each change becomes a matching
         * RecyclerView notify call, for example removing 2 items at position 3 becomes
         * notifyItemRangeRemoved(3, 2). A whole-list onChanged falls back to notifyDataSetChanged.
         */
        init {
            list.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<ChatItemViewModel>>() {
                override fun onChanged(viewModels: ObservableList<ChatItemViewModel>) {
                    notifyDataSetChanged()
                }

                override fun onItemRangeChanged(viewModels: ObservableList<ChatItemViewModel>, positionStart: Int, itemCount: Int) {
                    notifyItemRangeChanged(positionStart, itemCount)
                }

                override fun onItemRangeInserted(viewModels: ObservableList<ChatItemViewModel>, fromPosition: Int, toPosition: Int) {
                    notifyItemRangeInserted(fromPosition, toPosition)
                }

                override fun onItemRangeMoved(viewModels: ObservableList<ChatItemViewModel>, fromPosition: Int, toPosition: Int,
                               itemCount: Int) {
                    notifyItemMoved(fromPosition, toPosition)
                }

                override fun onItemRangeRemoved(viewModels: ObservableList<ChatItemViewModel>, positionStart: Int, itemCount: Int) {
                    notifyItemRangeRemoved(positionStart, itemCount)
                }
            })
        }

        /**
         * viewType is not read, so every row is the same view_user_list_item_cell layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ProfileHeaderBinding> {
            return BindingViewHolder(context, parent, R.layout.view_user_list_item_cell)
        }

        override fun onBindViewHolder(holder: BindingViewHolder<ProfileHeaderBinding>, position: Int) {
            val viewModel = getItem(position)
            val binding = holder.binding
            // executePendingBindings applies the new item at once, so a recycled row does not show
            // the previous item's data until the next frame.
            binding?.setViewModel(viewModel)
            binding?.executePendingBindings()
        }
    }
}
