/*
 * Shows a paged member list in a RecyclerView, grouped under client header rows, and opens a
 * detail screen when a row is tapped. onCreateView injects dependencies, wires the adapter, an
 * endless-scroll listener and pull-to-refresh, and loads the first page if nothing is held yet.
 * Both reloadFirstPage and loadNextPage go through loadMembers, which fetches a page on an IO
 * thread and handles the result on the main thread. The fields items, pageOffset, isLastPage and
 * isLoading tie these calls together: isLoading blocks overlapping requests, and pageOffset
 * advances by the number of members received.
 */
package jp.altarex.android.andpadchat.ui.fragments.user

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import javax.inject.Inject
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.api.ChatRepository
import jp.altarex.android.andpadchat.adapters.UserListAdapter
import jp.altarex.android.andpadchat.fragment.BaseFragment
import jp.altarex.android.andpadchat.libs.listener.EndlessScrollListener
import jp.altarex.android.andpadchat.models.Member
import jp.altarex.android.andpadchat.models.PagedResponse
import jp.altarex.android.andpadchat.ui.activities.user.MemberDetailActivity
import timber.log.Timber

class UserListFragment : BaseFragment(), UserListAdapter.OnItemClickListener {

    /**
     * Offset for the next page request; it counts only real members appended, never header rows,
     * and is reset to 0 on a first-page reload.
     */
    private var pageOffset: Int = 0
    /**
     * Set when a page reports it is the last or comes back empty; it stops loadNextPage until a
     * later response sets it again.
     */
    private var isLastPage = false
    /**
     * True from showLoading(true) until the request ends in success or error; both load paths
     * return early while it is set.
     */
    private var isLoading: Boolean = false
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var loadingProgressBar: ProgressBar
    private var adapter: UserListAdapter? = null

    /**
     * Filled by the presenter's inject call in onCreateView, so it must be set before the first
     * loadMembers call.
     */
    @Inject lateinit var client: ChatRepository
    @Inject lateinit var compositeDisposable: CompositeDisposable

    /** ユーザー一覧*/
    private val items = ArrayList<Member>()

    companion object {
        val TAG = UserListFragment::class.java.simpleName

        // The arguments bundle is empty; the fragment takes no parameters.
        fun newInstance(): UserListFragment {
            val f = UserListFragment()
            val args = Bundle()
            f.arguments = args
            return f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_userlist, container, false) ?: return null
        // DI
        val presenter = presenter
        // Injection must happen before reloadFirstPage below, because loadMembers uses the
        // lateinit client.
        presenter?.injectUserListFragment(this)

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        loadingProgressBar = view.findViewById(R.id.progress_bar)

        // リストのレイアウト初期化
        val recyclerView = view.findViewById<RecyclerView>(R.id.list)
        val layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.layoutManager = layoutManager
        // The adapter wraps the same items list that loadMembers clears and appends to.
        adapter = UserListAdapter(items)
        recyclerView.adapter = adapter
        // Scrolling near the end asks for the next page; the checks in loadNextPage keep repeated
        // callbacks from starting duplicate requests.
        recyclerView.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
            override fun onLoadMore() {
                loadNextPage()
            }
            override fun onScrolledToTop() {}
        })
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                reloadFirstPage()
                // showLoading(true) only shows the progress bar, so the refresh spinner is turned
                // on here; showLoading(false) turns it off when the request ends.
                swipeRefreshLayout.isRefreshing = true
            }
        })
        adapter?.setListener(this)
        // Skips the load when the view is recreated while items still holds earlier pages.
        if (items.isEmpty()) reloadFirstPage()
        return view
    }

    override fun onItemClick(adapter: UserListAdapter, position: Int, item: Member) {
        openMemberDetail(item)
    }

    private fun openMemberDetail(member: Member) {
        val intent = Intent(requireContext(), MemberDetailActivity::class.java)
        intent.putExtra(MemberDetailActivity.getMemberExtraKey(), member)
        startActivity(intent)
    }

    /**
     * 1ページ目のリロード
     */
    private fun reloadFirstPage() {
        // Ignored while any request is in flight, including a next-page load.
        if (isLoading) return
        showLoading(true)
        loadMembers(0)
    }

    /**
     * 次ページ読み込み
     */
    private fun loadNextPage() {
        if (isLoading || isLastPage) return
        showLoading(true)
        loadMembers(pageOffset)
    }

    /**
     * メンバー一覧読み込み
     */
    private fun loadMembers(offset: Int) {
        // Offset 0 means a fresh start: the list and counter are cleared so the new first page is
        // not appended after old rows.
        if (offset == 0) {
            pageOffset = 0
            items.clear()
            adapter?.notifyDataSetChanged()
        }

        // Runs on the IO scheduler and delivers on the main thread, so the callbacks can touch
        // views and items.
        client.getMembers(null, null, offset, ChatRepository.defaultLimit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<PagedResponse<Member>>() {
                    // On failure only the loading state is cleared; items, pageOffset and
                    // isLastPage stay as they were, so the next scroll or refresh requests the
                    // same offset again.
                    override fun onError(e: Throwable) {
                        Timber.e(e)
                        showLoading(false)
                    }

                    override fun onSuccess(list: PagedResponse<Member>) {
                        showLoading(false)
                        // 一覧生成
                        val member = list.list!!
                        isLastPage = list.isLastFlag
                        // An empty page also ends paging, even when the server flag says more
                        // remain.
                        if (!isLastPage && member.size == 0) {
                            isLastPage = true
                        }

                        // クライアントIDの降順にソート
                        Collections.sort(member, Comparator<Member> {
                            // Sorting covers only this page; rows already in items are not
                            // reordered.
                            first, second ->
                            if (first.clientId > second.clientId) -1
                            else if (first.clientId < second.clientId) 1 else 0
                        })

                        // セクションヘッダをつけて格納(これでセクションヘッダが追加されながらsortされた状態になる)
                        var preClientId = items.lastOrNull()?.clientId ?: 0L
                        // preClientId starts from the last row already shown, so a page continuing
                        // the same client gets no second header. Example: items end with client 5
                        // and the page holds clients 5, 5, 3; the two 5s are appended directly,
                        // then a header for 3, then that member. With an empty list it starts at
                        // 0, so the first member gets a header unless its clientId is 0.
                        for (x in member) {
                            if (preClientId != x.clientId) {
                                preClientId = x.clientId
                                val m = Member()
                                m.clientId = preClientId
                                m.clientName = x.clientName
                                m.isHeader = true
                                items.add(m)
                            }
                            // Counted per member only, so header rows never shift the next
                            // request's offset.
                            pageOffset++
                            items.add(x)
                        }
                        adapter?.setItems(items)
                        adapter?.notifyDataSetChanged()
                    }
                }).also { compositeDisposable.add(it) }
    }

    private fun showLoading(show: Boolean) {
        // isLoading mirrors the progress bar; hiding also stops the swipe spinner, while showing
        // leaves the spinner to onRefresh.
        isLoading = show
        if (!show) swipeRefreshLayout.isRefreshing = show
        loadingProgressBar.visibility = (if (show) View.VISIBLE else View.GONE)
    }
}
