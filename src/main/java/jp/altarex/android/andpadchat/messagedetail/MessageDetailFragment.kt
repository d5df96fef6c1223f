/*
 * Shows one message picked from a search result list, with paging state over the other matching
 * ids, and lets the user act on messages through a long-tap menu. newInstance packs a chat token,
 * the message id, the full id array and an optional keyword into the arguments, and onCreateView
 * reads them back into the injected MessageViewModel. MessageAdapter renders
 * viewModel.messageItems and keeps the RecyclerView in step with that ObservableList; each own or
 * user row gets nested adapters for its documents and photos. While the fragment is started it
 * listens on the default EventBus for MessageLongTapEvent, and each event opens a
 * MessageActionDialog whose callbacks copy text, confirm a fetch, or start the member-list
 * activities.
 */
package jp.altarex.android.andpadchat.messagedetail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import jp.altarex.android.andpadchat.AltarexChatApplication
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.ChatMessageSearchDetailBinding
import jp.altarex.android.andpadchat.binding.ChatInfoBinding
import jp.altarex.android.andpadchat.binding.ChatRoomBinding
import jp.altarex.android.andpadchat.binding.ItemMenuBinding
import jp.altarex.android.andpadchat.binding.LinearTextBinding
import jp.altarex.android.andpadchat.libs.chat.Answer
import jp.altarex.android.andpadchat.libs.chat.MessageSection
import jp.altarex.android.andpadchat.libs.chat.MessageSource
import jp.altarex.android.andpadchat.libs.event.MessageLongTapEvent
import jp.altarex.android.andpadchat.models.Message
import jp.altarex.android.andpadchat.adapters.MessagePhotoAdapter
import jp.altarex.android.andpadchat.fragment.BaseFragment
import jp.altarex.android.andpadchat.ui.activities.chat.accept.ChatAcceptMembersMainActivity
import jp.altarex.android.andpadchat.ui.activities.user.UserListActivity
import jp.altarex.android.andpadchat.ui.views.MessageActionDialog
import jp.altarex.android.andpadchat.ui.views.customview.BaseListAdapter
import jp.altarex.android.andpadchat.ui.views.customview.BindingViewHolder
import jp.altarex.android.andpadchat.viewmodel.ChatDocumentItemViewModel
import jp.altarex.android.andpadchat.viewmodel.MessageViewModel2
import jp.altarex.android.andpadchat.viewmodel.MessageViewModel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MessageDetailFragment : BaseFragment() {
    /**
     * Set in onCreateView before setupRecyclerView reads it, so the safe calls there find a
     * non-null binding.
     */
    private var binding: ChatMessageSearchDetailBinding? = null
    /**
     * Replaced by a new MessageAdapter each time setupRecyclerView runs with a non-null context.
     */
    private var adapter: MessageAdapter? = null
    /**
     * Binds message view models to one of three row layouts, and mColumnCount is passed to every
     * nested MessagePhotoAdapter it creates.
     */
    class MessageAdapter(
        context: Context, list: ObservableList<MessageViewModel2>,
        private val mColumnCount: Int
    ) : BaseListAdapter<MessageViewModel2, BindingViewHolder<ViewDataBinding>>(context, list) {

        /**
         * Forwards every ObservableList change to the matching RecyclerView notification so rows
         * update without rebinding the whole list.
         */
        init {
            list.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<MessageViewModel2>>() {
                override fun onChanged(viewModels: ObservableList<MessageViewModel2>) {
                    notifyDataSetChanged()
                }

                override fun onItemRangeChanged(
                    viewModels: ObservableList<MessageViewModel2>,
                    positionStart: Int,
                    itemCount: Int
                ) {
                    notifyItemRangeChanged(positionStart, itemCount)
                }

                override fun onItemRangeInserted(
                    viewModels: ObservableList<MessageViewModel2>,
                    positionStart: Int,
                    itemCount: Int
                ) {
                    notifyItemRangeInserted(positionStart, itemCount)
                }

                override fun onItemRangeMoved(
                    viewModels: ObservableList<MessageViewModel2>,
                    fromPosition: Int, toPosition: Int, itemCount: Int
                ) {
                    // A moved range is reported as one move from fromPosition to toPosition;
                    // itemCount is not used.
                    notifyItemMoved(fromPosition, toPosition)
                }

                override fun onItemRangeRemoved(
                    viewModels: ObservableList<MessageViewModel2>,
                    positionStart: Int,
                    itemCount: Int
                ) {
                    notifyItemRangeRemoved(positionStart, itemCount)
                }
            })
        }

        /**
         * Overwritten on every bind, so these fields hold only the nested adapters of the most
         * recently bound row; each row's RecyclerView keeps its own instance.
         */
        private var photoAdapter: MessagePhotoAdapter? = null
        private var documentAdapter: DocumentAdapter? = null

        enum class ViewType {
            MY, USER, SYSTEM
        }

        /**
         * The cast below relies on item.messageType agreeing with the view type chosen in
         * getItemViewType, since the holder's binding class comes from the layout picked in
         * onCreateViewHolder; a mismatch would throw ClassCastException.
         */
        fun bindItem(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
            val item = getItem(position)
            // Refreshes the item's date header against the whole item list before binding, so it
            // can be compared with the rows around it.
            item.updateDateHeader(items)
            // MY and USER rows carry nested document and photo lists, and any other source falls
            // to the plain text cell.
            when (item.messageType) {
                MessageSource.MY -> {
                    // MY rows use the outgoing cell, whose document list is named memberList and
                    // photo grid attachmentList.
                    val incomingBinder = holder.binding as ChatRoomBinding
                    incomingBinder.setViewModel(item)
                    /**
                     * ドキュメント処理
                     */
                    documentAdapter = DocumentAdapter(context, item.documentViewModels)
                    incomingBinder.memberList.adapter = documentAdapter
                    val linearLayoutManager = LinearLayoutManager(context)
                    incomingBinder.memberList.layoutManager = linearLayoutManager
                    /**
                     * 画像処理
                     */
                    photoAdapter = MessagePhotoAdapter(context, item.photoViewModels, mColumnCount)
                    incomingBinder.attachmentList.adapter = photoAdapter
                    // The grid's span count comes from the photo adapter's own columnCount, so
                    // MessagePhotoAdapter decides how mColumnCount maps to columns.
                    val layoutManager =
                        GridLayoutManager(context, photoAdapter!!.columnCount)
                    incomingBinder.attachmentList.layoutManager = layoutManager
                    incomingBinder.executePendingBindings()
                }

                MessageSource.USER -> {
                    val incomingBinder = holder.binding as ChatInfoBinding
                    incomingBinder.setViewModel(item)
                    /**
                     * ドキュメント処理
                     */
                    documentAdapter = DocumentAdapter(context, item.documentViewModels)
                    incomingBinder.documentList.adapter = documentAdapter
                    val linearLayoutManager = LinearLayoutManager(context)
                    incomingBinder.documentList.layoutManager = linearLayoutManager
                    /**
                     * 画像処理
                     */
                    photoAdapter = MessagePhotoAdapter(context, item.photoViewModels, mColumnCount)
                    incomingBinder.photoList.adapter = photoAdapter
                    val layoutManager =
                        GridLayoutManager(context, photoAdapter!!.columnCount)
                    incomingBinder.photoList.layoutManager = layoutManager
                    incomingBinder.executePendingBindings()
                }

                else -> {
                    // Messages that are neither MY nor USER bind only the view model, with no
                    // nested lists.
                    val systemBinder = holder.binding as LinearTextBinding
                    systemBinder.setViewModel(item)
                    systemBinder.executePendingBindings()
                }
            }
        }

        override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
            bindItem(holder, position)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder<ViewDataBinding> {
            // viewType is the ordinal returned by getItemViewType, so an index outside the three
            // enum values would throw here.
            when (ViewType.values()[viewType]) {
                ViewType.MY -> return BindingViewHolder(
                    context, parent,
                    R.layout.view_message_outgoing_cell
                )

                ViewType.USER -> return BindingViewHolder(
                    context, parent,
                    R.layout.view_message_incoming_cell
                )

                ViewType.SYSTEM -> return BindingViewHolder(
                    context, parent,
                    R.layout.view_message_system_cell
                )
            }

        }

        /**
         * isMyMessage is tested first, so a message reporting both as mine and as user gets the MY
         * layout; anything else is SYSTEM.
         */
        override fun getItemViewType(position: Int): Int {
            val item = getItem(position)
            if (item.isMyMessage()) {
                return ViewType.MY.ordinal
            } else if (item.isUserMessage()) {
                return ViewType.USER.ordinal
            }
            return ViewType.SYSTEM.ordinal
        }

        // Adapter クラス
        class DocumentAdapter(
            context: Context,
            list: ObservableList<ChatDocumentItemViewModel>,
        ) : BaseListAdapter<ChatDocumentItemViewModel, BindingViewHolder<ViewDataBinding>>(
            context,
            list
        ) {
            /**
             * Lists a message's document items in view_message_document rows bound as
             * ItemMenuBinding, mirroring list changes the same way MessageAdapter does.
             */
            init {
                list.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<ChatDocumentItemViewModel>>() {
                    override fun onChanged(viewModels: ObservableList<ChatDocumentItemViewModel>) {
                        notifyDataSetChanged()
                    }

                    override fun onItemRangeChanged(
                        viewModels: ObservableList<ChatDocumentItemViewModel>,
                        positionStart: Int,
                        itemCount: Int
                    ) {
                        notifyItemRangeChanged(positionStart, itemCount)
                    }

                    override fun onItemRangeInserted(
                        viewModels: ObservableList<ChatDocumentItemViewModel>,
                        positionStart: Int,
                        itemCount: Int
                    ) {
                        notifyItemRangeInserted(positionStart, itemCount)
                    }

                    override fun onItemRangeMoved(
                        viewModels: ObservableList<ChatDocumentItemViewModel>,
                        fromPosition: Int, toPosition: Int,
                        itemCount: Int
                    ) {
                        notifyItemMoved(fromPosition, toPosition)
                    }

                    override fun onItemRangeRemoved(
                        viewModels: ObservableList<ChatDocumentItemViewModel>,
                        positionStart: Int,
                        itemCount: Int
                    ) {
                        notifyItemRangeRemoved(positionStart, itemCount)
                    }
                })
            }

            /**
             * Sets the row's view model and runs pending bindings at once so the recycled row
             * shows the new item before the next layout pass.
             */
            override fun onBindViewHolder(
                holder: BindingViewHolder<ViewDataBinding>,
                position: Int
            ) {
                val item = getItem(position)
                val binder = holder.binding as ItemMenuBinding
                binder.setViewModel(item)
                binder.executePendingBindings()
            }

            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): BindingViewHolder<ViewDataBinding> {
                return BindingViewHolder<ViewDataBinding>(
                    context,
                    parent,
                    R.layout.view_message_document
                )
            }
        }
    }

    /**
     * Must be set before onCreateView, since setupRecyclerView and the argument handling read it
     * immediately.
     */
    lateinit var viewModel: MessageViewModel

    /**
     * Converts the screen width to dp to use as the photo column count input; for example 1080 px
     * at density 3.0 gives 360.
     */
    private fun setupRecyclerView() {
        val outMetrics = DisplayMetrics()
        // On API 30 and above the real metrics come from the context's display; if the context or
        // display is null the metrics stay zero, 0/0 gives NaN and toInt turns that into 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context?.display?.getRealMetrics(outMetrics)
        } else {
            val display = requireActivity().windowManager.defaultDisplay
            display.getMetrics(outMetrics)
        }
        // Screen width in dp, handed to the photo adapter for its grid
        val widthDp = outMetrics.widthPixels.toFloat()
        val density = outMetrics.density
        val numOfCells = (widthDp / density).toInt()
        // With no context attached no adapter is created and the RecyclerView is left empty.
        context?.let {
            adapter = MessageAdapter(it, viewModel.messageItems, numOfCells)
            binding?.recyclerView?.adapter = adapter
            val layoutManager = LinearLayoutManager(context)
            binding?.recyclerView?.layoutManager = layoutManager
        }
    }

    /**
     * Builds the long-tap menu for one message, with the enabled items derived from the message's
     * fields.
     */
    fun showMessageMenu(message: Message, isMine: Boolean, isSystem: Boolean) {
        val dialog = MessageActionDialog()
        val chatToken: String? = arguments?.getString(chatTokenKey)

        dialog.setSelectedMessage(message)
        // A null or empty accepted-user list leaves acceptance off; the same null-to-false rule
        // applies to notifyUserIds below.
        val acceptable = message.acceptedUserIds?.isNotEmpty() ?: false
        // A null body counts as length 0, so only a message with at least one character of text
        // enables this item.
        val cancelable = (message.body?.length ?: 0) > 0
        val notify = message.notifyUserIds?.isNotEmpty() ?: false
        // The third menu flag is always true here, and isSystem is not passed on.
        dialog.addMenuItems(
            isMine, message.contentTypes.contains(MessageSection.ACCEPTANCE),
            true, cancelable, acceptable, notify
        )

        dialog.setListener(object : MessageActionDialog.MessageActionListener {
            override fun copyText(text: String?) {
                // Puts the given text on the system clipboard as plain text under the fixed label.
                val clipboardManager = context?.getSystemService(Context.CLIPBOARD_SERVICE) as
                        ClipboardManager
                val clipData = ClipData.newPlainText("LABEL", text)
                clipboardManager.setPrimaryClip(clipData)
            }

            // Asks for confirmation first; only the positive button calls viewModel.fetchMessage
            // with the id, and the negative button just closes the dialog.
            override fun delete(messageId: String?) {
                activity?.let {
                    val dialog = androidx.appcompat.app.AlertDialog.Builder(
                        it,
                        R.style.DialogTheme
                    )
                    dialog.setTitle("削除").setMessage("本当に削除してよろしいですか？削除した内容は元には戻せません。")
                        .setPositiveButton("削除", object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface?, which: Int) {
                                viewModel.fetchMessage(messageId)
                            }
                        }).setNegativeButton("キャンセル", object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface?, which: Int) {

                            }
                        }).show()
                }
            }

            // Opens the read-users list, passing the view model's roomId as the chat token and the
            // argument token as the title.
            override fun readMembers(messageId: String?) {
                val intent = Intent(activity, UserListActivity::class.java)
                intent.putExtra(
                    UserListActivity.CHAT_TOKEN_KEY,
                    viewModel.roomId
                )
                intent.putExtra(UserListActivity.TITLE_KEY, chatToken)
                intent.putExtra(UserListActivity.MESSAGE_ID_KEY, messageId)
                intent.putExtra(
                    UserListActivity.USER_TYPE_KEY,
                    UserListActivity.UserListMode.ReadUsers.value
                )
                startActivity(intent)
            }

            override fun reply(userId: Long?, userName: String?, userImageThumbnailUrl: String?) {
            }

            // Uses the captured message's id and uniqueId rather than the callback's string
            // argument, and the argument token for both chat token and title.
            override fun notifyMembers(s: String?) {
                val intent = Intent(activity, UserListActivity::class.java)
                intent.putExtra(UserListActivity.CHAT_TOKEN_KEY, chatToken)
                intent.putExtra(UserListActivity.TITLE_KEY, chatToken)
                intent.putExtra(UserListActivity.MESSAGE_ID_KEY, message.id)
                intent.putExtra(UserListActivity.MESSAGE_UNIQUE_ID_KEY, message.uniqueId)
                intent.putExtra(
                    UserListActivity.USER_TYPE_KEY,
                    UserListActivity.UserListMode.NotifyUsers.value
                )
                startActivity(intent)
            }

            // Opens the acceptance member screen for this room and message, preset to the ACCEPTED
            // answer.
            override fun confirmMembers(messageId: String?, messageUniqueId: String?) {
                val intent = ChatAcceptMembersMainActivity.createIntent(
                    requireActivity().baseContext,
                    viewModel.roomId,
                    messageId,
                    messageUniqueId,
                    Answer.ACCEPTED
                )
                startActivity(intent)
            }
        })

        // Any exception from showing the dialog is caught and discarded, so the menu just does not
        // appear.
        try {

            dialog.show(parentFragmentManager, "ChatItemLongClickDialogFragment")
        } catch (e: Exception) {
        }
    }

    /**
     * Injection runs only when presenter is non-null, and viewModel must be filled in here or
     * onCreateView fails on the lateinit read.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter?.injectMessageDetailFragment(this)
    }

    /**
     * Inflates the binding and builds the list first, then copies the arguments into the view
     * model and asks it to show the selected message.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ChatMessageSearchDetailBinding.inflate(inflater, container, false)

        setupRecyclerView()

        val token = arguments?.getString(chatTokenKey)
        val messageId = arguments?.getString(messageIdKey)
        val messageIds = arguments?.getStringArray(messageIdsKey)
        val text = arguments?.getString(keywordKey)
        // If ids, token or message id is missing, the fragment returns no view, and the fields
        // assigned before the missing one stay set.
        viewModel.messageIds = messageIds ?: return null

        viewModel.roomId = token ?: return null

        viewModel.currentMessageId = messageId ?: return null

        // Page numbers are one-based: ids [a, b, c] with message id b give page 2 of 3, and an id
        // not in the array gives page 0.
        viewModel.pageCount = (messageIds.size)
        viewModel.page = (messageIds.indexOf(messageId) + 1)

        viewModel.currentMessage = (Message.Companion.getMessage(messageId))
        // Looked up separately from currentMessage; when the application has no such message
        // selectedMessage is null and the keyword below is not set on it.
        val message = AltarexChatApplication.instance.findMessage(messageId)
        val temp = if (message != null) {
            MessageViewModel2(
                message,
                viewModel.navigator,
                viewModel.messageRepository,
                viewModel.compositeDisposable,
            )
        } else {
            null
        }
        viewModel.selectedMessage = (temp)
        viewModel.selectedMessage?.keyword = (text)
        viewModel.messageText = text
        binding?.setViewModel(viewModel)
        // Runs after the binding has its view model, so whatever showSelectedMessage changes is
        // reflected in the layout.
        viewModel.showSelectedMessage()

        return binding?.root
    }

    /**
     * Unregisters when stopped so long-tap events are not handled while the fragment is not
     * visible; the check avoids unregistering twice.
     */
    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * EventBus throws if the same subscriber registers twice, so the guard keeps repeated onStart
     * calls safe.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Called by EventBus only while registered, between onStart and onStop, on the posting thread
     * by default.
     */
    @Subscribe
    fun onChangedLongTapEvent(event: MessageLongTapEvent) {
        showMessageMenu(event.message, event.isMine, event.isSystem)
    }

    /**
     * The argument keys are private vars exposed through read-only getters, so newInstance and
     * onCreateView always use the same strings.
     */
    companion object Factory {
        private var chatTokenKeyValue = "chat_token"

        val chatTokenKey: String
            get() = chatTokenKeyValue

        private var messageIdKeyValue = "message_id"

        val messageIdKey: String
            get() = messageIdKeyValue

        private var messageIdsKeyValue = "message_ids"
        val messageIdsKey: String
            get() = messageIdsKeyValue

        private var keywordKeyValue = "keyword"
        val keywordKey: String
            get() = keywordKeyValue

        /**
         * The keyword may be null and is stored as is; the other three values are required,
         * because onCreateView returns no view without them.
         */
        fun newInstance(token: String, messageId: String, messageIds: Array<String>, text: String?):
                MessageDetailFragment {
            val fragment = MessageDetailFragment()
            val args = Bundle()
            args.putString(chatTokenKey, token)
            args.putString(messageIdKey, messageId)
            args.putStringArray(messageIdsKey, messageIds)
            args.putString(keywordKey, text)
            fragment.arguments = args
            return fragment
        }
    }
}
