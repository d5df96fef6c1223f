/*
 * Forwards each change event from a data-binding ObservableList to one RecyclerView adapter,
 * mapping every callback to the matching notify call so only the affected rows are updated. It is
 * registered on the list with addOnListChangedCallback.
 */
package jp.altarex.android.andpadchat.binding2

import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView

class ObservableListAdapterCallback<T : androidx.databinding.BaseObservable>(private val adapter: RecyclerView.Adapter<*>) : ObservableList.OnListChangedCallback<ObservableList<T>>() {

    override fun onChanged(viewModels: ObservableList<T>) {
        adapter.notifyDataSetChanged()
    }

    override fun onItemRangeChanged(viewModels: ObservableList<T>, positionStart: Int, itemCount: Int) {
        adapter.notifyItemRangeChanged(positionStart, itemCount)
    }

    override fun onItemRangeInserted(viewModels: ObservableList<T>, positionStart: Int, itemCount: Int) {
        adapter.notifyItemRangeInserted(positionStart, itemCount)
    }

    override fun onItemRangeMoved(viewModels: ObservableList<T>, fromPosition: Int, toPosition: Int, itemCount: Int) {
        // A move is reported as one item going from fromPosition to toPosition.
        adapter.notifyItemMoved(fromPosition, toPosition)
    }

    override fun onItemRangeRemoved(viewModels: ObservableList<T>, positionStart: Int, itemCount: Int) {
        adapter.notifyItemRangeRemoved(positionStart, itemCount)
    }
}
