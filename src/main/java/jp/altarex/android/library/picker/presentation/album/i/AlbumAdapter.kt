/*
 * Feeds a grid RecyclerView from an observable list of album view models. The constructor
 * subscribes to the list and forwards each change to the matching RecyclerView notify call, so
 * rows update without the caller notifying the adapter. Each cell binds its view model through
 * data binding, and its height is set to a third of the screen width.
 */
package jp.altarex.android.library.picker.presentation.album.i

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView
import jp.altarex.android.library.picker.BindingFieldIds
import jp.altarex.android.library.picker.LayoutIds
import jp.altarex.android.library.picker.binding.AlbumItemBaseBinding
import jp.altarex.android.library.picker.presentation.album.AlbumItemViewModel
import jp.altarex.android.library.picker.storage.ScreenMetrics

internal class AlbumAdapter(
    private var list: ObservableArrayList<AlbumItemViewModel>
) : RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder>() {

    companion object {
        /** グリッドの列数 */
        val columnCount = 3
    }

    init {
        // Each change event maps to the matching notify call, so only the affected rows are
        // rebound; a move event passes on only its from and to positions.
        list.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<AlbumItemViewModel>>() {
            override fun onItemRangeMoved(viewModels: ObservableList<AlbumItemViewModel>, fromPosition: Int, toPosition: Int, itemCount: Int) {
                notifyItemMoved(fromPosition, toPosition)
            }

            override fun onItemRangeInserted(viewModels: ObservableList<AlbumItemViewModel>, positionStart: Int, itemCount: Int) {
                notifyItemRangeInserted(positionStart, itemCount)
            }

            override fun onItemRangeChanged(viewModels: ObservableList<AlbumItemViewModel>, positionStart: Int, itemCount: Int) {
                notifyItemRangeChanged(positionStart, itemCount)
            }

            override fun onItemRangeRemoved(viewModels: ObservableList<AlbumItemViewModel>, positionStart: Int, itemCount: Int) {
                notifyItemRangeRemoved(positionStart, itemCount)
            }

            override fun onChanged(viewModels: ObservableList<AlbumItemViewModel>) {
                notifyDataSetChanged()
            }

        })
    }

    /**
     * ViewModelとViewを紐付けるBindingを保持するViewHolderクラス
     */
    class AlbumViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // 必要な時まで処理をDelayする
        val itemAlbumBinding by lazy { DataBindingUtil.bind<AlbumItemBaseBinding>(view)!! }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(LayoutIds.layoutItemAlbum, parent, false)
        return AlbumViewHolder(v)
    }

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        // Returns before indexing when the list is empty, so nothing is bound from an empty list.
        if (itemCount == 0) return
        val viewModel = list[position]
        // The view model is set on the layout's album variable, and the layout reads its values
        // through data binding.
        holder.itemAlbumBinding.setVariable(BindingFieldIds.album, viewModel)

        // 3分割なのでサイズを変える
        holder.itemAlbumBinding.root.context.let {
            // Only the height is set, from integer division, so a width of 1081 px still gives 360
            // px.
            val itemSize = ScreenMetrics.getScreenWidth(it) / columnCount
            holder.itemView.let { view ->
                view.layoutParams.let { params ->
                    params.height = itemSize
                    // Assigning the params back makes the view request a new layout with the new
                    // height.
                    view.layoutParams = params
                }
            }
        }
    }

    /**
     * Read from the live list, so the count follows each change the callback reports.
     */
    override fun getItemCount(): Int = list.size
}
