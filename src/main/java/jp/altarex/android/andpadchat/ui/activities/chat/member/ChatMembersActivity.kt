/*
 * Shows the members of one chat room and lets the user open a member's details, add members and,
 * in friend chats, remove them. onCreate fills the view model with the token and chat taken from
 * the intent extras, then binds a RecyclerView whose adapter mirrors changes in viewModel.members
 * into item notifications. Taps and long presses travel from the item view model to the adapter,
 * then to listeners set here, which start MemberDetailActivity or a remove confirmation. When the
 * view model calls onFinished, MemberSelectActivity is launched in ADD mode; the chosen members go
 * back through addSelectedMembers, and onMembersAdded reports them and refreshes. Scrolling hands
 * paging to viewModel.loadMore, and onDestroy disposes the view model.
 */
package jp.altarex.android.andpadchat.ui.activities.chat.member

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.UserItemBinding3
import jp.altarex.android.andpadchat.binding.RecyclerToolbarBinding
import jp.altarex.android.andpadchat.binding2.ChatNavigator
import jp.altarex.android.andpadchat.libs.chat.ChatKind
import jp.altarex.android.andpadchat.libs.enummap.TypeCaster
import jp.altarex.android.andpadchat.libs.listener.EndlessScrollListener
import jp.altarex.android.andpadchat.models.ChatRoom
import jp.altarex.android.andpadchat.models.Member
import jp.altarex.android.andpadchat.ui.activities.BaseActivity
import jp.altarex.android.andpadchat.ui.activities.chat.MemberSelectActivity
import jp.altarex.android.andpadchat.ui.activities.user.MemberDetailActivity
import jp.altarex.android.andpadchat.ui.views.customview.BaseListAdapter
import jp.altarex.android.andpadchat.ui.views.customview.BindingViewHolder
import jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel
import jp.altarex.android.andpadchat.viewmodel.ChatMembersViewModel

class ChatMembersActivity : BaseActivity(), ChatMembersViewModel.ChatMembersListener {

    /**
     * The keys are exposed through getters so callers build the intent with the same extras that
     * onCreate reads.
     */
    companion object {
        private val TOKEN_EXTRA_KEY = "chat_token"
        private val CHAT_EXTRA_KEY = "chat"

        val chatExtraKey: String
            get() = CHAT_EXTRA_KEY

        val tokenExtraKey: String
            get() = TOKEN_EXTRA_KEY
    }

    /**
     * Both are lateinit and filled by activityComponent injection in onCreate; using either before
     * that throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ChatMembersViewModel
    lateinit var navigator: ChatNavigator
    private lateinit var binding: RecyclerToolbarBinding

    /**
     * Reads through to the view model, so it is null until onCreate stores the extra, and also
     * when that extra is absent or not a ChatRoom.
     */
    private val chat: ChatRoom?
        get() = this.viewModel.chat

    /**
     * Kept so the click listeners can be attached after the adapter is handed to the RecyclerView.
     */
    private var adapter: ChatMembersAdapter? = null

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity reaches STARTED.
     */
    private val memberSelectLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A cancelled pick or an OK result without data is ignored.
            val data = result.data ?: return@registerForActivityResult
            // The !! throws if the result lacks the KEY_SELECT_MEMBER extra.
            val members = TypeCaster.cast<ArrayList<Member>>(
                data.getSerializableExtra(
                    MemberSelectActivity.KEY_SELECT_MEMBER
                )!!
            )
            viewModel.addSelectedMembers(members)
        }
    }

    /**
     * The whole Member is passed as an extra, so the detail screen needs no reload to show it.
     */
    private fun startMemberDetail(member: Member) {
        val chatIntent = Intent(this@ChatMembersActivity, MemberDetailActivity::class.java)
        chatIntent.putExtra(MemberDetailActivity.getMemberExtraKey(), member)
        startActivity(chatIntent)
    }

    /**
     * Only the positive button removes the member; the null negative listener just lets the dialog
     * dismiss.
     */
    private fun confirmRemoveMember(memberId: Long) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.remove_member_title))
        builder.setMessage(getString(R.string.remove_member_description))
        builder.setPositiveButton(getString(R.string.delete)) { dialog, which -> viewModel.removeMember(memberId) }
        builder.setNegativeButton(getString(R.string.cancel), null)
        builder.show()
    }

    /**
     * Both chat and its token must be set here; the !! operators throw NullPointerException
     * otherwise.
     */
    override fun onFinished() {
        val intent = MemberSelectActivity.createIntent(
            this,
            chat!!.token!!,
            MemberSelectActivity.SelectMode.ADD,
            null,
            null
        )
        memberSelectLauncher.launch(intent)
    }

    override fun onBackPressed() {
        // The explicit finish follows the default back handling.
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, since the lines below use viewModel.
        activityComponent?.injectChatMembersActivity(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat_members)

        // The listener, token and chat are all set before refresh runs at the end of onCreate, so
        // the first load sees them.
        binding.setViewModel(viewModel)
        viewModel.listener = this
        viewModel.token = intent.getStringExtra(TOKEN_EXTRA_KEY)
        // The safe cast leaves chat null instead of throwing when the extra has another type.
        viewModel.chat = intent.getSerializableExtra(CHAT_EXTRA_KEY) as? ChatRoom

        binding.run {
            setSupportActionBar(toolbar)
            supportActionBar?.apply {
                // Up navigation arrives as android.R.id.home and is handled in
                // onOptionsItemSelected.
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
            }

            val members = this@ChatMembersActivity.viewModel.members
            itemList.run {
                layoutManager = LinearLayoutManager(this@ChatMembersActivity)
                // The same instance goes to the RecyclerView and to the activity field through
                // also.
                adapter = ChatMembersAdapter(this@ChatMembersActivity, members).also {
                    this@ChatMembersActivity.adapter = it
                }
                this@ChatMembersActivity.adapter?.run {
                    setOnItemClickListener(object : OnMemberClickListener {
                        override fun onItemClick(adapter: ChatMembersAdapter, position: Int, item: ChatItemViewModel) {
                            startMemberDetail(item.member!!)
                        }
                    })
                    // Only FRIEND chats get a long-press listener; elsewhere a long press is still
                    // consumed by the adapter but does nothing.
                    if (chat?.chatType == ChatKind.FRIEND) {
                        this@ChatMembersActivity.adapter?.setOnItemLongClickListener(object : OnMemberLongClickListener {
                            override fun onItemLongClick(adapter: ChatMembersAdapter, position: Int, item: ChatItemViewModel) {
                                val actions = arrayOf(getString(R.string.delete_member))
                                // The signed-in user cannot remove themselves
                                if (item.userId == userPrefs.profile?.id) return

                                // The action array has a single entry, so choice 0 means delete
                                // and any other index is ignored.
                                navigator.showActionChoice(actions, object : ChatNavigator.ActionChoiceListener {
                                    override fun onChoice(choice: Int) {
                                        when (choice) {
                                            0 -> confirmRemoveMember(item.userId!!)
                                        }
                                    }
                                })
                            }
                        })
                    }
                }
                // The cast holds because the layout manager was set to a LinearLayoutManager a few
                // lines above.
                val manager = layoutManager as LinearLayoutManager
                addOnScrollListener(
                    LoadMoreScrollListener(this, manager, this@ChatMembersActivity)
                )
            }
        }

        // Called after the adapter is wired, so loaded members reach the list through its change
        // callbacks.
        viewModel.refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposed after super.onDestroy so the view model is released as the activity goes away.
        viewModel.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onMembersAdded(members: List<Member>) {
        // For members named A and B the message is "A\nB\n" followed by the added text; a null
        // name gives an empty line.
        val memberNames = members.joinToString(separator = "\n", postfix = "\n", transform = {
            it.name ?: ""
        })
        val message = memberNames + getString(R.string.added)
        val builder = AlertDialog.Builder(this@ChatMembersActivity)
        builder.setTitle(R.string.add_chat_member)
        builder.setMessage(message)
        builder.setPositiveButton(R.string.yes, NoOpClickListener)
        builder.show()
        // Reloads the list so the new members appear.
        viewModel.refresh()
    }

    private interface OnMemberClickListener {
        fun onItemClick(adapter: ChatMembersAdapter, position: Int, item: ChatItemViewModel)
    }

    private interface OnMemberLongClickListener {
        fun onItemLongClick(adapter: ChatMembersAdapter, position: Int, item: ChatItemViewModel)
    }

    /**
     * Adapter over the view model's observable list; it never copies the list and relies on the
     * callback registered in init to stay in step.
     */
    private class ChatMembersAdapter(
        context: Context,
        list: ObservableList<ChatItemViewModel>
    ) : BaseListAdapter<ChatItemViewModel, BindingViewHolder<ViewDataBinding>>(
        context,
        list
    ), ChatItemViewModel.ItemListener {

        private var recyclerView: RecyclerView? = null
        private var itemClickListener: OnMemberClickListener? = null
        private var itemLongClickListener: OnMemberLongClickListener? = null

        init {
            // Each list change is turned into the matching RecyclerView notification so only the
            // affected rows rebind.
            list.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<ChatItemViewModel>>() {
                override fun onChanged(members: ObservableList<ChatItemViewModel>) {
                    notifyDataSetChanged()
                }

                override fun onItemRangeChanged(members: ObservableList<ChatItemViewModel>, position: Int, count: Int) {
                    notifyItemRangeChanged(position, count)
                }

                override fun onItemRangeInserted(members: ObservableList<ChatItemViewModel>, position: Int, count: Int) {
                    notifyItemRangeInserted(position, count)
                }

                override fun onItemRangeMoved(members: ObservableList<ChatItemViewModel>, fromPosition: Int, toPosition: Int, itemCount: Int) {
                    notifyItemMoved(fromPosition, toPosition)
                }

                override fun onItemRangeRemoved(members: ObservableList<ChatItemViewModel>, position: Int, count: Int) {
                    notifyItemRangeRemoved(position, count)
                }
            })
        }

        override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
            val vm = getItem(position)
            // Making the adapter the item's listener routes the item's clicks back here, where the
            // position is resolved.
            vm.setListener(this)
            (holder.binding as UserItemBinding3).run {
                // Holders are always created from member_list_item, so the binding is a
                // UserItemBinding3.
                setViewModel(vm)
                executePendingBindings()
            }
        }

        /**
         * Every holder inflates member_list_item whatever the viewType, which is what the cast in
         * onBindViewHolder depends on.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
            return BindingViewHolder(
                context,
                parent,
                R.layout.member_list_item
            )
        }

        fun setOnItemClickListener(itemClickListener: OnMemberClickListener) {
            this.itemClickListener = itemClickListener
        }

        fun setOnItemLongClickListener(itemLongClickListener: OnMemberLongClickListener) {
            this.itemLongClickListener = itemLongClickListener
        }

        override fun onItemClick(view: View, viewModel: ChatItemViewModel) {
            // Position is -1 when the adapter is not yet attached to a RecyclerView.
            val position = recyclerView?.getChildAdapterPosition(view) ?: -1
            itemClickListener?.onItemClick(this, position, viewModel)
        }

        override fun onLongClick(view: View, viewModel: ChatItemViewModel): Boolean {
            val position = recyclerView?.getChildAdapterPosition(view) ?: -1
            itemLongClickListener?.onItemLongClick(this, position, viewModel)
            // Returning true consumes the long press even when no long-click listener is set.
            return true
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            // Stored so click handlers can turn a view into its adapter position.
            this.recyclerView = recyclerView
        }
    }

    /**
     * Gives the OK button a click handler that does nothing; the dialog closes by itself.
     */
    private object NoOpClickListener : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) = Unit
    }

    class LoadMoreScrollListener(
        recyclerView: RecyclerView,
        layoutManager: LinearLayoutManager,
        private val activity: ChatMembersActivity
    ) : EndlessScrollListener(layoutManager) {
        /**
         * The base listener decides when the end of the list is near; this only asks the view
         * model for the next page.
         */
        override fun onLoadMore() {
            activity.viewModel.loadMore()
        }

        /**
         * Reaching the top triggers nothing.
         */
        override fun onScrolledToTop() = Unit
    }
}
