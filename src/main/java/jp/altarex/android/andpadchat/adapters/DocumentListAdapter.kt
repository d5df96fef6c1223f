/*
 * Shows a list of document view models through data binding and passes a tapped document to an
 * optional selection listener. The constructor subscribes to the observable list, so each change
 * to it reaches RecyclerView as the matching notification. On every bind the item view model gets
 * this adapter as its click listener. A tap then runs from the item view model to onItemClick and
 * on to the listener with that item's document.
 */
package jp.altarex.android.andpadchat.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.databinding.ObservableList
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.ImageTextBinding
import jp.altarex.android.andpadchat.screens.injectors.list.DocumentListFragment
import jp.altarex.android.andpadchat.ui.views.customview.BaseListAdapter
import jp.altarex.android.andpadchat.ui.views.customview.BindingViewHolder
import jp.altarex.android.andpadchat.viewmodel.DocumentItemViewModel

class DocumentListAdapter(
    context: Context, private var documents: ObservableList<DocumentItemViewModel>,
    private val listener: DocumentListFragment.OnDocumentSelectedListener?) :
    BaseListAdapter<DocumentItemViewModel, BindingViewHolder<ImageTextBinding>>(context, documents),
    DocumentItemViewModel.ItemClickListener{

    /**
     * ObservableList reports an insertion or removal as a start position plus an item count, and
     * the notify calls take them in that order.
     */
    init {
        documents.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<DocumentItemViewModel>>() {
            override fun onChanged(dataBindingList: ObservableList<DocumentItemViewModel>) {
                notifyDataSetChanged()
            }

            override fun onItemRangeChanged(dataBindingList: ObservableList<DocumentItemViewModel>, position: Int, count: Int) {
                notifyItemRangeChanged(position, count)
            }

            override fun onItemRangeInserted(dataBindingList: ObservableList<DocumentItemViewModel>, from: Int, to: Int) {
                notifyItemRangeInserted(from, to)
            }

            // Only the first two arguments, the from and to positions, are forwarded, and
            // notifyItemMoved moves a single item.
            override fun onItemRangeMoved(dataBindingList: ObservableList<DocumentItemViewModel>, positionStart: Int, itemCount: Int, payload: Int) {
                notifyItemMoved(positionStart, itemCount)
            }

            override fun onItemRangeRemoved(dataBindingList: ObservableList<DocumentItemViewModel>, position: Int, count: Int) {
                notifyItemRangeRemoved(position, count)
            }
        })
    }

    /**
     * The listener is set again on every bind because a recycled holder may now show a different
     * model. executePendingBindings applies the binding at once, so the row shows the new model
     * before it is drawn.
     */
    override fun onBindViewHolder(holder: BindingViewHolder<ImageTextBinding>, p: Int) {
        val model = documents[p]
        model.setListener(this)
        holder.binding?.setViewModel(model)
        holder.binding?.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, p: Int): BindingViewHolder<ImageTextBinding> {
        return BindingViewHolder(context, parent, R.layout.document_list_item)
    }

    /**
     * A null listener means the tap is dropped.
     */
    override fun onItemClick(viewModel: DocumentItemViewModel) {
        listener?.onDocumentSelected(viewModel.document)
    }
}
