/*
 * Downloads a remote document into a local file and reports the outcome to observers. A call to
 * download runs the work on the dispatcher from the DispatcherProvider, flips loading around it,
 * and publishes one DownloadResult per call through result, whose MIME type comes from the
 * detector only after a successful download.
 */
package jp.altarex.android.andpadchat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.altarex.android.andpadchat.libs.utils.Event
import jp.altarex.android.andpadchat.libs.utils.FileDownloader
import jp.altarex.android.andpadchat.libs.utils.MimeTypeDetector
import jp.altarex.android.andpadchat.libs.utils.DispatcherProvider
import kotlinx.coroutines.launch
import java.io.File

class DocumentViewerViewModel(
        private val fileDownloader: FileDownloader,
        private val fileMimeTypeDetector: MimeTypeDetector,
        private val coroutineContexts: DispatcherProvider
) : ViewModel() {

    /**
     * The file is destDile-as-given in both outcomes; mimeType is null whenever success is false.
     */
    data class DownloadResult(val success: Boolean, val file: File, val mimeType: String?)

    private val mutableResult = MutableLiveData<Event<DownloadResult>>()
    val result: LiveData<Event<DownloadResult>> = mutableResult

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    /**
     * Seeds loading with false so an observer attached before any download sees a defined idle
     * state rather than no value.
     */
    init {
        mutableLoading.value = false
    }

    fun download(uriString: String, destFile: File) {
        // postValue is used throughout because the coroutine may run off the main thread on the
        // provided dispatcher.
        viewModelScope.launch(coroutineContexts.provide()) {
            mutableLoading.postValue(true)
            val success = fileDownloader.download(uriString, destFile)
            if (success) {
                // The MIME type is derived from the URI string, not from the downloaded file's
                // contents.
                val mimeType = fileMimeTypeDetector.transform(uriString)
                mutableResult.postValue(Event(DownloadResult(true, destFile, mimeType)))
            } else {
                mutableResult.postValue(Event(DownloadResult(false, destFile, null)))
            }
            // Reset after either branch, so a failed download also clears the loading flag.
            mutableLoading.postValue(false)
        }
    }
}
