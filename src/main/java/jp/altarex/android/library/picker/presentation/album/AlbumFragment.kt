/*
 * Hosts the album grid and category list and wires them to an AlbumViewModel, which is built with
 * a NavigationController, an AlbumLoader and the config params. The params come from the arguments
 * bundle set by newInstance. The fragment and view model share one CompositeDisposable, and it is
 * disposed when the fragment is destroyed. AlbumActivity reads the selection through selectedItems
 * and passes back items unset in the preview through setUnsetItemList.
 */
package jp.altarex.android.library.picker.presentation.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.disposables.CompositeDisposable
import jp.altarex.android.library.picker.AltarexPicker.ConfigParams
import jp.altarex.android.library.picker.binding.AlbumFragmentBindingBase
import jp.altarex.android.library.picker.item.AlbumItem
import jp.altarex.android.library.picker.album.load.AlbumLoader
import jp.altarex.android.library.picker.storage.ScreenMetrics
import jp.altarex.android.library.picker.ui.NavigationController

class AlbumFragment : Fragment() {
    private lateinit var binding: AlbumFragmentBindingBase
    private lateinit var albumViewModel: AlbumViewModel
    /**
     * Handed to the view model so its subscriptions end in onDestroy.
     */
    private val disposables = CompositeDisposable()
    private lateinit var params: ConfigParams
    /**
     * The controller's activity is cast to AlbumActivity and set as its listener, so this fragment
     * must be hosted by AlbumActivity, and selection changes reach AlbumActivity.onChanged.
     */
    private val navigationController by lazy {
        val nc = NavigationController(requireActivity())
        nc.listener = nc.activity as AlbumActivity
        nc
    }

    companion object {
        fun newInstance(params: ConfigParams): AlbumFragment {
            val fragment = AlbumFragment()

            val bundle = Bundle()
            bundle.putSerializable("config_params", params)
            // Params travel in the arguments bundle so they survive fragment recreation, read back
            // under the same key in onCreate.
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        params = arguments?.getSerializable("config_params") as ConfigParams
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // No view is created when restoring from a saved state
        if (savedInstanceState != null) {
            // Because of this early return, binding and albumViewModel stay uninitialized, and
            // selectedItems or setUnsetItemList would throw.
            return null
        }

        binding = AlbumFragmentBindingBase.inflate(inflater, container, false).also {
            val viewModel = AlbumViewModel(navigationController, AlbumLoader(navigationController, params), params, disposables)
            viewModel.run {
                setupGridView(it.contentList)
                setupCategoryView(it.albumList)

                val behavior = BottomSheetBehavior.from(it.bottomLayout)
                // The bottom sheet peeks at a 16:9 height of the screen width; a width of 1080
                // gives 9720 / 16, which integer division cuts to 607 pixels.
                val height = (ScreenMetrics.getScreenWidth(requireActivity()) * 9) / 16
                behavior.peekHeight = height
                attachBottomSheet(behavior)
            }
            albumViewModel = viewModel

            it.setViewModel(viewModel)
            it.confirmButton.text = params.buttonTitle
            // Connects the fast scroll bar to the content grid.
            it.scrollBar.setRecyclerView(it.contentList)
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    /**
     * Requires onCreateView to have built the view model.
     */
    val selectedItems get() = albumViewModel.selectedItems

    /**
     * Removes the items the preview returned as unset from the view model's selection.
     */
    fun setUnsetItemList(unsetItemList: List<AlbumItem>) {
        albumViewModel.removeUnsetItems(unsetItemList)
    }
}
