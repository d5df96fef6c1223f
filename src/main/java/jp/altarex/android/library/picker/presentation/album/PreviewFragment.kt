/*
 * Shows a swipeable preview of the album items passed in the fragment arguments, one pager page
 * per item, with a checkbox on each page for marking items. newInstance stores the list, onCreate
 * reads it back, and onCreateView builds a pager whose inner adapter inflates each page and keeps
 * its binding by position. On every page change the fragment reports the 1-based page number to
 * the hosting activity, shows the controller of the current page's video and pauses the videos on
 * the other held pages. onDestroyView pauses the videos of the pages still held, and
 * selectedAlbumItems returns the items gathered by the checkboxes.
 */
package jp.altarex.android.library.picker.presentation.album

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import jp.altarex.android.library.picker.LayoutIds
import jp.altarex.android.library.picker.binding.MediaItemBaseBinding
import jp.altarex.android.library.picker.binding.ViewPagerBinding
import jp.altarex.android.library.picker.item.AlbumItem
import jp.altarex.android.library.picker.media.MediaType2
import jp.altarex.android.library.picker.storage.PickerBindingAdapters

internal class PreviewFragment : Fragment() {

    companion object {
        private val TAG = PreviewFragment::class.java.simpleName

        fun getTag(): String {
            return TAG
        }

        /**
         * The list goes in under the key "item_list" as a Serializable, which is why an ArrayList
         * is required; onCreate reads the same key, so the two must stay equal.
         */
        fun newInstance(itemList: ArrayList<AlbumItem>): PreviewFragment {
            val fragment = PreviewFragment()
            val args = Bundle()
            args.putSerializable("item_list", itemList)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in onCreate; onCreateView and showPageNumber both read it, so neither may run before
     * onCreate.
     */
    private lateinit var itemList: List<AlbumItem>
    private lateinit var binding: ViewPagerBinding
    /**
     * Null until onCreateView, so the page listener and onDestroyView reach it only through safe
     * calls.
     */
    private var adapter: PreviewPagerAdapter? = null

    /**
     * Shared by the checkbox listener of every page; as a set, an item is held at most once by
     * AlbumItem equality.
     */
    private val selectedItems = mutableSetOf<AlbumItem>()

    /**
     * page is 1-based; for the first of five items the activity gets updateCount(1, 5). With any
     * other host activity nothing is reported.
     */
    private fun showPageNumber(page: Int){
        (activity as? PickerPreviewActivity)?.updateCount(page, itemList.size)
    }

    /**
     * Returns a copy, so later checkbox taps do not change a list already handed out.
     */
    val selectedAlbumItems: List<AlbumItem>
        get() = selectedItems.toList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a fragment made by newInstance has this argument; without it the cast of null to
        // ArrayList throws here.
        itemList = arguments?.getSerializable("item_list") as ArrayList<AlbumItem>
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ViewPagerBinding.inflate(inflater)
        adapter = PreviewPagerAdapter(itemList)
        binding.viewPager.run {
            this.adapter = this@PreviewFragment.adapter
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // position is 0-based, so page 3 is reported as 4. Only the pages the adapter
                // still holds are visited: the selected one shows its controller for 1000 ms, and
                // each other page's playing video is paused and its controller hidden.
                override fun onPageSelected(position: Int) {
                    showPageNumber(position + 1)
                    this@PreviewFragment.adapter?.run {
                        bindings.forEach { pair ->
                            val i = pair.key
                            val videoView = pair.value.videoView
                            val controller = videoView.tag as? MediaController
                            if(i == position){
                                controller?.show(1000)
                            }else{
                                if(videoView.isPlaying){
                                    videoView.pause()
                                }
                                controller?.hide()
                            }
                        }
                    }
                }
            })
        }
        // The listener is not called for the first page shown, so the count is set here.
        showPageNumber(1)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pauses any playing video and swaps each held page back to its thumbnail.
        adapter?.run {
            releaseVideos()
        }
    }

    /**
     * Each page is recorded in bindingMap when instantiated and removed when destroyed, so
     * bindings holds only the pages the pager currently has attached.
     */
    private inner class PreviewPagerAdapter(private val items: List<AlbumItem>) : PagerAdapter() {

        private val bindingMap = mutableMapOf<Int, MediaItemBaseBinding>()

        val bindings: Map<Int, MediaItemBaseBinding>
            get() = bindingMap

        override fun getCount(): Int {
            return items.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // instantiateItem returns the page's root view as its key, so a page matches only its
            // own view.
            return view == obj
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
            bindingMap.remove(position)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Inflated with no parent; the root is attached to the pager's container at the end of
            // this method.
            val binding = DataBindingUtil.inflate<MediaItemBaseBinding>(LayoutInflater.from(activity), LayoutIds.layoutPagerItemPreview, null, false)
            val item = items.get(position)
            // The image is loaded for both media types; for a movie it is the still shown until
            // the user taps it.
            Glide.with(requireActivity()).load(item.toAndroidUri())
                .diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter()
                .into(binding.imagePreview)
            when (item.mediaType) {
                MediaType2.MOVIE -> {
                    binding.layoutMovieInfo.visibility = View.VISIBLE
                    binding.imagePreview.visibility = View.VISIBLE
                    PickerBindingAdapters.setThumbnailText(binding.textMovieTime, item.mediaType, item.toAndroidUri())
                    // The controller is also put in the video view's tag, which is how the
                    // page-change listener finds it through bindings.
                    val media = MediaController(requireContext())
                    val video = binding.videoView
                    video.setMediaController(media)
                    video.setVideoURI(item.toAndroidUri())
                    video.tag = media
                    video.setOnInfoListener(object : MediaPlayer.OnInfoListener {
                        override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                // 1000ミリ秒でコントローラを消す
                                media.show(1000)
                                return true // 本処理を行う
                            }
                            return false // 本処理を行わなわない
                        }

                    })
                    // 動画をクリックしたらプレイヤーを表示する
                    binding.imagePreview.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            binding.imagePreview.visibility = View.GONE
                            binding.videoView.visibility = View.VISIBLE
                            binding.videoView.start()
                        }
                    })
                }
                MediaType2.IMAGE -> {
                    binding.layoutMovieInfo.visibility = View.GONE
                    binding.imagePreview.visibility = View.VISIBLE
                    binding.imagePreview.setOnClickListener(null)
                }
            }
            // 選択有効化
            binding.checkBox.run {
                // The old listener is dropped first so that setting the initial state below does
                // not add or remove the item.
                setOnCheckedChangeListener(null)
                // A checked box means the item is not in selectedItems: unchecking adds it and
                // checking again removes it. A fresh item starts checked, and after one uncheck
                // selectedAlbumItems contains it.
                isChecked = !selectedItems.contains(item)
                setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        selectedItems.remove(item)
                    } else {
                        selectedItems.add(item)
                    }
                }
            }
            // A position that is instantiated again replaces its earlier binding.
            bindingMap[position] = binding
            container.addView(binding.root)
            return binding.root
        }

        /**
         * Only pages in bindingMap are affected; pages the pager has already destroyed are not in
         * the map.
         */
        fun releaseVideos(){
            bindingMap.forEach{
                val video = it.value.videoView
                if(video.isPlaying){
                    video.pause()
                }
                video.visibility = View.GONE
                it.value.imagePreview.visibility = View.VISIBLE
            }
        }
    }
}
