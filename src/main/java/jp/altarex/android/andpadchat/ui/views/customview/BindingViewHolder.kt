/*
 * Holds a row view inflated from a layout id into parent without attaching it, along with the data
 * binding of type T bound to that view, where T is chosen by the caller.
 */
package jp.altarex.android.andpadchat.ui.views.customview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder<out T : ViewDataBinding>(
    context: Context,
    parent: ViewGroup,
    layoutId: Int
) : RecyclerView.ViewHolder(
    LayoutInflater.from(context).inflate(layoutId, parent, false)
) {
    val binding = DataBindingUtil.bind<T>(itemView)
}
