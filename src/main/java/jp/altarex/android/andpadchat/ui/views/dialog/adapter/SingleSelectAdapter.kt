/*
 * Single-choice radio list with no data of its own: items, the selected item and the selected
 * index all live in the SelectableListViewModel. A tap writes the row's position to
 * viewModel.selectedIndex and then redraws every row. That redraw clears the old radio, because
 * each row's checked state is recomputed from the view model. The same view model can drive
 * several adapters of different item types through T.
 */
package jp.altarex.android.andpadchat.ui.views.dialog.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.altarex.android.andpadchat.binding.ItemRefineDialogBinding
import jp.altarex.android.andpadchat.binding2.SelectableItem
import jp.altarex.android.andpadchat.viewmodel.SelectableListViewModel

class SingleSelectAdapter<T : SelectableItem>(val viewModel: SelectableListViewModel<T>) :
        RecyclerView.Adapter<SingleSelectAdapter<T>.SingleSelectViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleSelectViewHolder {
        val binding = ItemRefineDialogBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The click callback is fixed per holder, so changing the selection goes through the view
        // model and never through bound data.
        return SingleSelectViewHolder(binding) {
            viewModel.selectedIndex = it
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: SingleSelectViewHolder, position: Int) {
        // getOrNull leaves text and checked state null for a position outside items, instead of
        // throwing.
        holder.binding.singleRadio.text = viewModel.items?.getOrNull(position)?.title
        // Each item decides for itself whether it matches viewModel.selectedItem.
        holder.binding.setSelected(viewModel.items?.getOrNull(position)?.isSelected(viewModel.selectedItem))
        holder.binding.executePendingBindings()
    }

    /**
     * A null item list shows no rows.
     */
    override fun getItemCount(): Int = viewModel.items?.size ?: 0

    inner class SingleSelectViewHolder(val binding: ItemRefineDialogBinding, onClick: (pos: Int) -> Unit) :
            RecyclerView.ViewHolder(binding.root) {

        init {
            // adapterPosition is read when the tap happens, so a recycled holder reports the row
            // it shows now.
            binding.singleRadio.setOnClickListener { onClick.invoke(adapterPosition) }
        }
    }
}
