/*
 * Shows photos in a pager fragment, keeps the toolbar title and a bound view model in step with
 * the selected page, and offers two menu actions: saving the current photo and opening it in the
 * Rakugaki editor. onCreate builds the photo list and the starting photo from intent extras, then
 * attaches a listener to PhotoDetailFragment. currentPhoto is the shared state that page changes
 * update and that save, edit and the edit result read. Above API 22 both actions first request
 * storage permissions and continue in onRequestPermissionsResult. An edited image's path goes back
 * to the caller with the original photo id through setResult.
 */
package jp.altarex.android.andpadchat.ui.activities.photo

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import com.example.rakugaki.Rakugaki
import io.reactivex.Single
import jp.altarex.android.andpadchat.AltarexChatApplication
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.PhotoDetailBinding
import jp.altarex.android.andpadchat.libs.extensions.addTo
import jp.altarex.android.andpadchat.models.Message
import jp.altarex.android.andpadchat.models.Photo
import jp.altarex.android.andpadchat.ui.activities.BaseActivity
import jp.altarex.android.andpadchat.photodetail.PhotoDetailFragment
import jp.altarex.android.andpadchat.viewmodel.MessageItemViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * 写真の詳細表示・ダウンロードを行うAcitivity.
 */

class PhotoDetailActivity : BaseActivity() {

    /**
     * Never assigned in this class; the injection call in onCreate must set it before bind runs,
     * or reading it throws UninitializedPropertyAccessException.
     */
    lateinit var photoViewModel: MessageItemViewModel

    /**
     * Null until onCreateOptionsMenu runs; onOptionsItemSelected matches clicked items against
     * this menu's items.
     */
    private var optionsMenu: Menu? = null

    var binding: PhotoDetailBinding? = null
        private set
    /**
     * Page positions reported by the fragment index into this list.
     */
    private var photos: List<Photo>? = null
    private var currentPhoto: Photo? = null
    private var imagePagerFragment: PhotoDetailFragment? = null
    /**
     * Hides the edit menu item and, when there is no message id, makes loadPhotos return rooms
     * instead of cachedMembers.
     */
    private var isDocument = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this@PhotoDetailActivity, R.layout.activity_photo_detail)
        binding?.setActivity(this@PhotoDetailActivity)
        getActivityComponent()?.injectPhotoDetailActivity(this@PhotoDetailActivity)

        initToolbar(binding?.toolbar)

        // Messageまたはキャッシュから写真一覧を取得し、表示するPhotoを特定する
        val messageId = intent.getStringExtra(PhotoDetailActivity.KEY_MESSAGE_ID)
        // 0 means no id was passed; it is filled in from currentPhoto below.
        var photoId = intent.getLongExtra(PhotoDetailActivity.KEY_PHOTO_ID, 0)
        // -1 means no position was passed, so the photo is looked up by id instead.
        val position = intent.getIntExtra(PhotoDetailActivity.KEY_POSITION, -1)
        isDocument = intent.getBooleanExtra(EXTRA_DOCUMENT, false)
        photos = loadPhotos(messageId, isDocument)
        // With nothing to show the Activity closes; the return keeps the rest of onCreate from
        // running on a null or empty list.
        if (photos == null || photos!!.isEmpty()) {
            finish()
            return
        }

        if (position != -1) {
            // position must be a valid index into photos, or get throws.
            currentPhoto = photos!![position]
        } else {
            // May give null, in which case the view model is bound to null and the title is
            // cleared.
            currentPhoto = Photo.getPhoto(photoId)
        }

        // Example: position 2 and no photo id gives photoId = photos[2].id, so the fragment gets
        // the id of the photo chosen by position.
        if (photoId == 0.toLong()) photoId = currentPhoto?.id ?: 0

        photoViewModel.bind(currentPhoto)
        binding?.toolbar?.title = currentPhoto?.name
        binding?.setViewModel(photoViewModel)

        // On first creation a new fragment is added. After recreation the restored fragment is
        // found in content_view and reused, and the listener is set again in both cases.
        if (savedInstanceState == null) {
            imagePagerFragment = PhotoDetailFragment.newInstance(messageId, photoId, isDocument)
            replaceFragment(imagePagerFragment!!, R.id.content_view)
        } else {
            imagePagerFragment = supportFragmentManager.findFragmentById(R.id.content_view) as PhotoDetailFragment
        }
        imagePagerFragment?.setListener(object : PhotoDetailFragment.Listener {
            override fun onPageSelected(position: Int, photoUrl: String?) {
                // Returns early only when photos is null; position must still be within the list.
                val photo = photos?.get(position) ?: return
                photoViewModel.bind(photo)
                currentPhoto = photo
                binding?.toolbar?.title = photo.name
            }

            override fun onPhotoTapped() {
                // Toggles the overlay: GONE becomes VISIBLE, and any other state, INVISIBLE
                // included, becomes GONE.
                binding?.contentLayout?.let { contentLayout ->
                    if (contentLayout.visibility == View.GONE) {
                        contentLayout.visibility = View.VISIBLE
                    } else {
                        binding?.contentLayout?.visibility = View.GONE
                    }
                }
            }
        })
    }

    public override fun onDestroy() {
        // Disposes any save still in progress so its callbacks do not build dialogs on a destroyed
        // Activity.
        this.compositeDisposable.clear()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.photo_detail, menu)

        optionsMenu = menu

        val editItem = menu.findItem(R.id.menu_photo_edit)
        editItem.isVisible = !isDocument

        return super.onCreateOptionsMenu(menu)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Items are compared with the stored menu's items; while optionsMenu is null, neither
        // branch matches.
        if (item == optionsMenu?.findItem(R.id.menu_photo_download)) {
            // Asks for confirmation first; "no" does nothing beyond closing the dialog.
            AlertDialog.Builder(this)
                    .setTitle(R.string.ask_to_download_and_save_picture)
                    .setPositiveButton(R.string.yes) { _, _ ->
                        if (isRuntimePermissionRequired) {
                            requestDownloadPermission()
                        } else {
                            savePhoto()
                        }
                    }
                    .setNegativeButton(R.string.no, DismissClickListener)
                    .show()
        } else if (item == optionsMenu?.findItem(R.id.menu_photo_edit)) {
            // On API 23 and above the editor opens only from onRequestPermissionsResult, once
            // permission is granted.
            if (isRuntimePermissionRequired) {
                requestEditPermission()
            } else {
                // The edited result comes back in onActivityResult under Rakugaki.requestCode.
                Rakugaki.builder().apply {
                    setOverwrite(false)
                    setImageUrl(currentPhoto?.imageUrl)
                    start(this@PhotoDetailActivity, Rakugaki.requestCode)
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The request code tells which action to resume. Only the first result,
        // WRITE_EXTERNAL_STORAGE, is checked; a denial does nothing.
        if (requestCode == REQUEST_CODE_DOWNLOAD_PERMISSION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                savePhoto()
            }
        } else if (requestCode == REQUEST_CODE_EDIT_PERMISSION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Rakugaki.builder().apply {
                    setOverwrite(false)
                    setImageUrl(currentPhoto?.imageUrl)
                    // Unlike the launch in onOptionsItemSelected, this path also sets the submit
                    // text.
                    setSubmitText(getString(R.string.send))
                    start(this@PhotoDetailActivity, Rakugaki.requestCode)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Accepted when data is null or flagged as edited. With null data the returned path is
        // null and only the photo id is passed back.
        if (resultCode == Activity.RESULT_OK && requestCode == Rakugaki.requestCode &&
                (data == null || data.getBooleanExtra(Rakugaki.resultEditedKey, false))) {
            val uri = data?.getStringExtra(Rakugaki.resultPathKey)

            val intent = Intent()
            val photoId = currentPhoto?.id
            intent.putExtra(Rakugaki.resultPathKey, uri)
            intent.putExtra(KEY_ORIGINAL_PHOTO_ID, photoId)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * True on API 23 and above, where dangerous permissions are granted at run time.
     */
    private val isRuntimePermissionRequired: Boolean
        get() = Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1

    /**
     * The answer arrives in onRequestPermissionsResult with REQUEST_CODE_DOWNLOAD_PERMISSION.
     */
    fun requestDownloadPermission() {
        ActivityCompat.requestPermissions(this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                REQUEST_CODE_DOWNLOAD_PERMISSION)
    }

    fun requestEditPermission() {
        ActivityCompat.requestPermissions(this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                REQUEST_CODE_EDIT_PERMISSION)
    }

    /**
     * Does nothing when currentPhoto is null. The download runs on the io scheduler, and the
     * result dialog is shown on the main thread.
     */
    private fun savePhoto() {
        currentPhoto?.let { p ->
            val d = Single.create(DownloadOnSubscribe(p.imageUrl, p.name))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : DisposableSingleObserver<Uri>() {
                        override fun onSuccess(t: Uri) {
                            AlertDialog.Builder(this@PhotoDetailActivity)
                                    .setTitle(R.string.saved_picture)
                                    .setPositiveButton(R.string.yes, SavedDismissListener)
                                    .show()
                        }

                        override fun onError(e: Throwable) {
                            Timber.e(e)
                            AlertDialog.Builder(this@PhotoDetailActivity)
                                    .setTitle(R.string.failed_to_save_picture)
                                    .setPositiveButton(R.string.yes, SaveFailedDismissListener)
                                    .show()
                        }
                    })
            // Registering the disposable lets onDestroy cancel a pending download.
            d.addTo(compositeDisposable)
        }
    }

    /**
     * Switches the content area between full height and content height; any other height becomes
     * MATCH_PARENT. Changing layoutParams in place does not relayout the view by itself, which is
     * why requestLayout follows.
     */
    fun onClickView(view: View) {
        val binding = this.binding ?: return
        if (binding.contentLayout.layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            binding.contentLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            binding.contentLayout.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        binding.contentLayout.requestLayout()
    }

    companion object {

        /**
         * No message id is set, so onCreate takes photos from the application-level lists and
         * indexes them by this position.
         */
        fun createPhotoIntent(context: Context, position: Int?, isEditable: Boolean): Intent {
            val intent = Intent(context, PhotoDetailActivity::class.java)
            intent.putExtra(KEY_POSITION, position)
            intent.putExtra(KEY_PHOTO_EDITABLE, isEditable)
            return intent
        }

        /**
         * No position is set, so onCreate finds the starting photo by photoId.
         */
        fun createMessageIntent(context: Context, messageId: String?, photoId: Long?): Intent {
            val intent = Intent(context, PhotoDetailActivity::class.java)
            intent.putExtra(KEY_MESSAGE_ID, messageId)
            intent.putExtra(KEY_PHOTO_ID, photoId)
            return intent
        }

        /**
         * Order of lookup: the stored Message's photos, then the cached message's photos, else
         * null. Without a message id it returns rooms for documents and cachedMembers otherwise.
         * Example: a stored message whose photos are null falls through to the cache.
         */
        fun loadPhotos(messageId: String?, isDocument: Boolean): List<Photo>? {
            if (messageId != null) {
                var message = Message.getMessage(messageId)
                if (message != null) {
                    val photos = message.photos
                    if (photos != null) {
                        return photos
                    }
                }

                message = AltarexChatApplication.getInstance().findCachedMessage(messageId)
                val photos = message?.photos
                return photos
            } else {
                if (isDocument) {
                    return AltarexChatApplication.getInstance().rooms
                } else {
                    return AltarexChatApplication.getInstance().cachedMembers
                }
            }
        }

        /**
         * These getters expose the private extra keys to callers that build or read this
         * Activity's intents.
         */
        val positionKey: String
            get() = KEY_POSITION

        val photoEditableKey: String
            get() = KEY_PHOTO_EDITABLE

        val photoIdKey: String
            get() = KEY_PHOTO_ID

        val messageIdKey: String
            get() = KEY_MESSAGE_ID

        val documentKey: String
            get() = EXTRA_DOCUMENT

        val originalPhotoIdKey: String
            get() = KEY_ORIGINAL_PHOTO_ID

        /**
         * Separate codes route the same permission request to either saving or editing.
         */
        private const val REQUEST_CODE_DOWNLOAD_PERMISSION = 200
        private const val REQUEST_CODE_EDIT_PERMISSION = 239

        private const val KEY_POSITION = "position"
        private const val KEY_PHOTO_ID = "key_photo_id"
        private const val KEY_PHOTO_EDITABLE = "photo_editable"
        private const val KEY_MESSAGE_ID = "key_message_id"

        private const val EXTRA_DOCUMENT = "document"

        /**
         * Result extra carrying the id of the photo that was edited.
         */
        private const val KEY_ORIGINAL_PHOTO_ID = "original_photo_id"
    }
}
