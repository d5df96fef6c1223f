/*
 * Renders report form fields from the view model's reportForms value, choosing one of four
 * data-binding row layouts per field by its formVary. getItemViewType maps each field to a number,
 * onCreateViewHolder turns that number into a holder with a click callback, and onBindViewHolder
 * hands the field at that position to the binding. Date rows and select-like rows forward taps to
 * the view model's actionListener with the row index and its item, while text and multi-line rows
 * get callbacks that do nothing.
 */
package jp.altarex.android.andpadchat.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.altarex.android.andpadchat.binding.ReportDateItemBinding
import jp.altarex.android.andpadchat.binding.ReportMultiLineBinding
import jp.altarex.android.andpadchat.binding.ReportSpinnerBinding
import jp.altarex.android.andpadchat.binding.ReportTextItemBinding
import jp.altarex.android.andpadchat.models.FormItem
import jp.altarex.android.andpadchat.viewmodel.ReportFormView

class ReportFormAdapter2(val viewModel: ReportFormView)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null reportForms value counts as an empty list, so no rows are shown.
     */
    override fun getItemCount(): Int = viewModel.reportForms.value?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        // These codes must match the branches in onCreateViewHolder: 0 is plain text, 2 is
        // multi-line, 3 is date, and 1 falls to its else branch, the spinner layout. A field with
        // a null item or any other formVary gets 0; for example, a CHECK field gets 1 and is shown
        // with the spinner layout.
        return when (viewModel.reportForms?.value?.get(position)?.item?.formVary) {
            FormItem.FormVary.SELECT,
            FormItem.FormVary.TIME,
            FormItem.FormVary.RADIO,
            FormItem.FormVary.CHECK -> {
                1
            }

            FormItem.FormVary.TEXT_AREA -> {
                2
            }

            FormItem.FormVary.DATE -> {
                3
            }

            else -> {
                0
            }
        }
    }

    /**
     * Each branch gives the binding the field at this position. executePendingBindings applies it
     * at once, so a recycled row does not briefly show the previous field's values.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TextViewHolder) {
            holder.binding.setViewModel(viewModel.reportForms.value?.get(position))
            holder.binding.executePendingBindings()
        }
        if (holder is SpinnerViewHolder) {
            holder.binding.setViewModel(viewModel.reportForms.value?.get(position))
            holder.binding.executePendingBindings()
        }
        if (holder is MultiLineViewHolder) {
            holder.binding.setViewModel(viewModel.reportForms.value?.get(position))
            holder.binding.executePendingBindings()
        }
        if (holder is DateViewHolder) {
            holder.binding.setViewModel(viewModel.reportForms.value?.get(position))
            holder.binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> {
                val binding = ReportTextItemBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false)
                // The empty callback means taps on a text row reach no listener.
                return TextViewHolder(binding) {}
            }

            2 -> {
                val binding = ReportMultiLineBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false)
                return MultiLineViewHolder(binding) {}
            }

            3 -> {
                val binding = ReportDateItemBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false)
                // index is the holder's adapterPosition at tap time. A DATE field at row 4
                // therefore leads to onAction(4, its item), and the item is read from reportForms
                // when tapped, not when bound.
                return DateViewHolder(binding) { index ->
                    viewModel.actionListener?.onAction(index, viewModel.reportForms.value?.get(index)?.item)
                }
            }

            else -> {
                val binding = ReportSpinnerBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false)
                return SpinnerViewHolder(binding) { index ->
                    viewModel.actionListener?.onAction(index, viewModel.reportForms.value?.get(index)?.item)
                }
            }
        }
    }

    inner class TextViewHolder(val binding: ReportTextItemBinding,
                               onClick: (index: Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                onClick(adapterPosition)
            }
        }
    }

    inner class SpinnerViewHolder(val binding: ReportSpinnerBinding,
                                  onClick: (index: Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Only taps on the divider view fire the callback; the rest of the spinner row does
            // not.
            binding.divider.setOnClickListener {
                onClick(adapterPosition)
            }
        }
    }

    inner class MultiLineViewHolder(val binding: ReportMultiLineBinding,
                                    onClick: (index: Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                onClick(adapterPosition)
            }
        }
    }

    inner class DateViewHolder(val binding: ReportDateItemBinding,
                               onClick: (index: Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Only the editText triggers the callback, so taps elsewhere on a date row do nothing
            // here.
            binding.editText.setOnClickListener {
                onClick(adapterPosition)
            }
        }
    }

    enum class ReportFormMode {
        ADD, EDIT
    }
}
