/*
 * Shows a list of clients with check boxes and returns the checked ones to the caller. The list is
 * an ObservableList owned by the injected view model; the private adapter listens to it and
 * forwards each change to the RecyclerView, so loads made by the view model redraw the screen.
 * onCreate reads the selection type and optional token from extras written by createIntent, sets
 * the filter, marks everything selected and loads. In ALL mode, reaching the end of the list loads
 * the next page, while CHAT mode never pages. finishWithResult returns RESULT_OK with the
 * all-selected flag and the checked clients, and the up arrow returns RESULT_CANCELED.
 */
package jp.altarex.android.andpadchat.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.CompanySelectBinding
import jp.altarex.android.andpadchat.binding.CheckBoxItemBinding
import jp.altarex.android.andpadchat.libs.listener.EndlessScrollListener
import jp.altarex.android.andpadchat.models.Client
import jp.altarex.android.andpadchat.ui.activities.chat.MemberSelectActivity
import jp.altarex.android.andpadchat.ui.views.customview.BaseListAdapter
import jp.altarex.android.andpadchat.ui.views.customview.BindingViewHolder
import jp.altarex.android.andpadchat.viewmodel.ClientItemViewModel
import jp.altarex.android.andpadchat.viewmodel.CompanyListViewModel

/**
 * 取引先選択画面
 */
class CompanySelectActivity : BaseActivity() {

    /**
     * Set by injectCompanySelectActivity in onCreate; it must run before binding.setViewModel or
     * any other read, since reading a lateinit before injection throws.
     */
    @Inject lateinit var viewModel: CompanyListViewModel

    private var adapter: CompanyListAdapter? = null

    private var binding: CompanySelectBinding? = null

    /**
     * 選択している取引先を構築する
     * @return 選択した項目
     */
    private fun buildSelectedClients() : ArrayList<Client> {
        // Keeps list order and copies only id and name into new Client objects; for example, with
        // three items where the second and third are checked, the result holds two clients. A
        // checked item with a null clientId or name throws at the !!.
        return viewModel.getCompanies()
                .filter { it.checked }
                .map {
                    val client = Client()
                    client.clientId = it.clientId!!
                    client.clientName = it.name!!
                    client
                }
                .toCollection(ArrayList())
    }

    /**
     * setResult comes before finish so the caller receives the all-selected flag and the client
     * list under the MemberSelectActivity keys.
     */
    fun finishWithResult() {
        val intent = Intent()
        intent.putExtra(MemberSelectActivity.KEY_SELECT_COMPANY_ALL, viewModel.getAllSelected())
        intent.putExtra(MemberSelectActivity.KEY_SELECT_COMPANY, buildSelectedClients())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    public override fun onBackPressed() {
        super.onBackPressed()
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated before injection, and the binding gets the view model and
        // activity only after injection has filled viewModel.
        binding = DataBindingUtil.setContentView<CompanySelectBinding>(this, R.layout.activity_company_select)
        activityComponent?.injectCompanySelectActivity(this)
        binding?.setViewModel(viewModel)
        binding?.setActivity(this)
        val intent = intent
        val clients = ArrayList<Client>()
        // The token may be null, because createIntent accepts a nullable chatToken; it is passed
        // as-is to loadForFilter.
        val token = intent.getStringExtra(getCHAT_TOKEN())
        // The type extra is required: a missing extra throws at the !!, and a string that is not a
        // SelectType name makes valueOf throw. createIntent stores type.name, so the round trip
        // matches.
        viewModel.setFilter(CompanySelectActivity.SelectType.valueOf(intent.getStringExtra(getCOMPANY_SELECT_TYPE())!!))
        setSupportActionBar(binding?.toolbar)
        if (supportActionBar != null) {
            supportActionBar?.setDisplayShowTitleEnabled(true)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            // ホーム矢印画像を変更
            val backArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material)
            if (backArrow != null) {
                backArrow.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_ATOP)
            }
            supportActionBar?.setHomeAsUpIndicator(backArrow)
        }
        // The adapter wraps the same list that getCompanies returns, so later loads reach the
        // RecyclerView through the adapter's callback.
        adapter = CompanyListAdapter(this, viewModel.getCompanies())
        binding?.recyclerView?.adapter = adapter
        val manager = LinearLayoutManager(this)
        binding?.recyclerView?.layoutManager = manager
        // The all-selected flag is set to true before the first load starts.
        viewModel.setAllSelected(true)
        viewModel.loadForFilter(token)
        binding?.recyclerView?.addOnScrollListener(object : EndlessScrollListener(manager) {
            override fun onLoadMore() {
                // Only ALL pages further; in CHAT mode the first loadForFilter is the whole list.
                when (viewModel.getFilter()) {
                    CompanySelectActivity.SelectType.ALL -> viewModel.loadNextPage()
                    CompanySelectActivity.SelectType.CHAT -> {
                    }
                }
            }


            override fun onScrolledToTop() {}
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_company_select, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model is released together with the activity.
        viewModel.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up arrow cancels without returning any selection.
            android.R.id.home -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * In init it registers one callback on the shared list. Each kind of list change is mapped to
     * the matching RecyclerView notify call, so the view model never needs a reference to the
     * adapter.
     */
    private class CompanyListAdapter internal constructor(context: Context, list: ObservableList<ClientItemViewModel>) : BaseListAdapter<ClientItemViewModel, BindingViewHolder<ViewDataBinding>>(context, list) {

        init {
            list.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<ClientItemViewModel>>() {
                override fun onChanged(viewModels: ObservableList<ClientItemViewModel>) {
                    notifyDataSetChanged()
                }

                override fun onItemRangeChanged(viewModels: ObservableList<ClientItemViewModel>, positionStart: Int, itemCount: Int) {
                    notifyItemRangeChanged(positionStart, itemCount)
                }

                override fun onItemRangeInserted(viewModels: ObservableList<ClientItemViewModel>, positionStart: Int, itemCount: Int) {
                    notifyItemRangeInserted(positionStart, itemCount)
                }

                override fun onItemRangeMoved(viewModels: ObservableList<ClientItemViewModel>, fromPosition: Int, toPosition: Int, itemCount: Int) {
                    // A moved range is reported as a single notifyItemMoved from fromPosition to
                    // toPosition; itemCount is not passed on.
                    notifyItemMoved(fromPosition, toPosition)
                }

                override fun onItemRangeRemoved(viewModels: ObservableList<ClientItemViewModel>, positionStart: Int, itemCount: Int) {
                    notifyItemRangeRemoved(positionStart, itemCount)
                }
            })
        }

        override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
            val viewModel = getItem(position)
            // The cast assumes the chat_company_select_item layout produces a CheckBoxItemBinding;
            // any other binding throws ClassCastException. executePendingBindings applies the new
            // item at once, so a recycled row does not show the old item's state.
            val binding = holder.binding as CheckBoxItemBinding
            binding.setViewModel(viewModel)
            binding.executePendingBindings()
        }

        override fun onCreateViewHolder(parent: ViewGroup, position: Int): BindingViewHolder<ViewDataBinding> {
            // Every view type inflates the same row layout.
            return BindingViewHolder<ViewDataBinding>(context, parent, R.layout.chat_company_select_item)
        }
    }

    enum class SelectType {
        CHAT,
        ALL
    }

    /**
     * The extra keys are read only through these getters, so createIntent and onCreate use the
     * same strings.
     */
    companion object {
        private val COMPANY_SELECT_TYPE = "company_select_type"
        private val CHAT_TOKEN = "chat_token"

        /**
         * For example, createIntent(ctx, SelectType.ALL, null) puts "ALL" under the type key and a
         * null token under the token key.
         */
        fun createIntent(context: Context, type: SelectType, chatToken: String?): Intent {
            val intent = Intent(context, CompanySelectActivity::class.java)
            intent.putExtra(getCOMPANY_SELECT_TYPE(), type.name)
            intent.putExtra(getCHAT_TOKEN(), chatToken)
            return intent
        }

        /**
         * CHAT_TOKEN値を取得する
         *
         * @return CHAT_TOKEN値
         */
        fun getCHAT_TOKEN(): String {
            return CHAT_TOKEN
        }

        /**
         * COMPANY_SELECT_TYPE値を取得する
         *
         * @return COMPANY_SELECT_TYPE値
         */
        fun getCOMPANY_SELECT_TYPE(): String {
            return COMPANY_SELECT_TYPE
        }
    }
}
