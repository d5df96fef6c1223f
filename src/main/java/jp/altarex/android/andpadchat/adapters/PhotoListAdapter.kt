/*
 * Binds photo item view models into image cells and reports a tapped photo's index and editable
 * flag to an optional selection listener. The constructor forwards each change of the observable
 * list to RecyclerView as a notification. Each bind makes this adapter the model's click listener
 * and records the bound position on the model. A tap comes back through onPhotoClick, which finds
 * the photo's index by identity in the base adapter's items.
 */
package jp.altarex.android.andpadchat.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.databinding.ObservableList
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.SquareImageBinding3
import jp.altarex.android.andpadchat.screens.injectors.status.OrderPhotosFragment
import jp.altarex.android.andpadchat.ui.views.customview.BaseListAdapter
import jp.altarex.android.andpadchat.ui.views.customview.BindingViewHolder
import jp.altarex.android.andpadchat.viewmodel.PhotoItemViewModel

class PhotoListAdapter(
    context: Context, list: ObservableList<PhotoItemViewModel>,
    private val listener: OrderPhotosFragment.OnPhotoSelectedListener?) :
    BaseListAdapter<PhotoItemViewModel, BindingViewHolder<SquareImageBinding3>>(context, list),
    PhotoItemViewModel.PhotoClickListener {

    init {
        list.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<PhotoItemViewModel>>() {
            override fun onChanged(dataBindingList: ObservableList<PhotoItemViewModel>) {
                notifyDataSetChanged()
            }

            override fun onItemRangeChanged(dataBindingList: ObservableList<PhotoItemViewModel>, position: Int, count: Int) {
                notifyItemRangeChanged(position, count)
            }

            override fun onItemRangeInserted(dataBindingList: ObservableList<PhotoItemViewModel>, from: Int, to: Int) {
                notifyItemRangeInserted(from, to)
            }

            // As in the document adapter, the from and to positions are forwarded and the trailing
            // count is not.
            override fun onItemRangeMoved(dataBindingList: ObservableList<PhotoItemViewModel>, positionStart: Int, itemCount: Int, payload: Int) {
                notifyItemMoved(positionStart, itemCount)
            }

            override fun onItemRangeRemoved(dataBindingList: ObservableList<PhotoItemViewModel>, position: Int, count: Int) {
                notifyItemRangeRemoved(position, count)
            }
        })
    }

    override fun onBindViewHolder(holder: BindingViewHolder<SquareImageBinding3>, p: Int) {
        val model = items[p]
        // This is reassigned on every bind, since a recycled holder may now show another model.
        model.listener = this
        // The position is stored at bind time; the click looks up the item's current index in the
        // list.
        model.position = p
        holder.binding?.setViewModel(model)
        holder.binding?.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, p: Int): BindingViewHolder<SquareImageBinding3> {
        return BindingViewHolder(context, parent, R.layout.photo_list_item)
    }

    /**
     * The identity comparison (===) picks this exact view model even if another item is equal to
     * it. If the item is no longer in the list, indexOfFirst yields -1 and the listener receives
     * that value. A null listener drops the tap.
     */
    override fun onPhotoClick(photoItem: PhotoItemViewModel) {
        listener?.onPhotoSelected(items.indexOfFirst { it === photoItem }, photoItem.photo.editableFlg)
    }
}
