/*
 * Shows the photos of a PhotoListViewModel in a three-column grid for selection and exposes the
 * selected ones. onAttach has the presenter inject the view model, copies the selected ids and
 * keyword from the host activity's intent, and starts loading. onCreateView then binds the layout
 * and attaches a PhotoAdapter over the view model's observable photos list. The adapter turns each
 * list change into the matching RecyclerView notification, so the grid follows the list without
 * being rebuilt. setSelectedOrderId resets the view model for another order, and photos reads the
 * current selection from it.
 */
package jp.altarex.android.andpadchat.photodetail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.GridLayoutManager
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.PhotoSelectBinding2
import jp.altarex.android.andpadchat.binding.SquareImageBinding
import jp.altarex.android.andpadchat.ui.activities.photo.PhotoSelectActivity
import jp.altarex.android.andpadchat.fragment.BaseFragment
import jp.altarex.android.andpadchat.ui.views.customview.BaseListAdapter
import jp.altarex.android.andpadchat.ui.views.customview.BindingViewHolder
import jp.altarex.android.andpadchat.viewmodel.MessageItemViewModel
import jp.altarex.android.andpadchat.viewmodel.PhotoListViewModel

class PhotoSelectFragment : BaseFragment() {

    lateinit var binding: PhotoSelectBinding2
    /**
     * Must be assigned by injectPhotoSelectFragment before onAttach uses it; if it is not, the
     * first access throws the lateinit exception.
     */
    lateinit var viewModel: PhotoListViewModel
    private var adapter: PhotoAdapter? = null


    private fun setupRecyclerView() {
        // Without a context the method returns early, and the recycler view gets neither an
        // adapter nor a layout manager.
        val ctx = context ?: return
        adapter = PhotoAdapter(ctx, viewModel.photos)
        binding.recyclerView.adapter = adapter
        // The 3 is the column count, so cells fill rows of three.
        val layoutManager = GridLayoutManager(context, 3)
        binding.recyclerView.layoutManager = layoutManager
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        presenter?.injectPhotoSelectFragment(this)
        // The safe cast gives null when the extra is missing or is not an ArrayList. Because of
        // type erasure, the element type is not checked.
        viewModel.selectedIds = this.activity?.intent?.getSerializableExtra("photos_id") as? ArrayList<Long>
        viewModel.keyword = this.activity?.intent?.getStringExtra(PhotoSelectActivity.TOKEN_KEY)
        // Loading starts before the view exists. Items already present are in the list the adapter
        // wraps later, and items added afterwards arrive through its change callback.
        viewModel.loadPhotos()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = PhotoSelectBinding2.inflate(inflater, container, false)
        binding.setViewModel(viewModel)
        setupRecyclerView()

        return binding.root
    }


    // --------------------------------------------------------------------------------
    // update data
    // --------------------------------------------------------------------------------

    fun setSelectedOrderId(selectedOrderId: Long) {
        // All selection and list state lives in the view model, so switching orders only needs
        // this reset and no work in the fragment.
        viewModel.reset(selectedOrderId)
    }

    /**
     * Computed by the view model on each access, so two reads can return different lists if the
     * selection changed in between.
     */
    val photos: ArrayList<MessageItemViewModel>
        get() = viewModel.getSelectedPhotos()

    companion object {

        fun getOrderIdKey() = orderIdKey

        private const val orderIdKey = "order_id"

        // Stores the order id under the "order_id" key, which getOrderIdKey exposes to other
        // classes.
        fun newInstance(orderId: Long): PhotoSelectFragment {
            return PhotoSelectFragment().apply {
                arguments = Bundle().also {
                    it.putLong(orderIdKey, orderId)
                }
            }
        }
    }

    // --------------------------------------------------------------------------------
    // Adapter
    // --------------------------------------------------------------------------------

    private class PhotoAdapter(context: Context, list: ObservableList<MessageItemViewModel>) : BaseListAdapter<MessageItemViewModel, BindingViewHolder<SquareImageBinding>>(context, list) {

        init {
            // Registered once per adapter on the list passed in, so every change to that list
            // reaches this adapter.
            list.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<MessageItemViewModel>>() {
                override fun onChanged(saleViewModels: ObservableList<MessageItemViewModel>) {
                    this@PhotoAdapter.notifyDataSetChanged()
                }

                override fun onItemRangeChanged(reportViewModels: ObservableList<MessageItemViewModel>, positionStart: Int, itemCount: Int) {
                    this@PhotoAdapter.notifyItemRangeChanged(positionStart, itemCount)
                }

                override fun onItemRangeInserted(reportViewModels: ObservableList<MessageItemViewModel>, positionStart: Int, itemCount: Int) {
                    this@PhotoAdapter.notifyItemRangeInserted(positionStart, itemCount)
                }

                override fun onItemRangeMoved(reportViewModels: ObservableList<MessageItemViewModel>, fromPosition: Int, toPosition: Int, itemCount: Int) {
                    // Only the from and to positions are passed on; itemCount is not used in this
                    // forwarding.
                    this@PhotoAdapter.notifyItemMoved(fromPosition, toPosition)
                }

                override fun onItemRangeRemoved(reportViewModels: ObservableList<MessageItemViewModel>, positionStart: Int, itemCount: Int) {
                    this@PhotoAdapter.notifyItemRangeRemoved(positionStart, itemCount)
                }
            })
        }

        /**
         * Setting the item and then running executePendingBindings applies it at once, so a
         * recycled cell does not briefly show its previous photo.
         */
        override fun onBindViewHolder(holder: BindingViewHolder<SquareImageBinding>, position: Int) {
            val viewModel = getItem(position)
            holder.binding?.setViewModel(viewModel)
            holder.binding?.executePendingBindings()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<SquareImageBinding> {
            // Each grid cell uses the view_photo_cell layout, which is bound in onBindViewHolder
            // through SquareImageBinding.
            return BindingViewHolder(context, parent, R.layout.view_photo_cell)
        }
    }
}
