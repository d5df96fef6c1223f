/*
 * Shows the members of a chat room: either those who read a message or those to be notified,
 * depending on an integer mode passed in the launching intent. onCreate injects the view model,
 * binds it to the layout, copies the intent extras into it and registers this activity as its
 * listener. Loaded lists come back through onMembersLoaded into the adapter. The nested
 * UserListMode enum turns the intent integer into a mode and a toolbar title, and a missing or
 * unknown mode closes the screen.
 */
package jp.altarex.android.andpadchat.ui.activities.user

import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.UserListBinding
import jp.altarex.android.andpadchat.adapters.UserListAdapter
import jp.altarex.android.andpadchat.libs.enummap.StringResources
import jp.altarex.android.andpadchat.libs.listener.EndlessScrollListener
import jp.altarex.android.andpadchat.models.Member
import jp.altarex.android.andpadchat.ui.activities.BaseActivity
import jp.altarex.android.andpadchat.viewmodel.MemberListViewModel

class UserListActivity : BaseActivity(), MemberListViewModel.MemberListListener {

    /**
     * Created in onCreate and null until then, so onMembersLoaded reaches it through safe calls.
     */
    private var adapter: UserListAdapter? = null
    /**
     * With 1, onCreate always picks a LinearLayoutManager, and that is the condition under which
     * NotifyUsers attaches its endless scroll listener.
     */
    private val columnCount = 1
    /**
     * Overwritten in onCreate by the decoded USER_TYPE_KEY, and null when that extra is absent or
     * matches no mode.
     */
    private var mode: UserListMode? = UserListMode.ReadUsers
    private lateinit var binding: UserListBinding
    lateinit var viewModel: MemberListViewModel

    companion object {

        /**
         * Extra Keys
         */
        val TITLE_KEY = "title"
        val CHAT_TOKEN_KEY = "chat_token"
        val MESSAGE_ID_KEY = "message_id"
        val MESSAGE_UNIQUE_ID_KEY = "message_unique_id"
        val USER_TYPE_KEY = "user_type"

    }

    /**
     * The adapter's items are replaced with the new list and the whole list is redrawn.
     */
    override fun onMembersLoaded(members: List<Member>) {
        adapter?.setItems(members)
        adapter?.notifyDataSetChanged()
    }

    /** Lifecycle Events */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must run first because the lines after it read the lateinit viewModel.
        getActivityComponent()?.injectUserListActivity(this)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_list)
        binding.setViewModel(viewModel)

        //extras
        val intent = intent
        // The extras are copied into the view model before any load starts, so the first request
        // already uses them.
        viewModel.searchWord = intent.getStringExtra(MESSAGE_ID_KEY)
        viewModel.filter = intent.getStringExtra(MESSAGE_UNIQUE_ID_KEY)
        viewModel.roomId = intent.getStringExtra(CHAT_TOKEN_KEY)
        viewModel.listener = this

        // The default of 0 matches no UserListMode value, so fromValue returns null and the else
        // branch below finishes the activity.
        val type = intent.getIntExtra(USER_TYPE_KEY, 0)
        mode = UserListMode.Companion.fromValue(type)

        val recyclerView = binding.userList
        // Set the layout manger for the internal LayoutManager
        val llm: RecyclerView.LayoutManager = if (columnCount <= 1) {
            LinearLayoutManager(this)
        } else {
            GridLayoutManager(this, columnCount)
        }
        recyclerView.layoutManager = llm
        // set adapter
        val members = viewModel.members
        this.adapter = UserListAdapter(members)
        recyclerView.adapter = this.adapter

        // set the title and load the users for the mode; unknown modes close the screen
        when (mode) {
            UserListMode.ReadUsers -> {
                binding.toolbar.title = mode?.getDisplayString()
                viewModel.loadMembers()
            }
            UserListMode.NotifyUsers -> {
                binding.toolbar.title = mode?.getDisplayString()
                // This mode loads page by page: the first page now, and further pages whenever
                // EndlessScrollListener calls onLoadMore.
                viewModel.loadNextPage()
                if (llm is LinearLayoutManager) {
                    binding.userList.addOnScrollListener(object: EndlessScrollListener(llm){
                        override fun onLoadMore() {
                            viewModel.loadNextPageIfIdle()
                        }
                        override fun onScrolledToTop() {}
                    })
                }
            }
            else -> {
                // Reached for a null mode and for None (value 9); the toolbar setup below still
                // runs before the activity closes.
                finish()
            }
        }

        // set toolbar
        setSupportActionBar(binding.toolbar)
        if (supportActionBar != null) {
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

    }

    override fun onDestroy() {
        // Disposed before super.onDestroy while this activity is still set as the view model's
        // listener.
        viewModel.dispose()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * value is the integer carried in USER_TYPE_KEY.
     */
    enum class UserListMode(val value: Int) {

        ReadUsers(1),
        NotifyUsers(2),
        None(9);

        public fun getDisplayString() : String {
            val id = when(this) {
                ReadUsers -> R.string.read_users
                NotifyUsers -> R.string.notify_users
                None -> R.string.other_users
            }

            return StringResources.getString(id)
        }

        companion object {

            /**
             * Scans every constant; for example, 2 returns NotifyUsers and 5 returns null.
             */
            public fun fromValue(value: Int) : UserListMode? {
                for (mode in values()) {
                    if (mode.value == value) {
                        return mode
                    }
                }
                return null
            }
        }

    }
}
