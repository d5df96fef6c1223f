/*
 * Supplies ViewPager pages that each show one zoomable photo, which Picasso loads from the photo's
 * image URL. instantiateItem inflates a page, starts the image load, routes photo taps to the
 * shared tap callback and adds the page to the container. The inflated page is also the key
 * returned to the pager, so isViewFromObject compares by equality and destroyItem removes that
 * same view.
 */
package jp.altarex.android.andpadchat.photo.pager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import com.squareup.picasso.Picasso
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.models.Photo
import jp.altarex.android.andpadchat.photodetail.PhotoDetailFragment.PageTapCallback
import jp.altarex.android.andpadchat.ui.views.HackyViewPager
import uk.co.senab.photoview.PhotoView
import uk.co.senab.photoview.PhotoViewAttacher

class PhotoPagerAdapter(
    private val mContext: Context,
    private val photos: List<Photo>?): PagerAdapter() {

    private val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private var detailListener: PageTapCallback? = null

    /**
     * The container is cast to HackyViewPager, so this adapter only works inside that pager type.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        (container as HackyViewPager).removeView(obj as View)
    }

    /**
     * A null list gives zero pages, so the pager never calls instantiateItem and the photos!!
     * there is never reached.
     */
    override fun getCount(): Int = photos?.size ?: 0

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated without a parent; it is attached by the addView call below.
        val layout = inflater.inflate(R.layout.photo_detail, null) as LinearLayout
        val photo = photos!![position]
        val photoView = layout.findViewById(R.id.photo_detail) as PhotoView
        Picasso.with(mContext)
            .load(photo.imageUrl)
            .fit()
            .centerInside()
            .placeholder(2131165403)
            .error(2131165403)
            .into(photoView)
        photoView.setOnPhotoTapListener(object : PhotoViewAttacher.OnPhotoTapListener {
            override fun onPhotoTap(view: View, x: Float, y: Float) {
                // The callback is read when the tap happens, so setTapListener must have been
                // called before the first tap; a later call also applies to pages already built.
                detailListener!!.onTap()
            }
        })
        container.addView(layout)
        return layout
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    fun setTapListener(listener: PageTapCallback) {
        detailListener = listener
    }
}
