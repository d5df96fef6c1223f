/*
 * Backs an album photo picker for an order. On lifecycle ON_CREATE it loads the folder list and
 * the first photo page for photoTagId; when that id is not valid, it first fetches the order
 * detail to get the root photo tag. Folders and photos become FileItemViewModel rows with this
 * class as their action listener. Folder taps publish folderSelected, and photo selection toggles
 * update selectedPhotos. The separate folderLoading and loading flags merge into loadingState, and
 * enabledState follows loadingState and whether the lists are empty. Loads run only once orderId
 * is positive and photoTagId is valid.
 */
package jp.altarex.android.andpadchat.viewmodel

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.map
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.api.ChatRepository
import jp.altarex.android.andpadchat.libs.chat.ItemKind
import jp.altarex.android.andpadchat.libs.enummap.StringResources
import jp.altarex.android.andpadchat.libs.extensions.addTo
import jp.altarex.android.andpadchat.models.PagedResponse
import jp.altarex.android.andpadchat.models.Photo
import jp.altarex.android.andpadchat.models.Tag
import jp.altarex.android.andpadchat.binding2.ChatNavigator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * アルバム写真選択用ViewModel
 */
class SelectPhotoViewModel(val navigator: ChatNavigator, private val client: ChatRepository, private val compositeDisposable: CompositeDisposable) : LifecycleObserver, FileItemViewModel.ItemActionListener {
    /**
     * Both loads return early while this is zero or negative.
     */
    var orderId: Long = 0
    var photoTagId: Long = 0
    /**
     * Set once a photo page comes back short, and reset only by loadInitial.
     */
    var reachedEnd: Boolean = false
    var loading = false
    var folderLoading = false
    var isRootFolder = false
    /** フォルダ一覧 */
    val folders = MutableLiveData<List<FileItemViewModel>>()
    /** ルートフォルダ選択 */
    val selectRootFolder = MutableLiveData<Boolean>()
    /** 選択されたフォルダ */
    val folderSelected = MutableLiveData<Triple<Long, String, Boolean>>()
    /** ローディング状態 */
    val loadingState = MediatorLiveData<Boolean>()

    /** 検索中キーワード */
    var searchWord: String = ""
    /**
     * Decides the button label, the kind passed to each row, and whether the id -1 root folder is
     * dropped from the folder list.
     */
    val selectDocumentType = MutableLiveData(ItemKind.FOLDER)
    val documentTypeLabel: LiveData<String>
    /**
     * Insertion order is kept, so selectedIds and selectedThumbnails line up index by index in
     * first-selection order.
     */
    val selectedPhotos = LinkedHashMap<Long, String>()

    private fun updateLoading() {
        // Stays true while either request is running.
        loadingState.value = folderLoading || loading
    }

    val folderItems: ObservableList<FileItemViewModel> = ObservableArrayList()
    val photoItems: ObservableList<FileItemViewModel> = ObservableArrayList()

    init {
        // 選択中の種別に応じたボタンの文言
        documentTypeLabel = selectDocumentType.map { type ->
            StringResources.getString(if (type == ItemKind.FILE) R.string.finalize_photo else R.string.move_to_here)
        }
    }

    override fun onFolderSelect(parentId: Long, folderId: Long, name: String, isRoot: Boolean, selectDocumentType: ItemKind) {
        // The folder id, name and root flag are published together as one Triple for the observer.
        folderSelected.value = Triple(folderId, name, isRoot)
    }

    override fun onPhotoSelect(orderPhotoFolderViewModel: FileItemViewModel) {
        if (orderPhotoFolderViewModel.selected) {
            val id = orderPhotoFolderViewModel.id
            // A photo without a thumbnail URL still gets an entry, so ids and thumbnails keep the
            // same count.
            val s = orderPhotoFolderViewModel.photo?.imageThumbnailUrl?.toString() ?: ""
            selectedPhotos[id] = s
        } else {
            selectedPhotos.remove(orderPhotoFolderViewModel.id)
        }
    }

    fun dispose() {
        compositeDisposable.clear()
    }

    fun selectedIds() = selectedPhotos.keys.toList()

    fun selectedThumbnails() = selectedPhotos.values.toList()

    private fun updateEnabled() {
        // loadingState must already hold a value here; both success handlers call updateLoading
        // just before this.
        this@SelectPhotoViewModel.enabledState.value = !loadingState.value!! && folderItems.isEmpty() && photoItems.isEmpty()
    }

    val enabledState = MediatorLiveData<Boolean>().apply { value = false }

    /***
     * 写真一覧の取得
     */
    fun loadPhotos() {
        // A page is requested only with a positive order, a valid tag, no photo request running,
        // and more pages left.
        if (orderId <= 0 || !Tag.isValidId(photoTagId) || loading || reachedEnd) return

        loading = true
        // The offset is the count of photos already listed; after 60 rows, the next request starts
        // at 60 and asks for 30.
        val photosRequest = client.getOrderTagsPhotos(searchWord, photoTagId, photoItems.size, 30) //TODO: 個数
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val disposable = object : DisposableSingleObserver<PagedResponse<Photo>>() {
            override fun onSuccess(photos: PagedResponse<Photo>) {
                photos.list?.forEach { photo ->
                    val item = FileItemViewModel(photo, navigator, orderId, photoTagId, selectDocumentType.value!!)
                    item.itemActionListener = this@SelectPhotoViewModel
                    // Rows for ids already in selectedPhotos come back checked, so selection
                    // survives a reload.
                    item.selected = selectedPhotos.containsKey(photo.id)
                    photoItems.add(item)
                }
                // A short page marks the end: 12 results set reachedEnd, while exactly 30 lead to
                // one more request, which may return none.
                reachedEnd = (photos.list?.size ?: 0) < 30 //TODO: 個数
                loading = false
                updateLoading()
                updateEnabled()
            }

            // reachedEnd is untouched and loading is cleared, so a later call retries the same
            // offset.
            override fun onError(e: Throwable) {
                Timber.e(e)
                loading = false
                updateLoading()
            }
        }
        photosRequest.subscribeWith(disposable)
        compositeDisposable.add(disposable)
    }

    /**
     * フォルダ一覧の取得
     */
    fun loadFolders() {
        if (orderId <= 0 || !Tag.isValidId(photoTagId) || folderLoading) return

        folderLoading = true
        // Folders are fetched in one request with no paging, unlike photos.
        val folderRequest = client.getPhotoTagPhotoFolderList(searchWord, photoTagId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map { folderList ->
                    val folders = ArrayList<FileItemViewModel>()
                    val content: MutableList<Tag> = folderList.list.orEmpty().toMutableList()

                    if(selectDocumentType.value == ItemKind.FOLDER){
                        // idが-1のルートフォルダを除外する
                        content.removeAll { it.id == -1L } // FIXME: どうにかしたい
                    }

                    content.forEach { f ->
                        // TODO:親指定
                        val item = FileItemViewModel(f, navigator, orderId, f.id, selectDocumentType.value!!)
                        item.itemActionListener = this@SelectPhotoViewModel
                        folders.add(item)
                        folderItems.add(item)
                    }
                    folders
                }
        val disposable = object : DisposableSingleObserver<List<FileItemViewModel>>() {
            override fun onSuccess(vms: List<FileItemViewModel>) {
                folderLoading = false
                updateLoading()
                updateEnabled()
            }

            override fun onError(e: Throwable) {
                Timber.e(e)
                folderLoading = false
                updateLoading()
            }

        }
        // addTo registers the observer so dispose can stop the request.
        folderRequest.subscribeWith(disposable).addTo(compositeDisposable)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        loadInitial()
    }

    /**
     * 初回ロード
     */
    fun loadInitial() {
        // The lists are emptied, but the loading flags are not reset, so a request still in flight
        // makes the new load skip.
        folderItems.clear()
        photoItems.clear()
        reachedEnd = false
        // Forced true so the screen shows loading until a request reports.
        loadingState.value = true
        if (Tag.isValidId(photoTagId)) {
            loadFolders()
            loadPhotos()
        } else {
            val observable = client.getOrderDetail(orderId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            // エラーはログ出力のみ
            observable.subscribe({ order ->
                photoTagId = order.rootPhotoTagId ?: 0
                loadFolders()
                loadPhotos()
                // Called after both loads start, so loadingState reflects their flags.
                updateLoading()
            }, {
                Timber.e(it)
                // On failure, neither load ran, so loadingState drops to the current flags.
                updateLoading()
            }).addTo(compositeDisposable)
        }
    }
}
