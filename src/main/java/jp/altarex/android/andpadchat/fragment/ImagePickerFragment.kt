/*
 * Base for fragments that let the user add photos from one of three sources picked in a bottom
 * sheet: the camera, the device gallery, or an in-app photo library screen. showSelectFolderDialog
 * stores the token, chat id and preselected photos, then shows the sheet. onSourceSelected routes
 * the choice to a permission-checked camera or gallery launch, or to the library activity. Results
 * come back through two activity-result launchers and onActivityResult, and each is handed to
 * callback. The camera's cache file is remembered between the launch and its result.
 */
package jp.altarex.android.andpadchat.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.api.PhotoPicker
import jp.altarex.android.andpadchat.libs.chat.ItemKind
import jp.altarex.android.andpadchat.libs.chat.PhotoPickerAction
import jp.altarex.android.andpadchat.libs.enummap.CameraImageFiles
import jp.altarex.android.andpadchat.services.firebase.AnalyticsTracker.AnalyticsEvent
import jp.altarex.android.andpadchat.services.firebase.AnalyticsTracker
import jp.altarex.android.andpadchat.services.firebase.AnalyticsTracker.ContentType
import jp.altarex.android.andpadchat.services.firebase.AnalyticsTracker.ItemType
import jp.altarex.android.andpadchat.ui.activities.photo.SelectPhotoFolderActivity
import jp.altarex.android.andpadchat.ui.views.dialog.PhotoSourceBottomSheet
import timber.log.Timber

/**
 * 内部でPhotoPickerを利用する[Fragment]の基底クラスです.
 */
abstract class ImagePickerFragment : BaseFragment(), PhotoSourceBottomSheet.PhotoSourceListener {
    /**
     * Receives the outcome of each source. None of its methods is called on cancel, since every
     * result path acts only on its success code.
     */
    interface Callback2 {
        /**
         * カメラが起動され, 撮影に成功した場合に呼び出されます.
         */
        fun onCameraImageCaptured(uri: Uri)

        /**
         * ギャラリーが起動され, ユーザーが画像を選択した後に呼び出されます.
         */
        fun onPhotosPicked(photos: List<Uri>)

        /**
         * ANDPADのライブラリ内のファイルが選択された時に呼び出されます.
         */
        fun onLibraryPhotosSelected(photoIds: List<Long>, photoUrls: List<String>)
    }

    /**
     * Set by launchCamera just before the camera starts and read when its result returns. It is
     * cleared in showSelectFolderDialog so a file from an earlier capture is not reported.
     */
    private var cameraImageFile: File? = null
    var callback: Callback2? = null
    private var analyticsEnabled: Boolean = false
    /**
     * Stays null unless a chat id is passed to showSelectFolderDialog. While it is null, the
     * in-app library source does nothing.
     */
    private var chatId: Long? = null
    /**
     * Assigned only in showSelectFolderDialog, so the ALTAREX library source must not be reached
     * before that call.
     */
    private lateinit var chatToken: String
    /**
     * Like chatToken, assigned only in showSelectFolderDialog. It is forwarded to the library
     * screen as the already selected photos.
     */
    private lateinit var selectedPhotoIds: List<Long>
    private lateinit var selectedPhotoUrls: List<String>

    fun setAnalyticsEnabled(enabled: Boolean) {
        this.analyticsEnabled = enabled
    }

    /**
     * Logs a select-content event for the chat detail screen only when analytics were switched on
     * through setAnalyticsEnabled.
     */
    private fun logSelectContent(item: ItemType) {
        if (analyticsEnabled) {
            AnalyticsTracker.logEvent(
                    AnalyticsEvent.SELECT_CONTENT,
                    ContentType.CHAT_DETAIL,
                    item)
        }
    }

    /**
     * 写真の取得元を選択するダイアログを表示します.
     */
    fun showSelectFolderDialog(shouldSelectFiles: Boolean? = null, token: String? = null, chatId: Long? = null, selectedPhotoIds: List<Long> = emptyList(), selectedPhotoUrls: List<String> = emptyList()) {
        logSelectContent(ItemType.SELECT_ADD_PHOTO_TAKE)

        // A null token becomes an empty string, so the lateinit field is always initialised once
        // this call returns.
        chatToken = token ?: ""
        this.chatId = chatId
        cameraImageFile = null
        this.selectedPhotoIds = selectedPhotoIds
        this.selectedPhotoUrls = selectedPhotoUrls

        // The sheet reports the chosen source back to this fragment through onSourceSelected.
        PhotoSourceBottomSheet.newInstance(this, shouldSelectFiles)
                .show(parentFragmentManager, "")
    }

    /**
     * カメラアプリを起動し, 撮影した画像を取得します.
     *
     * 事前にパーミッションが許可されていることを確認してください.
     */
    fun launchCamera() {
        // If the cache file cannot be created, the error is logged and nothing is launched, so no
        // callback follows.
        val imageFile = try {
            CameraImageFiles.createCacheFile(requireContext())
        } catch (e: IOException) {
            Timber.e(e)
            return
        }
        cameraImageFile = imageFile
        // From API 24 a file URI handed to another app throws, so the FileProvider authority is
        // used there. Older versions take the plain file URI.
        val imageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(requireContext(), "jp.altarex.android.andpadchat.provider", imageFile)
        } else {
            Uri.fromFile(imageFile)
        }
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        cameraLauncher.launch(cameraIntent)
    }

    /**
     * ギャラリーアプリを起動し, ユーザーが選択した画像種を取得します.
     *
     * ギャラリーアプリの起動自体には[android.Manifest.permission.READ_EXTERNAL_STORAGE]が必要です.
     * 事前にパーミッションが許可されていることを確認してください.
     */
    fun launchLibrary() {
        // Opens the gallery picker with the selection capped at MAX_PHOTO_COUNT, which is 30.
        PhotoPicker(this).openPicker(MAX_PHOTO_COUNT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Handles the gallery result keyed by the OPEN_PHOTO_PICKER ordinal. A missing intent
            // or a non-OK code produces no callback.
            PhotoPickerAction.OPEN_PHOTO_PICKER.ordinal -> {
                data ?: return
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        val uriList = ArrayList<Uri>()
                        // Removes duplicates while keeping first-seen order, so [a, b, a] becomes
                        // [a, b].
                        PhotoPicker.getUris(data).forEach { if (!uriList.contains(it)) uriList.add(it) }
                        callback?.onPhotosPicked(uriList)
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards to the extension overload in PhotoPermissionHelper, which resumes the camera or
        // gallery launch once its request is granted.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    fun showCameraPermissionDenied() {
        Toast.makeText(activity, getString(R.string.msg_permission_for_camera_denied), Toast.LENGTH_LONG)
                .show()
    }

    fun showReadStoragePermissionDenied() {
        Toast.makeText(activity, getString(R.string.msg_permission_for_read_external_storage_denied), Toast.LENGTH_LONG)
                .show()
    }

    /**
     * A null or unrecognised source is ignored after the event has been logged.
     */
    override fun onSourceSelected(source: PhotoSourceBottomSheet.PhotoSource?) {
        logSelectContent(ItemType.SELECT_ADD_PHOTO)

        when (source) {
            PhotoSourceBottomSheet.PhotoSource.TAKE_PHOTO -> showCameraWithPermissionCheck()
            PhotoSourceBottomSheet.PhotoSource.SELECT_ALL_LIBRARY -> showLibraryWithPermissionCheck()
            PhotoSourceBottomSheet.PhotoSource.SELECT_ALTAREX_LIBRARY -> launchAltarexPhotoPicker(chatToken)
            else -> {}
        }
    }


    /**
     * ANDPADのライブラリ内の写真を選択する画面を起動し, ユーザーが選択した写真を取得します.
     */
    private fun launchAltarexPhotoPicker(token: String) {
        // Without a chat id nothing launches and no event is logged, because this check comes
        // before logSelectContent.
        if (chatId == null) return

        logSelectContent(ItemType.SELECT_ADD_PHOTO_ALTAREX)

        val intent = SelectPhotoFolderActivity.createRootIntent(
                requireContext(),
                token,
                chatId,
                ItemKind.FILE,
                selectedPhotoIds,
                selectedPhotoUrls)
        libraryLauncher.launch(intent)
    }

    /**
     * Registered in a property initialiser so the launcher exists before the fragment starts, as
     * the Activity Result API requires.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        when (it.resultCode) {
            // Reports the cache file the camera wrote to. If the field was cleared before the
            // result arrives, nothing is reported.
            Activity.RESULT_OK -> cameraImageFile?.let { it1 ->
                Uri.fromFile(it1)?.let { it2 ->
                    callback?.onCameraImageCaptured(it2)
                }
            }
        }
    }

    /**
     * Results without data are dropped. Only result code 1235 is handled, reading matching id and
     * URL arrays from the returned extras.
     */
    private val libraryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        it.data?.let { data ->
            when (it.resultCode) {
                1235 -> {
                    val ids = data.getLongArrayExtra("selected_photo_ids")
                    val urls = data.getStringArrayExtra("selected_photo_urls")
                    callback?.onLibraryPhotosSelected(ids!!.toList(), urls!!.toList())
                }
            }
        }
    }
}

/**
 * Upper bound on the photos the gallery picker may return in one selection.
 */
private const val MAX_PHOTO_COUNT = 30
