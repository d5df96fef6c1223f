/*
 * Downloads the document named by the url and title extras into the app's external Downloads
 * directory through the view model, then opens it in another app or falls back to the browser. The
 * view model's loading LiveData shows or hides a non-cancelable progress dialog, and its result
 * LiveData of Event objects drives openDocument. On API 23 and above, storage permission is
 * requested first, and the download starts from onRequestPermissionsResult once it is granted;
 * otherwise it starts directly in onCreate. A failed download, or a title that would resolve to a
 * path outside the directory, shows a dialog whose button closes the activity.
 */
package jp.altarex.android.andpadchat.ui.activities

import android.Manifest
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.MenuItem
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import java.io.File
import javax.inject.Inject
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.ToolbarAppBarBinding
import jp.altarex.android.andpadchat.libs.utils.Event
import jp.altarex.android.andpadchat.viewmodel.DocumentViewerViewModel
import jp.altarex.android.andpadchat.viewmodel.DocumentViewerViewModel.DownloadResult
import timber.log.Timber

class DocumentViewerActivity : BaseActivity() {

    @Inject
    lateinit var viewModel: DocumentViewerViewModel

    /**
     * Read once on first use; a missing extra throws at the !!. The first read is the title set in
     * onCreate.
     */
    private val urlLazy: String by lazy {
        intent.getStringExtra(KEY_URL)!!
    }

    private val titleLazy: String by lazy {
        intent.getStringExtra(KEY_TITLE)!!
    }

    /**
     * Plain pass-through to the lazy value, so the extra is parsed only once.
     */
    private val mUrl: String
        get() {
            return urlLazy
        }

    private val titleText: String
        get() {
            return titleLazy
        }

    private var binding: ToolbarAppBarBinding? = null
    /**
     * Built in onCreate before the loading observer is registered, because that observer shows and
     * dismisses it.
     */
    lateinit private var mProgressDialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes before any use of viewModel, because observing an uninjected lateinit
        // would throw.
        activityComponent?.injectDocumentViewerActivity(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_document_viewer)
        // タイトルのセット
        binding?.toolbar?.setTitle(titleText)
        // Toolbar
        initToolbar(binding?.toolbar)

        // プログレスダイアログの用意。
        mProgressDialog = ProgressDialog(this).apply {
            setTitle(getString(R.string.dialog_title_loading))
            setMessage(getString(R.string.dialog_msg_loading))
            setProgressStyle(ProgressDialog.STYLE_SPINNER)
            setCancelable(false)
        }

        // ViewModelの状態を監視して、ロード中はプログレスダイアログを出す
        viewModel.loading.observe(this, Observer<Boolean> {
            if (it) {
                mProgressDialog.show()
            } else {
                mProgressDialog.dismiss()
            }
        })
        // リザルトがきたら、ファイルを開く
        viewModel.result.observe(this, Observer<Event<DownloadResult>> {
            // Events already marked as handled are ignored, and the content is read with
            // peekContent.
            if (it.isHandled) return@Observer
            it.peekContent()?.let {
                openDocument(it)
            }
        })

        // The permission result arrives asynchronously in onRequestPermissionsResult, which starts
        // the download itself.
        if (needsRuntimePermission()) {
            requestStoragePermission()
        } else {
            downloadDocument()
        }
    }

    /**
     * 外部ストレージの権限を要求する
     */
    private fun requestStoragePermission() {
        // Both permissions are requested under one request code, which onRequestPermissionsResult
        // matches.
        val permission = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        ActivityCompat.requestPermissions(this, permission, REQUEST_CODE_STORAGE_PERMISSION)
    }

    /**
     * ドキュメントをダウンロードする
     */
    private fun downloadDocument() {
        // getExternalFilesDir can return null when shared storage is not available.
        val downloadDir: File? = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        // The title becomes the file name, so a title like "../x.pdf" resolves to a canonical path
        // outside downloadDir; the check below then fails and shows the failure dialog instead of
        // downloading.
        val out = File(downloadDir, titleText)
        if (!isInsideDirectory(downloadDir, out)) {
            showDownloadFailedDialog()
            return
        }
        viewModel.download(mUrl, out)
    }

    /**
     * ファイルが指定ディレクトリ配下にあるか否かを返す
     */
    private fun isInsideDirectory(dir: File?, file: File): Boolean {
        val basePath = (dir ?: File("")).canonicalPath
        val filePath = file.canonicalPath
        // The separator is appended so that a sibling directory whose name only starts with the
        // same text does not count as inside, and a file equal to the directory itself also fails.
        return filePath.startsWith(basePath + File.separator)
    }

    /**
     * ダウンロードしたファイルを別アプリで開く
     */
    private fun openDocument(result: DownloadResult) {
        if (result.success) {
            if (result.mimeType == null) {
                // 非対応ファイルの場合はブラウザを起動
                openInBrowser()
            } else {
                // 対応ファイルの場合はアプリ選択ダイアログを起動
                val uri: Uri
                // From API 24, a content URI from FileProvider is used; the authority string must
                // match the provider declared for the app. Older versions use a plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(this, "jp.altarex.android.andpadchat.provider", result.file)
                } else {
                    uri = Uri.fromFile(result.file)
                }
                try {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        setDataAndType(uri, result.mimeType)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // The read grant lets the receiving app open the content URI.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    startActivity(intent)
                    // This activity closes once the file has been handed off.
                    finish()
                } catch (ex: ActivityNotFoundException) {
                    Timber.e(ex)
                    // ファイルを開けなかった場合もブラウザを起動する。
                    openInBrowser()
                }
            }
        } else {
            // ドキュメントのダウンロードに失敗
            showDownloadFailedDialog()
        }
    }

    /**
     * パーミッションが拒否されたことをトーストで通知する
     */
    private fun showPermissionDeniedMessage() {
        Toast.makeText(this, getString(R.string.no_storage_permission), Toast.LENGTH_LONG).show()
    }

    /**
     * パーミッション処理中にエラーが発生したことを、トーストで通知する
     */
    private fun showPermissionErrorMessage() {
        Toast.makeText(this, getString(R.string.no_storage_permission_error), Toast.LENGTH_LONG).show()
    }

    /**
     * ダウンロード失敗のダイアログを表示する
     */
    private fun showDownloadFailedDialog() {
        // A dialog is not shown on an activity that is already finishing.
        if (isFinishing) {
            return
        }
        AlertDialog.Builder(this)
                .setTitle(R.string.failed_to_download_material)
                .setMessage(R.string.failed_to_download)
                .setPositiveButton(R.string.close, object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        finish()
                    }
                })
                .create().show()
    }

    /**
     * URLをブラウザで開く
     */
    private fun openInBrowser() {
        // The browser gets the original URL, not the downloaded file, and this activity closes.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)))
        finish()
    }

    /**
     * ランタイムパーミッションが必要な環境か否かを返す
     * @return API23以上:true それ以外:false
     */
    private fun needsRuntimePermission(): Boolean {
        // LOLLIPOP_MR1 is API 22, so this is true from API 23.
        return android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1
    }

    public override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only the first entry, the write permission, decides the outcome; for example, [GRANTED,
     * DENIED] still starts the download. An empty array shows the error toast.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == REQUEST_CODE_STORAGE_PERMISSION) {
            if (grantResults.isEmpty()) {
                // ユーザー操作をキャンセル、など。
                // とりあえずエラーメッセージ
                showPermissionErrorMessage()
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // パーミッションが許可された。ダウンロード開始
                downloadDocument()
            } else {
                // パーミッションが拒否された。メッセージ通知
                showPermissionDeniedMessage()
            }
        }
    }

    companion object {
        //-----------------------------
        // Static fields
        //-----------------------------

        /** リクエストコード：外部ストレージのパーミッション */
        private const val REQUEST_CODE_STORAGE_PERMISSION = 200

        /** URLのキー */
        private const val KEY_URL = "url"
        /** タイトルのキー */
        private const val KEY_TITLE = "title"
    }

}
