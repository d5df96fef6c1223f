/*
 * Shows the photos for a token in a four-column grid and loads further pages as the user scrolls.
 * Other screens can also ask for a page by posting a BooleanCallbackHolder on the shared eventBus.
 * onAttach keeps the host as listener and registers on that bus. onCreate injects the view model,
 * hands it the token and makes this fragment its load callback. onCreateView builds the grid and
 * its scroll listener, then clears the list and loads a page. Results come back through
 * onPhotosLoaded or onLoadFailed, which answer any pending bus request once. onDetach undoes the
 * registration and clears the application's cached members.
 */
package jp.altarex.android.andpadchat.screens.injectors.status

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import jp.altarex.android.andpadchat.AltarexChatApplication
import jp.altarex.android.andpadchat.binding.OrderPhotosFragmentBinding
import jp.altarex.android.andpadchat.libs.event.BooleanCallbackHolder
import jp.altarex.android.andpadchat.libs.listener.EndlessScrollListener
import jp.altarex.android.andpadchat.models.Photo
import jp.altarex.android.andpadchat.adapters.PhotoListAdapter
import jp.altarex.android.andpadchat.fragment.BaseFragment
import jp.altarex.android.andpadchat.viewmodel.ChatPhotosViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * A simple [Fragment] subclass.
 * Use the [OrderPhotosFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class OrderPhotosFragment : BaseFragment(), ChatPhotosViewModel.ChatPhotosCallback {
    private var listener: OnPhotoSelectedListener? = null

    private lateinit var binding: OrderPhotosFragmentBinding

    private var adapter: PhotoListAdapter? = null
    private val spanCount = 4

    /**
     * Set only by onLoadMore; when it is not null, a bus request is waiting for the result of the
     * next load.
     */
    private var loadMoreCallback: ((Boolean) -> Unit)? = null

    lateinit var viewModel: ChatPhotosViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context !is OnPhotoSelectedListener) {
            throw RuntimeException("$context must implement OnListFragmentInteractionListener")
        }

        listener = context

        // Paired with the unregister in onDetach, so bus requests are handled only while the
        // fragment is attached.
        eventBus.register(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter?.injectOrderPhotosFragment(this)

        // Reads the key that newInstance writes; the token is null when the fragment has no
        // arguments.
        viewModel.token = arguments?.getString("token")

        // Routes load results to onPhotosLoaded and onLoadFailed below.
        viewModel.listener = this
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = OrderPhotosFragmentBinding.inflate(inflater, container, false).also {
            it.setViewModel(viewModel)

            val photoList = it.photoList
            when {
                spanCount <= 1 -> {
                    photoList.layoutManager = LinearLayoutManager(requireContext())
                }
                else -> {
                    photoList.layoutManager = GridLayoutManager(requireContext(), spanCount)
                }
            }

            adapter = PhotoListAdapter(requireContext(), viewModel.photos, listener)
            photoList.adapter = adapter

            // The cast holds in both branches, since GridLayoutManager extends
            // LinearLayoutManager.
            val layoutManager = photoList.layoutManager as LinearLayoutManager
            photoList.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
                override fun onLoadMore() {
                    // Pages asked for by scrolling come back through the same onPhotosLoaded path
                    // as bus requests.
                    viewModel.loadNextPage()
                }

                override fun onScrolledToTop() {}
            })
        }

        // Empties the shared photo list and asks for a page each time the view is created.
        resetPhotos()

        return binding.root
    }

    override fun onDetach() {
        super.onDetach()

        viewModel.dispose()

        listener = null

        eventBus.unregister(this)
        // Clears the cached member list that onPhotosLoaded appends pages to.
        AltarexChatApplication.getInstance().clearCachedMembers()
    }

    override fun onPhotosLoaded(photos: List<Photo>) {
        // A page that the detail screen asked for joins the list that it shows.
        if (loadMoreCallback != null) (AltarexChatApplication.getInstance().cachedMembers as? MutableList<Photo>)?.addAll(photos)
        // When no request is pending, this call does nothing.
        invokeLoadMoreCallback(true)
    }

    override fun onLoadFailed() {
        invokeLoadMoreCallback(false)
    }

    @Subscribe
    fun onLoadMore(callback: BooleanCallbackHolder) {
        loadMoreCallback = callback.callback
        viewModel.loadNextPage()
    }

    /**
     * Unwraps each list item to its Photo, giving a new list in the same order.
     */
    fun getPhotos(): List<Photo> =
        viewModel.photos.map { it.photo }

    private fun resetPhotos() {
        viewModel.photos.clear()
        adapter?.notifyDataSetChanged()
        viewModel.loadNextPage()
    }

    private fun invokeLoadMoreCallback(success: Boolean) {
        loadMoreCallback?.invoke(success)
        // Clearing it means each stored callback is invoked at most once.
        loadMoreCallback = null
    }

    interface OnPhotoSelectedListener {
        fun onPhotoSelected(position: Int, multiSelect: Boolean)
    }

    companion object {
        /**
         * Lives in the companion object, so every instance registers on this one bus and other
         * screens can post requests to it.
         */
        val eventBus = EventBus()

        /**
         * Stores the token under the key that onCreate reads back.
         */
        fun newInstance(token: String?): OrderPhotosFragment {
            return OrderPhotosFragment().apply {
                arguments = Bundle().apply {
                    putString("token", token)
                }
            }
        }
    }
}
