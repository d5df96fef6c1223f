/*
 * Lets the user pick chat members from a paged, searchable list, optionally narrowed to a company
 * chosen in CompanySelectActivity, and returns the picks to the caller. Callers build the Intent
 * with createIntent, and onCreate reads those extras into the injected MemberSelectViewModel,
 * picks a reload path from SelectMode and the chat token, then binds the view model. Search
 * typing, the search key, a company result and the submit action all reuse one branch: ADD reloads
 * by chat token, no token reloads all members, and otherwise filtered members are reloaded. Before
 * each reload, the currently checked members are handed back to the view model so prior picks
 * survive the new query. MemberAdapter turns changes in the view model's observable item list into
 * RecyclerView notifications.
 */
package jp.altarex.android.andpadchat.ui.activities.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager

import javax.inject.Inject

import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.MemberSelectBinding
import jp.altarex.android.andpadchat.binding.MemberItemBinding
import jp.altarex.android.andpadchat.libs.di.ActivityComponent
import jp.altarex.android.andpadchat.libs.enummap.TypeCaster
import jp.altarex.android.andpadchat.libs.listener.EndlessScrollListener
import jp.altarex.android.andpadchat.models.Client
import jp.altarex.android.andpadchat.models.Member
import jp.altarex.android.andpadchat.ui.activities.BaseActivity
import jp.altarex.android.andpadchat.ui.activities.CompanySelectActivity
import jp.altarex.android.andpadchat.ui.views.customview.BaseListAdapter
import jp.altarex.android.andpadchat.ui.views.customview.BindingViewHolder
import jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel
import jp.altarex.android.andpadchat.viewmodel.MemberSelectViewModel

class MemberSelectActivity : BaseActivity() {
    companion object {
        /**
         * Runs once when the class's static state is first initialized, so vector drawables from
         * resources are enabled before any instance inflates its layout.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }

        /**
         * Extra keys shared by the intent built in createIntent, the result built in selectNotify,
         * and the company result read in onActivityResult.
         */
        val KEY_CHAT_TOKEN = "chatToken"
        val KEY_SELECT_MEMBER = "select_member"
        val KEY_ALL_SELECT = "all_select"
        val KEY_SELECT_COMPANY = "select_company"
        val KEY_SELECT_COMPANY_ALL = "select_company_all"
        val KEY_SELECT_TYPE = "select_type"
        val REQUEST_CODE_MEMBER_SELECT = 178
        /**
         * Used only to match the company selection result in onActivityResult.
         */
        private val REQUEST_CODE_COMPANY_SELECT = 100

        /**
         * The mode travels as its enum name, so onCreate can restore it with SelectMode.valueOf.
         * For example, ADD is sent as "ADD".
         */
        fun createIntent(context: Context, chatToken: String?, selectType: SelectMode, selectedMembers: List<Member>?, isAllSelected: Boolean?): Intent {
            return Intent(context, MemberSelectActivity::class.java).apply {
                putExtra(KEY_CHAT_TOKEN, chatToken)
                putExtra(KEY_SELECT_TYPE, selectType.name)
                // The caller's list is copied into an ArrayList, so any List type is accepted. A
                // null list or null flag adds no extra, so the receiver sees its own defaults.
                selectedMembers?.let { putExtra(KEY_SELECT_MEMBER, ArrayList(it)) }
                isAllSelected?.let { putExtra(KEY_ALL_SELECT, it) }
            }
        }
    }

    /**
     * Injected in onCreate right after setContentView. Any access before that injection throws,
     * because the property is lateinit.
     */
    @Inject
    lateinit var viewModel: MemberSelectViewModel

    private var binding: MemberSelectBinding? = null
    private var textWatcher: TextWatcher? = null
    private var chatToken: String? = null
    private var adapter: MemberAdapter? = null
    /**
     * Holds the last list returned by the company picker. An empty list means no company filter,
     * and only the first entry is used as the filter.
     */
    private var selectedCompanies: List<Client> = arrayListOf()

    /**
     * Stays SELECT when the launching intent carries no mode.
     */
    private var selectType: SelectMode = SelectMode.SELECT

    /**
     * SELECT keeps the default button label and the notify-all row. ALL and ADD hide that row and
     * relabel the button. Only ADD loads members through reloadByChatToken.
     */
    enum class SelectMode {
        SELECT,
        ALL,
        ADD
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<MemberSelectBinding>(this, R.layout.activity_member_select)
        activityComponent?.injectMemberSelectActivity(this)

        intent.run {
            val selectTypeStr = getStringExtra(KEY_SELECT_TYPE)
            // valueOf throws IllegalArgumentException for a name that is not one of the three
            // constants. A missing extra falls back to SELECT instead.
            selectType = if (selectTypeStr != null) SelectMode.valueOf(selectTypeStr) else SelectMode.SELECT
            chatToken = getStringExtra(KEY_CHAT_TOKEN)
            val isAllSelected: Boolean = getBooleanExtra(KEY_ALL_SELECT, false)
            // The members are handed over only when the list is non-empty. The pending flag is set
            // only when the extra exists, and it is true when either all are selected or at least
            // one member was passed.
            getSerializableExtra(KEY_SELECT_MEMBER)?.let {
                val selectedMembers = TypeCaster.cast<ArrayList<Member>>(it)
                if (selectedMembers.size > 0) {
                    viewModel.setSelectedMembers(selectedMembers)
                }
                viewModel.setHasPendingSelection(isAllSelected || selectedMembers.size > 0)
            }
            // Set whether or not members were passed. A missing extra gives false.
            viewModel.isSelectAll = isAllSelected
        }

        binding?.toolbar?.setTitle(getString(R.string.select_member))
        binding?.toolbar?.setTitleTextColor(ContextCompat.getColor(this, R.color.black))
        initToolbar(binding?.toolbar)
        // backIconの色変更
        ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material)?.apply {
            setColorFilter(ContextCompat.getColor(this@MemberSelectActivity, R.color.black), PorterDuff.Mode.SRC_ATOP)
        }.also {
            supportActionBar?.setHomeAsUpIndicator(it)
        }

        // Must run after selectType is read, since the button label and the notify-all row depend
        // on it.
        setupViews()

        // filterするか
        when (selectType) {
            // In ADD mode with no chat token, nothing is loaded here.
            SelectMode.ADD -> chatToken?.let { viewModel.reloadByChatToken(it) }
            else -> {
                when (chatToken) {
                    null -> viewModel.reloadMembers()
                    else -> {
                        // The token is stored as the keyword. onClickCompanySelect later checks
                        // that keyword to open the company picker in CHAT mode.
                        viewModel.setKeyword(chatToken)
                        viewModel.reloadFilteredMembers()
                    }
                }
            }
        }
        binding?.setViewModel(viewModel)
        binding?.setActivity(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_chat_notify_member_select, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        binding?.searchInput?.removeTextChangedListener(textWatcher)
        super.onDestroy()
    }

    /**
     * Tints the up icon white and reports RESULT_CANCELED, so the caller receives no member list.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        // backIconの色変更
        supportActionBar?.apply {
            ContextCompat.getDrawable(this@MemberSelectActivity, R.drawable.abc_ic_ab_back_material)?.apply {
                setColorFilter(ContextCompat.getColor(this@MemberSelectActivity, R.color.white), PorterDuff.Mode.SRC_ATOP)
            }.also {
                setHomeAsUpIndicator(it)
            }
        }
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow goes through onBackPressed, so it cancels the same way.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled company pick leaves the current filters and list untouched.
        if (requestCode == REQUEST_CODE_COMPANY_SELECT && resultCode == Activity.RESULT_OK) {
            // This generic title is replaced by the company name below when a company was chosen.
            binding?.title?.text = getString(R.string.filter_by_company)
            data?.apply {
                // If the result lacks the company extra, the previously chosen companies are kept.
                if (hasExtra(KEY_SELECT_COMPANY)) {
                    // The !! throws if the key is present but maps to null.
                    selectedCompanies = TypeCaster.cast<List<Client>>(getSerializableExtra(KEY_SELECT_COMPANY)!!)
                }
            }
            if (selectedCompanies.isNotEmpty()) {
                // 選択された取引先で絞り込む
                viewModel.setPagingCursor(selectedCompanies.first().clientId)
                viewModel.setTitle(selectedCompanies.first().clientName)
                binding?.title?.text = selectedCompanies.first().clientName
            } else {
                // 全ての取引先
                viewModel.setPagingCursor(null)
                viewModel.setTitle(null)
            }
            // 選択された値をキープする
            viewModel.selectMembers(viewModel.getCheckedMembers())

            // The flag defaults to true when absent, so the cursor set above is cleared unless the
            // picker explicitly sends false. For example, a result with one company and no flag
            // reloads all companies, while the title still shows that company's name.
            if (data?.getBooleanExtra(KEY_SELECT_COMPANY_ALL, true) == true) {
                viewModel.setPagingCursor(null)
            }
            // This follows the same branching as search, except that ADD mode clears the current
            // items before reloading by token.
            when (chatToken) {
                null -> viewModel.reloadMembers()
                else -> {
                    when (selectType) {
                        SelectMode.ADD -> {
                            viewModel.items.clear()
                            chatToken?.let { viewModel.reloadByChatToken(it) }
                        }
                        else -> viewModel.reloadFilteredMembers()
                    }
                }
            }
        }
    }

    private fun setupViews() {
        binding?.submitButton?.apply {
            // Any other mode keeps the label already set by the layout.
            text = when (selectType) {
                SelectMode.ALL -> getString(R.string.initiate_chat)
                SelectMode.ADD -> getString(R.string.add)
                else -> binding?.submitButton?.text
            }
        }
        if (selectType == SelectMode.ALL || selectType == SelectMode.ADD) {
            // 全体通知の項目を隠す
            findViewById<View>(R.id.notify_all).visibility = View.GONE
        }

        // The adapter wraps the view model's live list, so every reload shows up through the list
        // callbacks, with no manual refresh.
        adapter = MemberAdapter(this, viewModel.items)
        binding?.recyclerView?.adapter = adapter

        val layoutManager = LinearLayoutManager(this)
        binding?.recyclerView?.layoutManager = layoutManager

        // スクロール時に次のページを取得
        binding?.recyclerView?.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
            override fun onScrolledToTop() {}

            // Each time the listener asks for more, selectAllMembers is called with the current
            // mode.
            override fun onLoadMore() {
                viewModel.selectAllMembers(selectType)
            }
        })

        // 検索ワードでリストをフィルタリング
        textWatcher = object : TextWatcher {
            // Fires on every keystroke. The checked members are handed back first, then the new
            // text is stored before reloading, so the query uses the latest text.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                viewModel.reselectMembers(viewModel.getCheckedMembers())
                viewModel.setSearchText(s.toString())
                when {
                    selectType == SelectMode.ADD -> chatToken?.let { viewModel.reloadByChatToken(it) }
                    chatToken == null -> viewModel.reloadMembers()
                    else -> viewModel.reloadFilteredMembers()
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
            }
        }
        // Removed again in onDestroy.
        binding?.searchInput?.addTextChangedListener(textWatcher)

        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard search action repeats the keystroke path using the field's full text, and
        // also hides the keyboard. Returning true consumes the search action, and false leaves
        // every other action to default handling.
        binding?.searchInput?.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    inputMethodManager.hideSoftInputFromWindow(binding?.searchInput?.windowToken, 0)
                    viewModel.reselectMembers(viewModel.getCheckedMembers())
                    viewModel.setSearchText(binding?.searchInput?.text.toString())
                    when {
                        selectType == SelectMode.ADD -> chatToken?.let { viewModel.reloadByChatToken(it) }
                        chatToken == null -> viewModel.reloadMembers()
                        else -> viewModel.reloadFilteredMembers()
                    }
                    true
                }
                else -> {
                    false
                }
            }
        }
    }

    fun onClickCompanySelect(view: View) {
        // 選択された値をキープする
        viewModel.selectMembers(ArrayList((viewModel.getSelectedMembers() + viewModel.getCheckedMembers()).distinctBy { it.id }))

        val intent = when {
            // The keyword is set here only when onCreate received a chat token outside ADD mode.
            // In that case the picker lists the chat's companies, and otherwise it lists all
            // companies.
            viewModel.getKeyword() == null -> CompanySelectActivity.createIntent(this@MemberSelectActivity, CompanySelectActivity.SelectType.ALL, null)
            else -> CompanySelectActivity.createIntent(this@MemberSelectActivity, CompanySelectActivity.SelectType.CHAT, chatToken)
        }
        startActivityForResult(intent, REQUEST_CODE_COMPANY_SELECT)
    }

    fun selectNotify(view: View) {
        // backIconの色変更
        supportActionBar?.apply {
            ContextCompat.getDrawable(this@MemberSelectActivity, R.drawable.abc_ic_ab_back_material)?.apply {
                setColorFilter(ContextCompat.getColor(this@MemberSelectActivity, R.color.black), PorterDuff.Mode.SRC_ATOP)
            }.also {
                setHomeAsUpIndicator(it)
            }
        }

        // 検索ワードか取引先で絞り込んでいる場合は条件を解除して読み込み直してから結果を返す
        when {
            // While a search or company filter is active, the filters are cleared and the list
            // reloaded. The result is sent only when the listener reports that the load has
            // completed.
            viewModel.getSearchText() != null || selectedCompanies.isNotEmpty() -> {
                viewModel.setSearchText(null)

                viewModel.setPagingCursor(null)
                viewModel.setTitle(null)

                viewModel.reselectMembers(viewModel.getCheckedMembers())
                when {
                    selectType == SelectMode.ADD -> chatToken?.let { viewModel.reloadByChatToken(it) }
                    chatToken == null -> viewModel.reloadMembers()
                    else -> viewModel.reloadFilteredMembers()
                }
                viewModel.setListener(object : MemberSelectViewModel.LoadListener {
                    override fun onLoadCompleted() {
                        // This merges earlier selections with the boxes checked after the
                        // unfiltered reload, de-duplicated by id as in onClickCompanySelect.
                        val selectedMembers = ArrayList((viewModel.getSelectedMembers() + viewModel.getCheckedMembers()).distinctBy { it.id })
                        val intent = Intent().apply {
                            // When everything is selected, only the flag is returned and the
                            // member list is left out.
                            putExtra(KEY_ALL_SELECT, viewModel.isSelectAll)
                            if (!viewModel.isSelectAll) {
                                putExtra(KEY_SELECT_MEMBER, selectedMembers)
                            }
                        }
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }

                    // On a failed load no result is sent, and the activity stays open.
                    override fun onLoadFailed(e: Throwable) {
                    }

                })
            }
            else -> {
                // With no filter active, only the currently checked members are returned, with no
                // merge with the view model's selected members.
                val selectedMembers = ArrayList(viewModel.getCheckedMembers().distinctBy { it.id })
                val intent = Intent().apply {
                    putExtra(KEY_ALL_SELECT, viewModel.isSelectAll)
                    if (!viewModel.isSelectAll) {
                        putExtra(KEY_SELECT_MEMBER, selectedMembers)
                    }
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    private class MemberAdapter(context: Context, items: ObservableList<ChatItemViewModel>) :
            BaseListAdapter<ChatItemViewModel, BindingViewHolder<ViewDataBinding>>(context, items) {
        init {
            // Each kind of list change is forwarded as the matching RecyclerView notification, so
            // rows animate per range and do not redraw the whole list.
            items.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<ChatItemViewModel>>() {
                override fun onChanged(sender: ObservableList<ChatItemViewModel>) {
                    this@MemberAdapter.notifyDataSetChanged()
                }

                override fun onItemRangeChanged(sender: ObservableList<ChatItemViewModel>, positionStart: Int, itemCount: Int) {
                    this@MemberAdapter.notifyItemRangeChanged(positionStart, itemCount)
                }

                override fun onItemRangeInserted(sender: ObservableList<ChatItemViewModel>, positionStart: Int, itemCount: Int) {
                    this@MemberAdapter.notifyItemRangeInserted(positionStart, itemCount)
                }

                override fun onItemRangeMoved(sender: ObservableList<ChatItemViewModel>, fromPosition: Int, toPosition: Int, itemCount: Int) {
                    this@MemberAdapter.notifyItemMoved(fromPosition, toPosition)
                }

                override fun onItemRangeRemoved(sender: ObservableList<ChatItemViewModel>, positionStart: Int, itemCount: Int) {
                    this@MemberAdapter.notifyItemRangeRemoved(positionStart, itemCount)
                }
            })
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
            // Every view type uses the same cell layout.
            return BindingViewHolder(context, parent, R.layout.view_member_select_cell)
        }

        override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
            val vm = getItem(position)
            // The cast relies on view_member_select_cell producing a MemberItemBinding.
            val binding = holder.binding as MemberItemBinding
            binding.setViewModel(vm)
            // Binds right away, so a recycled row shows its new item in this pass and does not
            // wait for the next frame.
            binding.executePendingBindings()
        }
    }
}
