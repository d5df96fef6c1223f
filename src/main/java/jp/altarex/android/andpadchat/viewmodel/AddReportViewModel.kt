/*
 * Backs a report-entry screen: it loads form columns for a room from one repository and photo tags
 * from another, keeps the user's choices and attached photos in LiveData, and copies those choices
 * back into the loaded form for preview. Both loads run on the IO scheduler and deliver on the
 * main thread, where failures are only logged. roomId must be set before loading. The action type
 * chosen through applySelectedOption feeds the next form request, whose result replaces the
 * work-type options. Photos live in one mutable list that addPhoto and removePhoto edit in place,
 * while hasPhotos tracks whether that list is empty.
 */
package jp.altarex.android.andpadchat.viewmodel

import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import jp.altarex.android.andpadchat.adapters.ReportFormAdapter2
import jp.altarex.android.andpadchat.binding2.ChatNavigator
import jp.altarex.android.andpadchat.changes.ChatRepository
import jp.altarex.android.andpadchat.changes.ChatRepositoryImpl
import jp.altarex.android.andpadchat.libs.chat.ChatKind
import jp.altarex.android.andpadchat.models.ColumnSet
import jp.altarex.android.andpadchat.models.FormItem
import jp.altarex.android.andpadchat.models.PhotoTagList
import jp.altarex.android.andpadchat.models.PreviewItems
import jp.altarex.android.andpadchat.models.Tag
import io.reactivex.observers.DisposableSingleObserver
import timber.log.Timber

class AddReportViewModel(
        reportRepository: ChatRepository,
        chatMessageRepository: ChatRepositoryImpl) : ViewModel(), LifecycleObserver, ReportFormView   {

    /**
     * Supplies the form columns in loadForm, while chatMessageRepository only supplies photo tags.
     */
    private val reportRepository: ChatRepository = reportRepository
    private val chatMessageRepository = chatMessageRepository

    /**
     * Passed as the navigator to every photo created in addPhotos.
     */
    var resources: ChatNavigator? = null

    private var listener : ReportFormView.ReportFormActionListener? = null

    private val mode: ReportFormAdapter2.ReportFormMode = ReportFormAdapter2.ReportFormMode.ADD

    /**
     * Sent with both the form request and the photo-tag request, and passed on as is when null.
     */
    var roomId: String? = null

    /**
     * Backing store exposed through reportForms; the lookup and fill checks below read it.
     */
    private val items = MutableLiveData<List<ReportFormViewModel>>()

    private val disposables = CompositeDisposable()
    val photos = MutableLiveData<MutableList<MessageItemViewModel>>()
    /**
     * Starts false and is recomputed after each addPhoto and removePhoto.
     */
    val hasPhotos = MediatorLiveData<Boolean>()
    /**
     * Holds the last loaded form, and updatePreviews writes the user's selections into it.
     */
    var formData = MediatorLiveData<ColumnSet>()
    private var photoChangeListener: PhotoChangeListener? = null

    var errorMessage = MutableLiveData<String>()

    val actionType = MutableLiveData<ReportFormViewModel>()
    val workType = MutableLiveData<ReportFormViewModel>()
    val photoTags = MutableLiveData<List<Tag>>()
    val selectedPhotoTag = MutableLiveData<Tag>()
    val chatInfo = MediatorLiveData<ChatKind>()

    interface PhotoChangeListener {
        fun onPhotosChanged()
    }

    init {
        // An empty list rather than null lets addPhoto append from the start.
        photos.value = mutableListOf()
        hasPhotos.value = false
    }

    fun loadForm() {
        // Reads actionType's selected key at call time. The first load sends null, and later loads
        // send the key written by applySelectedOption.
        disposables.add(
            reportRepository.loadChatRoom(roomId, actionType.value?.selectedKey)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : DisposableSingleObserver<ColumnSet>() {
                        override fun onError(e: Throwable) {
                            Timber.e(e)
                        }

                        override fun onSuccess(form: ColumnSet) {
                            formData.value = form
                            // Replaced by new view models built from the freshly loaded column
                            // list on every successful load.
                            reportForms.value = form.getList()?.map { ReportFormViewModel(it) }
                            // 作業種別を必ず設定する
                            if(actionType.value == null) {
                                actionType.value = ReportFormViewModel(form.actionTypeItems, useValues = true)
                            }
                            // 作業内容のオプションを選び直す
                            workType.value = ReportFormViewModel(form.workItems)
                        }
                    }))
    }

    /**
     * 作業種別によって作業内容のオプションが変わる
     */
    fun applySelectedOption(it: FormItem.WorkItem?, viewPosition: Int) {
        // The key must be written before loadForm runs, because loadForm reads it for the request.
        // A null item gives a null label and an empty key. While actionType is still null, these
        // writes are skipped but the form still reloads.
        actionType.value?.selectedValue?.set(it?.name)
        actionType.value?.selectedKey = it?.value ?: ""
        // ラジオボタンから選択されたポジションを復元
        actionType.value?.item?.selectedItemPosition = viewPosition
        loadForm()
    }

    fun removeUploadedPhotos() {
        // Keeps only photos with selected false; with no photo list the value becomes null.
        val list = photos.value?.filter { it.selected.not() }?.toMutableList()
        photos.value = list
    }

    /**
     * Edits the list in place, so photos is not reassigned and only hasPhotos and the listener
     * signal the change. A pos outside the list throws IndexOutOfBoundsException.
     */
    fun removePhoto(pos: Int) {
        val list = photos.value
        list?.removeAt(pos)
        hasPhotos.value = photos.value?.isNotEmpty() ?: false
        photoChangeListener?.onPhotosChanged()
    }

    fun setListener(listener: ReportFormView.ReportFormActionListener?) {
        this.listener = listener
    }

    fun setPhotoChangeListener(listener: PhotoChangeListener?) {
        photoChangeListener = listener
    }

    override val actionListener: ReportFormView.ReportFormActionListener?
        get() = listener

    override val reportForms: MutableLiveData<List<ReportFormViewModel>>
        get() = items

    fun updatePreviews() {
        // 選択された状態に合わせてプレビュー表示を更新する
        formData.value?.let {
            // Each form column takes the label and key of the first form item with the same key,
            // and a column with no match gets null for both. Nothing happens before a form has
            // loaded.
            it.getList()?.forEach { b ->
                b.previewText = items.value?.firstOrNull {it.item?.key?.equals(b.key) == true}?.selectedValue?.get()
                b.selectedValueKey = items.value?.firstOrNull {it.item?.key?.equals(b.key) == true}?.selectedKey
            }

            it.actionTypeItems?.previewText = actionType.value?.selectedValue?.get()
            it.actionTypeItems?.selectedValueKey = actionType.value?.selectedKey

            it.workItems?.previewText = workType.value?.selectedValue?.get()
            it.workItems?.selectedValueKey = workType.value?.selectedKey
        }
    }

    fun buildPhotoItems(): List<PreviewItems.PreviewPhoto>? {
        // Returns null only when the photo list itself is null.
        return photos.value?.map {
            PreviewItems.PreviewPhoto(it.clientId, it.imageUri?.toString(), it.selected)
        }
    }
    /**
     * Runs on each resume of a lifecycle this object is registered with.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun fetchPhotoTagList() {
        // A null chatInfo does not count as a group chat, so the tags are still fetched.
        if(chatInfo.value?.isGroupChat == true) return
        disposables.add(
                chatMessageRepository.photoTags(this.roomId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : DisposableSingleObserver<PhotoTagList>() {
                        override fun onSuccess(list: PhotoTagList) {
                            photoTags.value = list.displeyPhotoTagList()
                            if(selectedPhotoTag.value == null) {
                                // The first tag becomes the default only when none has been
                                // chosen, so a resume keeps the user's tag; an empty tag list
                                // leaves it null.
                                selectedPhotoTag.value = list.displeyPhotoTagList()?.firstOrNull()
                            }
                        }

                        override fun onError(e: Throwable) {
                            Timber.e(e)
                        }
                    })
        )
    }

    fun addPhotos(photoMaps: Map<Long, String>) {
        // Each entry becomes one selected photo, with the key as clientId and the URI parsed from
        // the value, in the map's key order.
        photoMaps.keys.forEach {
            val photo = MessageItemViewModel(navigator = this.resources)
            photo.clientId = it
            photo.imageUri = Uri.parse(photoMaps[it])
            photo.selected = true
            addPhoto(photo)
        }
    }

    fun addPhoto(photoViewModel: MessageItemViewModel) {
        // With a null list the photo is dropped and hasPhotos becomes false.
        photos.value?.let {
            it.add(photoViewModel)
        }
        hasPhotos.value = photos.value?.isNotEmpty() ?: false
    }

    fun findFirstUnfilledIndex(): Int? {
        // With items [optional empty, required filled, required empty], the search finds the third
        // item and the function returns 2. The inner return leaves the whole function. Null means
        // there is no such item or no item list.
        return items.value?.find {it.settingRequired && it.selectedValue.get().isNullOrEmpty()}?.let {
            return items.value?.indexOf(it)
        }
    }

    fun findItemById(id: String?): ReportFormViewModel? {
        // Compares the item id as text. With a null id argument, an entry whose item or id is null
        // matches, since null equals null here.
        return items.value?.find { it.item?.id?.toString().equals(id) }
    }

    fun isFormEmpty(): Boolean {
        // True when no item has a non-empty value, including when items is null.
        return items.value?.find {it.selectedValue.get().isNullOrEmpty().not()}?.let { return false } ?: return true
    }

    fun allFilled(): Boolean {
        // Also true when items is null, since no unfilled index can then be found.
        return this.findFirstUnfilledIndex() == null
    }

}
