/*
 * A LinearLayoutManager that refuses vertical scrolling, so its RecyclerView never scrolls
 * vertically.
 */
package jp.altarex.android.andpadchat.ui.views.customview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class UnScrolableLayoutManager(context: Context): LinearLayoutManager(context) {

    override fun canScrollVertically() = false
}
