/*
 * Previews the selected album items: onCreate reads the list passed by createIntent and hands it
 * to the NavigationController to open the preview. The override of finish reports back to the
 * caller the items that PreviewFragment holds in selectedAlbumItems, which the caller treats as
 * the items to unset. A result is set only when that list has entries.
 */
package jp.altarex.android.library.picker.presentation.album

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import jp.altarex.android.library.picker.LayoutIds
import jp.altarex.android.library.picker.PickerStrings
import jp.altarex.android.library.picker.binding.PickerPreviewActivityBindingBase
import jp.altarex.android.library.picker.item.AlbumItem
import jp.altarex.android.library.picker.ui.NavigationController
import java.io.Serializable

class PickerPreviewActivity : AppCompatActivity() {
    private lateinit var binding: PickerPreviewActivityBindingBase
    private lateinit var navigationController: NavigationController

    companion object {
        fun createIntent(context: Context, itemList: ArrayList<AlbumItem>): Intent {
            return Intent(context, PickerPreviewActivity::class.java).apply {
                // The ArrayList makes the list a Serializable extra, read back under "item_list"
                // in onCreate.
                putExtra("item_list", itemList)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<PickerPreviewActivityBindingBase>(this, LayoutIds.layoutActivityPickerPreview)
        // Tapping the caption closes the preview through the finish override, so the result is
        // still reported.
        binding.captionView.setOnClickListener {
            finish()
        }
        navigationController = NavigationController(this)
        navigationController.openPreview(intent.getSerializableExtra("item_list") as ArrayList<AlbumItem>)
    }

    /**
     * Writes the current position and the total into the subtitle using the selected-count format
     * string.
     */
    fun updateCount(currentCount: Int, totalCount: Int) {
        binding.subtitleView.text = getString(PickerStrings.selectedCountFormat, currentCount, totalCount)
    }

    /**
     * A result is set only when the fragment is found and its list is non-empty; otherwise no
     * result is set and the caller gets RESULT_CANCELED.
     */
    override fun finish() {
        (navigationController.findFragmentByTag(PreviewFragment.getTag()) as? PreviewFragment)?.selectedAlbumItems?.let { unsetItemList ->
            if (unsetItemList.isNotEmpty()) {
                val intent = Intent()
                intent.putExtra("result_unset_item_list", unsetItemList as Serializable)
                setResult(Activity.RESULT_OK, intent)
            }
        }
        super.finish()
    }
}
