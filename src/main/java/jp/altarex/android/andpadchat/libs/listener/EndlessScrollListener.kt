/*
 * Calls onLoadMore when the last adapter item is on screen and onScrolledToTop when scrolling
 * upward with the first item visible. Both checks run on every scroll event, so either callback
 * can fire many times in a row.
 */
package jp.altarex.android.andpadchat.libs.listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class EndlessScrollListener(private val layoutManager: LinearLayoutManager) :
    RecyclerView.OnScrollListener() {
    private var visibleItemCount = 0
    private var totalItemCount = 0
    private var firstVisibleItem = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        visibleItemCount = recyclerView.childCount
        totalItemCount = layoutManager.itemCount
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        // With 50 items, first visible position 45 and 5 children on screen, 45 + 5 = 50 and
        // onLoadMore runs. An empty adapter never triggers it.
        if (totalItemCount != 0 && totalItemCount == firstVisibleItem + visibleItemCount) {
            onLoadMore()
        }
        // dy < 0 limits this to upward movement, so settling at position 0 while scrolling down
        // does not count.
        if (totalItemCount != 0 && firstVisibleItem == 0 && dy < 0) {
            onScrolledToTop()
        }
    }

    abstract fun onLoadMore()
    abstract fun onScrolledToTop()
}
