/*
 * Shows a swipeable pager of photos, opened at a chosen photo, and forwards taps and page changes
 * to a Listener. newInstance packs a message id, an optional photo id and a document flag into the
 * arguments. onCreateView reads them, loads the list through PhotoDetailActivity.loadPhotos, wraps
 * it in a PhotoPagerAdapter and moves the pager to the matching photo. When there is no message id
 * and the last page is selected, it posts a callback on OrderPhotosFragment's event bus and
 * refreshes the adapter if that callback gets true. Events are dropped while no listener is set.
 */
package jp.altarex.android.andpadchat.photodetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import jp.altarex.android.andpadchat.binding.ImagePagerBinding
import jp.altarex.android.andpadchat.libs.event.BooleanCallbackHolder
import jp.altarex.android.andpadchat.models.Photo
import jp.altarex.android.andpadchat.ui.activities.photo.PhotoDetailActivity
import jp.altarex.android.andpadchat.photo.pager.PhotoPagerAdapter
import jp.altarex.android.andpadchat.screens.injectors.status.OrderPhotosFragment

class PhotoDetailFragment : Fragment() {
    private var adapter: PhotoPagerAdapter? = null
    private var photos: List<Photo>? = null
    private var listener: Listener? = null
    private var binding: ImagePagerBinding? = null

    interface Listener {
        fun onPhotoTapped()
        fun onPageSelected(order: Int, name: String?)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ImagePagerBinding.inflate(inflater, container, false)

        val messageId = this.arguments?.getString(messageIdKey)
        // Bundle.getLong returns 0 for an absent key, so a photo id left out by newInstance
        // arrives here as 0.
        val photoId = this.arguments?.getLong(photoIdKey)
        val fromDocument = this.arguments?.getBoolean(fromDocumentKey) ?: false

        photos = PhotoDetailActivity.loadPhotos(messageId, fromDocument)

        val currentPhoto = photos?.firstOrNull { it.id == photoId }
        // If no photo has a matching id, currentPhoto is null and indexOfFirst gives -1 unless the
        // list holds a null entry, so -1 is then used as the pager's current item.
        val currentPage = photos?.indexOfFirst { it == currentPhoto }

        // Without a context no view is returned and none of the listeners below are attached.
        adapter = context?.let {
            PhotoPagerAdapter(
                it,
                photos
            )
        } ?: return null

        binding?.pager?.adapter = adapter
        currentPage?.let { binding?.pager?.currentItem = it }

        adapter?.setTapListener(object : PageTapCallback {
            override fun onTap() {
                listener?.onPhotoTapped()
            }
        })

        binding?.pager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            // The listener's onPageSelected is driven by scroll callbacks, so it fires many times
            // during one swipe, each time with the first page currently displayed.
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                val photo = photos!![position]
                val photoName = photo.name
                listener?.onPageSelected(position, photoName)

            }

            override fun onPageSelected(position: Int) {
                // 一覧から開いた場合、最後のページに達したら続きを読み込む
                if (messageId == null && photos?.lastIndex == position) {
                    OrderPhotosFragment.eventBus.post(BooleanCallbackHolder { init ->
                        if (init) {
                            adapter?.notifyDataSetChanged()
                        }
                    })
                }
            }
        })

        return binding?.root
    }

    interface PageTapCallback {
        fun onTap()
    }

    companion object {
        /**
         * The key constants are private, so other classes read the argument keys through these
         * getters.
         */
        fun getPhotoIdKey() = photoIdKey

        private const val photoIdKey = "key_photo_id"

        fun getMessageIdKey() = messageIdKey

        private const val messageIdKey = "key_message_id"

        fun getFromDocumentKey() = fromDocumentKey

        private const val fromDocumentKey = "key_from_document"

        fun newInstance(messageId: String?, photoId: Long?, fromDocument: Boolean): PhotoDetailFragment {
            return PhotoDetailFragment().apply {
                arguments = Bundle().also {
                    it.putString(messageIdKey, messageId)
                    // The id is written only when non-null, so a missing id is read back as 0.
                    photoId?.let { photoId ->
                        it.putLong(photoIdKey, photoId)
                    }
                    it.putBoolean(fromDocumentKey, fromDocument)
                }
            }
        }
    }
}
