/*
 * Hosts the folder-picking fragment under a toolbar whose title and up-icon depend on Intent
 * extras that the companion factories write. At the root level the title is picked from the
 * requested ItemKind. Below the root it shows the parent tag name with up navigation, and a tinted
 * lock icon when marked for internal use. Callers should build the Intent through createIntent or
 * createRootIntent so the keys and value types match what onCreate reads.
 */
package jp.altarex.android.andpadchat.ui.activities.photo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.FrameToolbarBinding
import jp.altarex.android.andpadchat.libs.chat.ItemKind
import jp.altarex.android.andpadchat.ui.activities.BaseActivity
import jp.altarex.android.andpadchat.photodetail.SelectPhotoFolderFragment

class SelectPhotoFolderActivity : BaseActivity() {
    private lateinit var binding: FrameToolbarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_photo_folder)

        // Injection runs before the fragment is added and before the toolbar is configured.
        activityComponent!!.injectBaseActivity(this)

        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one, so adding again would stack a duplicate.
        savedInstanceState ?: replaceFragment(SelectPhotoFolderFragment.newInstance(), R.id.content_view)

        val toolbar = binding.toolbar

        if (intent.getBooleanExtra(IS_ROOT_TAG, false)) {
            // A missing extra, or one that is not an ItemKind, falls back to FOLDER, which gives
            // the select-place title.
            val type = intent.getSerializableExtra(SELECT_DOCUMENT_TYPE) as? ItemKind ?: ItemKind.FOLDER
            if (type == ItemKind.FILE) {
                binding.toolbar.title = getString(R.string.picture_in_altarex)
            } else {
                binding.toolbar.title = getString(R.string.select_place)
            }
        } else {
            // The title is the parent tag name, which is null when the Intent carries no such
            // extra.
            binding.toolbar.title = intent.getStringExtra(PARENT_TAG_NAME)
            initToolbarWithUpNavigation(binding.toolbar)
            if (intent.getBooleanExtra(INTERNAL_USE, false)) {
                supportActionBar?.let { actionBar ->
                    val drawable = ContextCompat.getDrawable(this, R.drawable.ic_icon_lock_invert_in_actionbar)
                    drawable?.let {
                        val wrappedDrawable = DrawableCompat.wrap(it)
                        // Mutating the wrapped drawable keeps the tint off other users of the same
                        // drawable's shared state.
                        wrappedDrawable.mutate()
                        DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(this, R.color.actionbar_icon_tint_invert))
                        actionBar.setHomeAsUpIndicator(wrappedDrawable)
                        actionBar.setDisplayHomeAsUpEnabled(true)
                    }
                }
            }
        }
        // Registers the toolbar as the action bar after the title has been set in either branch.
        setSupportActionBar(toolbar)
    }

    companion object {

        private const val CHAT_TOKEN = "chat_token"

        private const val ORDER_ID = "order_id"

        private const val IS_ROOT_TAG = "is_root_tag"

        private const val PARENT_TAG = "parent_tag"

        private const val PARENT_TAG_NAME = "parent_tag_name"

        private const val SELECT_DOCUMENT_TYPE = "select_document_type"

        private const val SELECTED_PHOTO_ID = "selected_photo_ids"

        private const val SELECTED_PHOTO_URLS = "selected_photo_urls"

        private const val INTERNAL_USE = "internal_use"

        /**
         * Lists are stored as LongArray and String[] because Intent extras take arrays, not Kotlin
         * lists; the ItemKind is stored as a Serializable, matching getSerializableExtra in
         * onCreate.
         */
        fun createIntent(context: Context, token: String, orderId: Long?, parentTag: Long?, isRootTag: Boolean,
                         parentTagName: String?, internalUse: Boolean, selectDocumentType: ItemKind, selectedPhotoIds: List<Long>, selectedPhotoUrls: List<String>): Intent {
            val intent = Intent(context, SelectPhotoFolderActivity::class.java)
            intent.putExtra(CHAT_TOKEN, token)
            intent.putExtra(ORDER_ID, orderId)
            intent.putExtra(IS_ROOT_TAG, isRootTag)
            intent.putExtra(PARENT_TAG, parentTag)
            intent.putExtra(PARENT_TAG_NAME, parentTagName)
            intent.putExtra(SELECT_DOCUMENT_TYPE, selectDocumentType)
            intent.putExtra(SELECTED_PHOTO_ID, selectedPhotoIds.toLongArray())
            intent.putExtra(SELECTED_PHOTO_URLS, selectedPhotoUrls.toTypedArray())
            intent.putExtra(INTERNAL_USE, internalUse)
            return intent
        }

        /**
         * Fixes the root flag to true, parent tag and name to null, and internal use to false. For
         * example, createRootIntent(context, orderId = 5) yields a root Intent with an empty
         * token, FOLDER type and no selected photos.
         */
        fun createRootIntent(context: Context, token: String = "", orderId: Long?, selectDocumentType: ItemKind = ItemKind.FOLDER,
                             selectedPhotoIds: List<Long> = emptyList(), selectedPhotoUrls: List<String> = emptyList()): Intent = createIntent(context,
                token, orderId, null, true, null, false, selectDocumentType, selectedPhotoIds, selectedPhotoUrls)
    }
}
