/*
 * Binds message item view models into photo cells, sizing each cell from the parent width and a
 * column count. The column count comes from how many items the list held when the adapter was
 * built. One to three items give that many columns, and anything else gives four. List changes
 * reach RecyclerView as notifications, but they do not change the column count.
 */
package jp.altarex.android.andpadchat.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.PhotoItemBinding
import jp.altarex.android.andpadchat.ui.views.customview.BaseListAdapter
import jp.altarex.android.andpadchat.ui.views.customview.BindingViewHolder
import jp.altarex.android.andpadchat.viewmodel.MessageItemViewModel

class MessagePhotoAdapter(context: Context, list: ObservableList<MessageItemViewModel>, private val parentWidth: Int) :
    BaseListAdapter<MessageItemViewModel, BindingViewHolder<ViewDataBinding>>(context, list) {
    /**
     * Read once at construction, so later inserts or removals leave this value, and with it
     * columnCount, unchanged.
     */
    private val itemCount: Int = list.size

    init {
        list.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<MessageItemViewModel>>() {
            override fun onChanged(dataBindingList: ObservableList<MessageItemViewModel>) {
                notifyDataSetChanged()
            }

            override fun onItemRangeChanged(dataBindingList: ObservableList<MessageItemViewModel>, position: Int, count: Int) {
                notifyItemRangeChanged(position, count)
            }

            override fun onItemRangeInserted(dataBindingList: ObservableList<MessageItemViewModel>, from: Int, to: Int) {
                notifyItemRangeInserted(from, to)
            }

            override fun onItemRangeMoved(dataBindingList: ObservableList<MessageItemViewModel>, positionStart: Int, itemCount: Int, payload: Int) {
                notifyItemMoved(positionStart, itemCount)
            }

            override fun onItemRangeRemoved(dataBindingList: ObservableList<MessageItemViewModel>, position: Int, count: Int) {
                notifyItemRangeRemoved(position, count)
            }

        })
    }

    /**
     * Zero items and more than three both fall through to 4. For example, 2 items give 2 columns
     * and 7 items give 4.
     */
    val columnCount: Int
        get() {
            if (1 <= itemCount && 3 >= itemCount) {
                return itemCount
            }
            return 4
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        return BindingViewHolder(context, parent, R.layout.view_message_photo_cell)
    }

    /**
     * With parentWidth 1080 and two items, the size is (540 - 4) / 2 = 268. With four columns it
     * is (540 - 12) / 4 = 132, and integer division drops any remainder.
     */
    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        val viewModel = getItem(position)
        // Half the parent width, minus a gap of 4 between columns, shared by the columns
        viewModel.size = (parentWidth / 2 - (columnCount-1)*4) / columnCount
        // The cast throws if the binding is null or of another type, so the layout inflated in
        // onCreateViewHolder must yield a PhotoItemBinding.
        val binding = holder.binding as PhotoItemBinding
        binding.setPhotoViewModel(viewModel)
        binding.executePendingBindings()
    }
}
