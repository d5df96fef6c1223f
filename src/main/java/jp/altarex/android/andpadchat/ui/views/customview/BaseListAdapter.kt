/*
 * Base RecyclerView adapter over a fixed list. The item count and getItem read items directly, so
 * subclasses only bind views.
 */
package jp.altarex.android.andpadchat.ui.views.customview

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

abstract class BaseListAdapter<T, VH : RecyclerView.ViewHolder>(
    val context: Context,
    protected val items: List<T>
) : RecyclerView.Adapter<VH>() {

    fun getItem(position: Int) = items[position]

    override fun getItemCount() = items.size
}
