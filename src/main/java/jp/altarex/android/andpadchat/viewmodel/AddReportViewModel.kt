package jp.altarex.android.andpadchat.viewmodel

import android.net.Uri
import androidx.lifecycle.Lifecycle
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

class AddReportViewModel(
        reportRepository: ChatRepository,
        chatMessageRepository: ChatRepositoryImpl) : ViewModel(), LifecycleObserver, ReportFormView   {

    private val reportRepository: ChatRepository = reportRepository
    private val chatMessageRepository = chatMessageRepository

    var resources: ChatNavigator? = null

    private var listener : ReportFormView.ReportFormActionListener? = null

    private val mode: ReportFormAdapter2.ReportFormMode = ReportFormAdapter2.ReportFormMode.ADD

    private var roomId: String? = null

    private val items = androidx.lifecycle.v<MutableList<ReportFormViewModel>>()

    private val disposables = CompositeDisposable()
    private val photos = androidx.lifecycle.v<MutableList<MessageItemViewModel>>()
    private val hasPhotos = androidx.lifecycle.t<Boolean>()
    private var formData = androidx.lifecycle.t<ColumnSet>()
    private var photoChangeListener: PhotoChangeListener? = null

    private var errorMessage = androidx.lifecycle.v<String>()

    private val actionType = androidx.lifecycle.v<ReportFormViewModel>()
    private val workType = androidx.lifecycle.v<ReportFormViewModel>()
    private val photoTags = androidx.lifecycle.v<List<Tag>>()
    private val selectedPhotoTag = androidx.lifecycle.v<Tag>()
    private val chatInfo = androidx.lifecycle.t<ChatKind>()

    interface PhotoChangeListener {
        fun onPhotosChanged()
    }

    init {
        photos.o(mutableListOf())
        hasPhotos.o(false)
    }

    fun loadForm() {
        disposables.c(
            reportRepository.loadChatRoom(roomId, actionType.value?.selectedKey)
                    .k(Schedulers.b())
                    .g(AndroidSchedulers.mainThread())
                    .subscribeWith(object : g.b.a0.c_2<ColumnSet>() {
                        override fun onError(e: Throwable) {
                            m.a.a.c(e)
                        }

                        override fun onSuccess(form: ColumnSet) {
                            formData.o(form)
                            // A null list gives a null value; the cast does not add mutability, it
                            // only asserts the mapped list's type.
                            getReportForms().o(form.list?.map { ReportFormViewModel(it) } as MutableList<ReportFormViewModel>?)
                            // 作業種別を必ず設定する
                            if(actionType.value == null) {
                                actionType.o(ReportFormViewModel(form.actionTypeItems, isActionTypeSelector = true))
                            }
                            // 作業内容のオプションを選び直す
                            workType.o(ReportFormViewModel(form.workItems))
                        }
                    }))
    }

    /**
     * 作業種別によって作業内容のオプションが変わる
     */
    fun applySelectedOption(it: FormItem.WorkItem?, viewPosition: Int) {
        actionType.value?.selectedValue?.set(it?.name)
        actionType.value?.selectedKey = it?.value
        // ラジオボタンから選択されたポジションを復元
        actionType.value?.item?.selectedItemPosition = viewPosition
        // Reloads the form so the work options follow the new action type; the selected key above
        // must be set first, since loadForm reads it.
        loadForm()
    }

    fun removeUploadedPhotos() {
        // Keeps only photos with isSelected false; with no photo list the value becomes null.
        val list = photos.value?.filter { it.isSelected.not() }?.toMutableList()
        photos.o(list)
    }

    fun removePhoto(pos: Int) {
        val list = photos.value
        // Removes in place without posting to photos, so observers of that list are not notified;
        // hasPhotos and the listener carry the change. An out-of-range pos throws.
        list?.removeAt(pos)
        hasPhotos.o(photos.value?.isNotEmpty() ?: false)
        photoChangeListener?.onPhotosChanged()
    }

    fun setListener(listener: ReportFormView.ReportFormActionListener?) {
        this.listener = listener
    }

    fun setPhotoChangeListener(listener: PhotoChangeListener?) {
        photoChangeListener = listener
    }

    override fun getActionListener(): ReportFormView.ReportFormActionListener? {
        return listener
    }

    override fun getReportForms(): androidx.lifecycle.v<MutableList<ReportFormViewModel>> {
        return items
    }

    fun updatePreviews() {
        // 選択された状態に合わせてプレビュー表示を更新する
        formData.value?.let {
            it.list?.forEach { b ->
                b.previewText = items.value?.firstOrNull {it.item?.key?.equals(b.key) == true}?.selectedValue?.get()
                b.selectedValueKey = items.value?.firstOrNull {it.item?.key?.equals(b.key) == true}?.selectedKey
            }

            it.actionTypeItems?.previewText = actionType.value?.selectedValue?.get()
            it.actionTypeItems?.selectedValueKey = actionType.value?.selectedKey

            it.workItems?.previewText = workType.value?.selectedValue?.get()
            it.workItems?.selectedValueKey = workType.value?.selectedKey
        }
    }



    fun setRoomId(roomId: String?) {
        this.roomId = roomId
    }

    fun buildPhotoItems(): List<PreviewItems.PreviewPhoto>? {
        return photos.value?.map {
            PreviewItems.PreviewPhoto(it.id, it.imageUri?.toString(), it.isSelected)
        }
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun fetchPhotoTagList() {
        // Group chats skip photo tag loading, so photoTags stays empty for them.
        if(chatInfo.value?.isGroupChat == true) return
        disposables.c(
                chatMessageRepository.photoTags(this.roomId)
                    .k(Schedulers.b())
                    .g(AndroidSchedulers.mainThread())
                    .subscribeWith(object : g.b.a0.c_2<PhotoTagList>() {
                        override fun onSuccess(list: PhotoTagList) {
                            photoTags.o(list.displeyPhotoTagList())
                            if(selectedPhotoTag.value == null) {
                                // The first tag becomes the default only when none has been
                                // chosen, so a resume keeps the user's tag; an empty tag list
                                // makes first() throw.
                                selectedPhotoTag.o(list.displeyPhotoTagList()?.first())
                            }
                        }

                        override fun onError(e: Throwable) {
                            m.a.a.c(e)
                        }
                    })
        )
    }

    fun addPhotos(photoMaps: Map<Long, String>) {
        // Each map entry becomes a selected photo whose id is the key and whose URI is parsed from
        // the value.
        photoMaps.keys.forEach {
            val photo = MessageItemViewModel(navigator = this.resources)
            photo.id = it
            photo.imageUri = Uri.parse(photoMaps[it])
            photo.isSelected = true
            addPhoto(photo)
        }
    }

    fun addPhoto(photoViewModel: MessageItemViewModel) {
        // Photos are dropped when the list is null; init sets an empty list so this normally
        // succeeds.
        photos.value?.let {
            it.add(photoViewModel)
        }
        hasPhotos.o(photos.value?.isNotEmpty() ?: false)
    }

    fun getActionType(): androidx.lifecycle.v<ReportFormViewModel> {
        return actionType
    }

    fun getErrorMessage(): androidx.lifecycle.v<String> {
        return errorMessage
    }

    fun getChatInfo(): androidx.lifecycle.t<ChatKind> {
        return chatInfo
    }

    fun getPhotoTags(): androidx.lifecycle.v<List<Tag>> {
        return photoTags
    }

    fun getPhotos(): androidx.lifecycle.v<MutableList<MessageItemViewModel>> {
        return photos
    }

    fun findFirstUnfilledIndex(): Int? {
        // Returns the position of the first required item with no value, or null when all required
        // items are filled or the form has not loaded.
        return items.value?.find {it.isSettingRequired && it.selectedValue.get().isNullOrEmpty()}?.let {
            return items.value?.indexOf(it)
        }
    }

    fun findItemById(id: String?): ReportFormViewModel? {
        return items.value?.find { it.item?.id?.toString().equals(id) }
    }

    fun getSelectedPhotoTag(): androidx.lifecycle.v<Tag> {
        return selectedPhotoTag
    }

    fun getFormData(): androidx.lifecycle.t<ColumnSet> {
        return formData
    }

    fun getRoomId(): String? {
        return roomId
    }

    fun getWorkType(): androidx.lifecycle.v<ReportFormViewModel> {
        return workType
    }

    fun isFormEmpty(): Boolean {
        // True when no item has a value, and also when items is null or empty.
        return items.value?.find {it.selectedValue.get().isNullOrEmpty().not()}?.let { return false } ?: return true
    }

    fun allFilled(): Boolean {
        // An unloaded form counts as filled, since findFirstUnfilledIndex then returns null.
        return this.findFirstUnfilledIndex() == null
    }

    fun getHasPhotos(): androidx.lifecycle.t<Boolean> {
        return hasPhotos
    }

}
