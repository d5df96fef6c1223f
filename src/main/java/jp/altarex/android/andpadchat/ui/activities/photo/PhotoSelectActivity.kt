/*
 * Lets the user pick photos through PhotoSelectFragment, narrow them by tag with a
 * SingleSelectDialog, and return the picks to the caller. The fragment owns the selection. This
 * Activity reads it when EventBus delivers a PhotoStub on the main thread to update the count, and
 * when the add button is pressed to build the result. The result bundle under BUNDLE_KEY holds an
 * ArrayList with one map per photo, from client id to image URI string.
 */
package jp.altarex.android.andpadchat.ui.activities.photo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.PhotoSelectBaseBinding
import jp.altarex.android.andpadchat.models.Tag
import jp.altarex.android.andpadchat.ui.activities.BaseActivity
import jp.altarex.android.andpadchat.photodetail.PhotoSelectFragment
import jp.altarex.android.andpadchat.ui.views.dialog.SingleSelectDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.HashMap

/**
 * Activity for selecting media photos.
 */
class PhotoSelectActivity : BaseActivity() {

    private var binding: PhotoSelectBaseBinding? = null
    private var photoSelectFragment: PhotoSelectFragment? = null
    /**
     * Position of the last chosen tag, fed back into the dialog as its initial selection.
     */
    private var tagType: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this@PhotoSelectActivity, R.layout.activity_photo_select)
        binding!!.setActivity(this)
        getActivityComponent()?.injectBaseActivity(this)

        val orderId = intent.getLongExtra(ORDER_ID_KEY, 0)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // The title is blanked; tagText and titleText show the state instead.
        binding!!.toolbar.title = ""
        initToolbarWithUpNavigation(binding!!.toolbar)

        binding!!.tagText.text = getString(R.string.all)

        // A new fragment is created only on first launch; after recreation the restored one is
        // reused.
        if (savedInstanceState == null) {
            photoSelectFragment = PhotoSelectFragment.newInstance(orderId)
            replaceFragment(photoSelectFragment!!, R.id.content_view)
        } else {
            photoSelectFragment = supportFragmentManager.findFragmentById(R.id.content_view) as PhotoSelectFragment
        }
    }

    fun onClickAddPhotos(view: View) {
        val intent = Intent()
        val photoIds = ArrayList<HashMap<Long, String>>()

        // Each photo adds one map. A photo with a null clientId still adds an empty map, so the
        // list keeps one entry per photo.
        for (photo in  photoSelectFragment!!.photos) {
            val photoMap = HashMap<Long, String>()
            photo.clientId?.toLong()?.let { photoMap.put(it, photo.imageUri.toString()) }
            photoIds.add(photoMap)
        }

        val bundle = Bundle()
        // Stored as Serializable, which ArrayList and HashMap both implement.
        bundle.putSerializable(SELECTED_PHOTOS_KEY, photoIds)

        intent.putExtra(BUNDLE_KEY, bundle)

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    fun onClickChangeTag(view: View) {
        val id = intent.getLongExtra(ORDER_ID_KEY, 0)

        // The dialog is seeded with the order id and the previously chosen position.
        val dialog = SingleSelectDialog().apply {
            setType(SingleSelectDialog.SelectType.ALLPHOTOTAG)
            setRequestId(id)
            selectedPosition = tagType
            setListener(object : SingleSelectDialog.SelectListener {
                override fun onSelected(item: SingleSelectDialog.SelectItem) {
                    val tagText = Tag.toShortName(item.name)
                    binding!!.tagText.text = tagText
                    // The chosen item's id becomes the fragment's order filter.
                    photoSelectFragment!!.setSelectedOrderId(item.id.toLong())
                    tagType = item.position
                }

                override fun onCancelled() {}
            })
        }
        dialog.show(supportFragmentManager, SingleSelectDialog::class.java.simpleName)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBadgeEvent(event: PhotoStub) {
        // True when photos is null or empty, which shows the prompt; otherwise the count is shown.
        if (photoSelectFragment?.photos?.isEmpty() != false) {
            binding?.titleText?.text = getString(R.string.select_photo_in_altarex)
        } else {
            binding?.titleText?.text = getString(R.string.in_selection, photoSelectFragment?.photos?.size.toString())
        }
    }

    companion object {
        private const val ORDER_ID_KEY = "order_id"
        private const val BUNDLE_KEY = "KEY_BUNDLE"

        val TOKEN_KEY = "token"

        private const val SELECTED_PHOTOS_KEY = "SELECTED_ALTAREX_PHOTOS"
    }
}
