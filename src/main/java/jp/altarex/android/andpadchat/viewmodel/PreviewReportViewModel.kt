/*
 * Sends a previewed report to the server and exposes the returned Report, the user's profile and a
 * busy flag as LiveData for the screen. Callers fill it first through setDraft and setFormItems,
 * because submit builds a PostReportRequest from the draft's photo tag and photo ids and from the
 * forms' keys and values. Photos not yet attached are turned into Files and sent together with
 * that request. Network calls run on the io scheduler and report back on the main thread, and
 * every subscription is kept in one CompositeDisposable.
 */
package jp.altarex.android.andpadchat.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import jp.altarex.android.andpadchat.changes.ChatRepository
import jp.altarex.android.andpadchat.changes.MessageRemoteSource
import jp.altarex.android.andpadchat.libs.chat.ChatKind
import jp.altarex.android.andpadchat.libs.enummap.UriUtils
import jp.altarex.android.andpadchat.models.Account
import jp.altarex.android.andpadchat.models.ColumnSet
import jp.altarex.android.andpadchat.models.PostReportRequest
import jp.altarex.android.andpadchat.models.PreviewItems
import jp.altarex.android.andpadchat.models.Report
import timber.log.Timber
import java.io.File

class PreviewReportViewModel(private val repository: ChatRepository, private val userRepository: MessageRemoteSource) : ViewModel(), LifecycleObserver {
    /**
     * Replaced only by setDraft; while it is null, submit sends a null photo tag, null attached
     * ids and no photos.
     */
    private var draft: PreviewItems? = null
    /**
     * Copy of the draft's allPhotosUri taken in setDraft; later changes to the draft's list are
     * not reflected here.
     */
    var allPhotos : List<Uri>? = null
    // -----------------------------------------
    // Properties
    // -----------------------------------------
    private val disposables = CompositeDisposable()
    val profile = MediatorLiveData<Account>()

    /**
     * One preview form per ColumnSet list entry; submit turns them into the request's key/value
     * params.
     */
    val forms = MutableLiveData<List<ReportFormViewModel>>()
    val actionTypeForm = MutableLiveData<ReportFormViewModel>()
    val workForm = MutableLiveData<ReportFormViewModel>()
    /**
     * Set by the caller; reportId goes into the request body and reportKey is passed to
     * sendChatMessage.
     */
    var reportId: Long? = null
    var reportKey: String? = null
    val report = MutableLiveData<Report>()

    val loading = MutableLiveData<Boolean>()
    val submittable: LiveData<Boolean>

    init {
        val check = MediatorLiveData<Boolean>()
        // Starts false, so a view bound before any report exists shows a disabled state.
        check.value = false
        // Submittable once a report has been received and no submission is in progress
        check.addSource(report) { m -> check.value = loading.value == false && m != null }

        submittable = check
    }

    // -----------------------------------------
    // Action events
    // -----------------------------------------
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun fetchProfile() {
        // Runs on each ON_RESUME once this object is registered as a lifecycle observer, so the
        // profile is refreshed every time the screen returns.
        disposables.add(userRepository.getUserProfile()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<Account>() {
                override fun onSuccess(value: Account) {
                    profile.value = value
                }

                // On failure profile keeps its previous value.
                override fun onError(e: Throwable) {
                }
            }))
    }

    fun submit(context: Context){
        // Local helpers run on the main thread because of observeOn below, so they can set
        // LiveData values directly.
        fun onSubmitStarted() {
            loading.value = true
        }

        fun onSubmitSuccess(report: Report) {
            loading.value = false
            this.report.value = report
        }

        fun onSubmitFailure(e: Throwable) {
            Timber.e(e)
            loading.value = false
        }

        // A second call while a request is pending returns here; loading is cleared only by the
        // success or failure helper.
        if (loading.value == true) {
            return
        }
        onSubmitStarted()


        // Pairs of item key and reqStringValue; toMap keeps the last pair for a repeated key, so
        // forms keyed a, a give one entry with the second value.
        val params= forms.value?.map { Pair(it.item?.key, it.item?.reqStringValue) }?.toMap() as Map<String, String>?
        val json = PostReportRequest(
            actionTypeForm.value?.selectedKey,
            workForm.value?.selectedKey,
            reportId,
            draft?.photoTagId,
            params,
            draft?.attachimentPhotoIds)
        // Only photos not yet attached are uploaded; null Uris are dropped and each remaining one
        // is resolved to a file path via UriUtils.getPath.
        val photos = draft?.notAttachimentPhotos?.filterNotNull()?.map{File(UriUtils.getPath(context, it))}
        disposables.add(repository.sendChatMessage(reportKey, json, photos)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<Report>() {
                override fun onError(e: Throwable) {
                    onSubmitFailure(e)
                }

                override fun onSuccess(report: Report) {
                    onSubmitSuccess(report)
                }
            }))
    }

    fun setDraft(draft: PreviewItems?) {
        // A null draft clears both allPhotos and draft.
        allPhotos = draft?.allPhotosUri
        this.draft = draft
    }

    fun setFormItems(data: ColumnSet?) {
        // forms becomes null when data or its list is null, but actionTypeForm and workForm are
        // still replaced, with a null item and an empty selectedKey.
        forms.value = data?.getList()?.map { ReportFormViewModel(it, preview = true) }
        actionTypeForm.value = ReportFormViewModel(data?.actionTypeItems, preview = true)
        workForm.value = ReportFormViewModel(data?.workItems, preview = true)
    }

    fun onEvent(chatEvent: ChatKind?) {
    }
}
