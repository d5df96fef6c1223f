package jp.altarex.android.andpadchat.ui.views.customview

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the list it is given and does not copy it; changes made by the caller are not seen until
 * it calls the notify methods.
 */
abstract class BaseListAdapter<T, VH : RecyclerView.ViewHolder>(
    private val context: Context,
    private val items: List<T>
) : RecyclerView.Adapter<VH>() {

    fun getContext() = context
    fun getItem(position: Int) = items[position]
    protected fun getItems() = items

    override fun getItemCount() = items.size
}
