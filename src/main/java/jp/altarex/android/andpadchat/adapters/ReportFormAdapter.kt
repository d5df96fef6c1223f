/*
 * Lists the report's form entries from the view model's forms LiveData and picks a row layout by
 * each item's form kind. Text-area items get a multi-line row and every other kind gets the text
 * row, so view types 0 and 1 end up with the same holder. Both holders bind the form entry itself
 * along with a fixed flag, and their click handlers do nothing.
 */
package jp.altarex.android.andpadchat.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.altarex.android.andpadchat.binding.ReportMultiLineBinding
import jp.altarex.android.andpadchat.binding.ReportTextItemBinding
import jp.altarex.android.andpadchat.models.FormItem
import jp.altarex.android.andpadchat.viewmodel.PreviewReportViewModel

class ReportFormAdapter(
        private val viewModel: PreviewReportViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Reads the LiveData's current value, and a null value counts as no rows. Nothing in this
     * class observes forms, so a new value shows only after the adapter is notified.
     */
    override fun getItemCount(): Int {
        return viewModel.forms.value?.size ?: 0
    }

    /**
     * Returns 2 for TEXT_AREA, 1 for RADIO, CHECK or TIME, and 0 otherwise. The 0 case includes a
     * null forms, a null value or a null item. For example, a TIME item gives 1.
     */
    override fun getItemViewType(position: Int): Int {
        val item = viewModel.forms?.value?.get(position)?.item
        return when {
            (item?.formVary == FormItem.FormVary.TEXT_AREA) -> {
                2
            }
            (item?.formVary == FormItem.FormVary.RADIO || item?.formVary == FormItem.FormVary.CHECK || item?.formVary == FormItem.FormVary.TIME) -> {
                1
            }
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
        // The two checks are independent, and at most one matches because a holder is one class or
        // the other. The text row gets selected set to true and the multi-line row gets required
        // set to true.
        if (holder is TextViewHolder) {
            holder.binding.setViewModel(viewModel.forms.value?.get(index))
            holder.binding.setSelected(true)
            holder.binding.executePendingBindings()
        }
        if (holder is MultiLineViewHolder) {
            holder.binding.setViewModel(viewModel.forms.value?.get(index))
            holder.binding.setRequired(true)
            holder.binding.executePendingBindings()
        }
    }

    /**
     * Only type 2 is matched explicitly. Types 0 and 1 share the else branch and both get a
     * TextViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, p: Int): RecyclerView.ViewHolder {
        return when (p) {
            2 -> {
                val binding = ReportMultiLineBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                MultiLineViewHolder(binding) {
                    // Clicks on form items are ignored
                }
            }
            else -> {
                val binding = ReportTextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TextViewHolder(binding) {
                    // Clicks on form items are ignored
                }
            }
        }

    }

    inner class TextViewHolder(
            val binding: ReportTextItemBinding,
            onClick: (Int) -> Unit) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Setting a click listener, even one that does nothing, makes the root view clickable.
            binding.root.setOnClickListener { onClick(adapterPosition) }
        }
    }

    inner class MultiLineViewHolder(
            val binding: ReportMultiLineBinding,
            onClick: (Int) -> Unit) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener { onClick(adapterPosition) }
        }
    }
}
