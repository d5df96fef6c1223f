/*
 * Shows the media picker's album screen: it sets up the toolbar and title from the config params
 * passed in the launching intent, then opens the album through a NavigationController once storage
 * reading is allowed. On Android M and later it first checks the storage permission and, if
 * missing, requests it and opens the album only from the permission callback. The preview menu
 * item sends the fragment's current selection to PickerPreviewActivity under request code 1. Items
 * the user deselected there come back in the result and are removed from the fragment. The
 * fragment reports selection changes through onChanged, which enables or disables the preview
 * item.
 */
package jp.altarex.android.library.picker.presentation.album

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import jp.altarex.android.library.picker.AltarexPicker.ConfigParams
import jp.altarex.android.library.picker.AltarexPicker.PickType
import jp.altarex.android.library.picker.LayoutIds
import jp.altarex.android.library.picker.PickerIds
import jp.altarex.android.library.picker.PickerLayoutIds
import jp.altarex.android.library.picker.PickerStrings
import jp.altarex.android.library.picker.binding.AlbumActivityBindingBase
import jp.altarex.android.library.picker.item.AlbumItem
import jp.altarex.android.library.picker.storage.StoragePermission
import jp.altarex.android.library.picker.ui.NavigationController
import permissions.dispatcher.PermissionUtils

class AlbumActivity : AppCompatActivity(), NavigationController.VisibilityListener {
    /**
     * The layout is only set when binding is first read, which happens in onCreate after
     * super.onCreate and before anything else touches the views.
     */
    private val binding by lazy { DataBindingUtil.setContentView<AlbumActivityBindingBase>(this, LayoutIds.layoutActivityAlbum) }
    private lateinit var navigationController: NavigationController
    private lateinit var params: ConfigParams
    /**
     * Looks up the fragment by its tag each time and yields null while it is not attached, for
     * example while the permission request is still pending.
     */
    private val albumFragment: AlbumFragment?
        get() {
            return navigationController.findFragmentByTag("album fragment") as? AlbumFragment
        }

    companion object {
        /**
         * Stores params under "config_params", the key onCreate reads back.
         */
        fun createIntent(context: Context, params: ConfigParams): Intent {
            return Intent(context, AlbumActivity::class.java).apply {
                putExtra("config_params", params)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The non-null cast throws if the intent carries no config params, so the activity must be
        // started through createIntent.
        params = intent.getSerializableExtra("config_params") as ConfigParams

        binding.toolbar.apply {
            setupToolbar(this)
        }
        binding.titleView.apply {
            // The title text is chosen from the three pick types.
            text = when (params.pickType) {
                PickType.IMAGES -> getString(PickerStrings.imageTitle)
                PickType.MOVIES -> getString(PickerStrings.movieTitle)
                PickType.IMAGE_AND_MOVIES -> getString(PickerStrings.imageAndMovieTitle)
            }
        }
        navigationController = NavigationController(this)
        // Runtime permissions exist only from M on; older devices hold the permission from
        // install, so the album opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (StoragePermission.isGranted(this)) {
                navigationController.openAlbum(navigationController, params)
            } else {
                // The album is opened later by onRequestPermissionsResult, or the screen closes if
                // the user refuses.
                StoragePermission.requestPermission(this)
            }
        } else {
            navigationController.openAlbum(navigationController, params)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(PickerLayoutIds.layoutResId, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            PickerIds.preview -> {
                // Nothing is launched when the fragment is absent or has no selection, but the
                // event still counts as handled.
                albumFragment?.let {
                    it.selectedItems?.let { selectedItems ->
                        if (selectedItems.isNotEmpty()) {
                            // The selection is copied into an ArrayList so it can go into the
                            // intent as a Serializable extra; code 1 is matched in
                            // onActivityResult.
                            startActivityForResult(
                                PickerPreviewActivity.createIntent(this, ArrayList(selectedItems)),
                                1
                            )
                        }
                    }
                }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // PickerPreviewActivity sets RESULT_OK only when some items were unset, so any other
        // outcome leaves the album unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && intent != null) {
            val unsetItemList =
                intent.getSerializableExtra("result_unset_item_list") as List<AlbumItem>
            albumFragment?.let {
                it.setUnsetItemList(unsetItemList)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == StoragePermission.requestCode) {
            // Only the first result is checked, because requestPermission asks for a single
            // permission.
            if (grantResults.isNotEmpty() && PermissionUtils.verifyPermissions(grantResults[0])) {
                val controller = NavigationController(this)
                controller.openAlbum(controller, params)
            } else {
                Toast.makeText(this, PickerStrings.storagePermissionDenied, Toast.LENGTH_SHORT)
                    .show()
                finish()
            }
        }
    }

    private fun setupToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setTitle(toolbar.context.getString(PickerStrings.albumTitle))
            // Showing the home button as up makes it arrive as android.R.id.home, which
            // onOptionsItemSelected handles by finishing.
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
            setHomeButtonEnabled(true)
        }
    }

    /**
     * The preview item stays enabled while anything is selected or anything is marked unset; it is
     * turned off only when both flags are false.
     */
    override fun onChanged(hasSelection: Boolean, hasUnset: Boolean) {
        val previewEnabled = hasSelection || hasUnset
        binding.toolbar.menu.findItem(PickerIds.preview).isEnabled = previewEnabled
    }
}
