/*
 * Lists category view models and reports a tapped row as its adapter position through the given
 * PublishSubject. The constructor subscribes to the observable list and forwards every change to
 * the matching RecyclerView notify call, so the shown rows follow the list without the caller
 * notifying the adapter. Each holder binds its view lazily on first use, and each bind sets the
 * row's view model and a click listener.
 */
package jp.altarex.android.library.picker.presentation.album.i

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.subjects.PublishSubject
import jp.altarex.android.library.picker.LayoutIds
import jp.altarex.android.library.picker.binding.SelectionBaseBinding
import jp.altarex.android.library.picker.ui.viewmodel.CategoryItemViewModel

internal class CategoryAdapter(
    private val items: ObservableList<CategoryItemViewModel>,
    private val categorySelectObserver: PublishSubject<Int>
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    private var categories: List<CategoryItemViewModel> = items.toMutableList()

    init {
        categories = items.toMutableList()
        // Inserts, removes, changes and moves are forwarded so only the affected rows are rebound;
        // a full change redraws every row.
        items.addOnListChangedCallback(object :
            ObservableList.OnListChangedCallback<ObservableList<CategoryItemViewModel>>() {
            override fun onItemRangeMoved(
                viewModels: ObservableList<CategoryItemViewModel>,
                fromPosition: Int,
                toPosition: Int,
                itemCount: Int
            ) {
                notifyItemMoved(fromPosition, toPosition)
            }

            override fun onItemRangeInserted(
                viewModels: ObservableList<CategoryItemViewModel>,
                positionStart: Int,
                itemCount: Int
            ) {
                notifyItemRangeInserted(positionStart, itemCount)
            }

            override fun onItemRangeChanged(
                viewModels: ObservableList<CategoryItemViewModel>,
                positionStart: Int,
                itemCount: Int
            ) {
                notifyItemRangeChanged(positionStart, itemCount)
            }

            override fun onItemRangeRemoved(
                viewModels: ObservableList<CategoryItemViewModel>,
                positionStart: Int,
                itemCount: Int
            ) {
                notifyItemRangeRemoved(positionStart, itemCount)
            }

            override fun onChanged(viewModels: ObservableList<CategoryItemViewModel>) {
                notifyDataSetChanged()
            }

        })
    }

    /**
     * The binding is created on first access, which is the first onBindViewHolder for this holder,
     * and is reused each time the holder is bound again.
     */
    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding by lazy { DataBindingUtil.bind<SelectionBaseBinding>(itemView)!! }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val v = inflater.inflate(LayoutIds.layoutItemCategory, parent, false)
        return CategoryViewHolder(v)
    }

    /**
     * Taken from the observed list, so it matches the positions the notify calls report.
     */
    override fun getItemCount(): Int = items.size
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // The row's layout receives its category view model through the binding's selection
        // variable.
        holder.binding.setSelection(items[position])
        // The position is read from the holder at click time, so a row reports its current position
        // even if the list has changed since it was bound.
        holder.binding.mRoot.setOnClickListener {
            val current = holder.adapterPosition
            // A row being removed or waiting for layout has no position, and its tap is dropped;
            // otherwise tapping the third row emits 2 to every subscriber.
            if (current != RecyclerView.NO_POSITION) categorySelectObserver.onNext(current)
        }
    }
}
