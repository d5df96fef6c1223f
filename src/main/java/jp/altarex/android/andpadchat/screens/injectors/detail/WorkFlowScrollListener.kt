/*
 * Passes the layoutManager argument to EndlessScrollListener; its onLoadMore and onScrolledToTop
 * overrides contain no statements.
 */
package jp.altarex.android.andpadchat.screens.injectors.detail

import androidx.recyclerview.widget.LinearLayoutManager
import jp.altarex.android.andpadchat.libs.listener.EndlessScrollListener

class WorkFlowScrollListener(manager: LinearLayoutManager, layoutManager: LinearLayoutManager) : EndlessScrollListener(layoutManager) {
    override fun onLoadMore() {
    }

    override fun onScrolledToTop() {
    }
}
