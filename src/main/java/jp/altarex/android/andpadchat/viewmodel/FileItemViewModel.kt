/*
 * Backs one list cell that is either a folder built from a Tag or a photo built from a Photo, and
 * copies the model's id, name, thumbnail and counts into bindable properties. Each constructor
 * fixes the entry kind and select type before it applies the model, because the name setter
 * derives fileType from the kind. A click is routed by kind and select type to the item action
 * listener or the photo click listener.
 */
package jp.altarex.android.andpadchat.viewmodel

import android.net.Uri
import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import java.util.Date
import jp.altarex.android.andpadchat.BR
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.libs.chat.DocumentType
import jp.altarex.android.andpadchat.libs.enummap.StringResources
import jp.altarex.android.andpadchat.models.Photo
import jp.altarex.android.andpadchat.models.Tag
import jp.altarex.android.andpadchat.binding2.ChatNavigator

class FileItemViewModel : BaseObservable {

    /**
     * A non-null name also resets fileType and then notifies; assigning null stores it without
     * notifying.
     */
    var name: String? = null
        set(name) {
            field = name

            if (name != null) {

                // E.g. a photo named site.jpg takes its type from DocumentType.fromFileName, while
                // a folder always gets FOLDER.
                fileType = if (itemKind == EntryKind.PHOTO) DocumentType.fromFileName(name) else DocumentType.FOLDER

                notifyPropertyChanged(BR.name)
            }
        }
    var selected: Boolean = false
        set(selected) {
            field = selected

            notifyPropertyChanged(BR.selected)
        }
    @get:Bindable
    var id: Long = 0
    @get:Bindable
    var photoCount: Int = 0
        set(photoCount) {
            field = photoCount

            notifyPropertyChanged(BR.photoCount)
        }

    var photo: Photo? = null
        private set

    @Bindable
    var internalUse: Boolean = false
        set(internalUse) {
            field = internalUse
            notifyPropertyChanged(BR.internalUse)
        }

    @Bindable
    var fileType: DocumentType = DocumentType.OTHER
        set(fileType) {
            field = fileType
            notifyPropertyChanged(BR.fileType)
        }

    @get:Bindable
    var photoUri: Uri? = null
        set(photoUri) {
            field = photoUri
            notifyPropertyChanged(BR.photoUri)
        }

    private var thumbnailUrl: String? = null

    /**
     * Must be set before name is assigned, since the name setter reads it.
     */
    private var itemKind = EntryKind.FOLDER
    private var selectType: jp.altarex.android.andpadchat.libs.chat.ItemKind = jp.altarex.android.andpadchat.libs.chat.ItemKind.VIEW
    private var parentId: Long = 0
    private var parentSecondId: Long = 0
    private var photoClickListener: PhotoClickListener? = null

    var itemActionListener: ItemActionListener? = null

    fun setCreatedAt(date: Date) {
        notifyPropertyChanged(BR.createdAt)
    }

    constructor() {}

    constructor(tag: Tag, navigator: ChatNavigator, parentId: Long, parentSecondId: Long, selectType: jp.altarex.android.andpadchat.libs.chat.ItemKind) {

        this.itemKind = EntryKind.FOLDER
        this.selectType = jp.altarex.android.andpadchat.libs.chat.ItemKind.VIEW

        this.itemKind = EntryKind.FOLDER
        this.parentId = parentId
        this.parentSecondId = parentSecondId
        this.selectType = selectType

        applyTag(tag)

        fileType = DocumentType.FOLDER
    }

    constructor(photo: Photo, navigator: ChatNavigator, parentId: Long, parentSecondId: Long, selectType: jp.altarex.android.andpadchat.libs.chat.ItemKind) {

        this.itemKind = EntryKind.FOLDER
        this.selectType = jp.altarex.android.andpadchat.libs.chat.ItemKind.VIEW

        // Set before applyPhoto so the name setter treats the name as a photo file name.
        this.itemKind = EntryKind.PHOTO
        this.parentId = parentId
        this.parentSecondId = parentSecondId

        this.photo = photo
        this.selectType = selectType

        applyPhoto(photo)
    }

    private fun applyPhoto(photo: Photo) {
        this.id = photo.id

        // Reads this.photo, so the photo must be assigned before applyPhoto is called, as the
        // constructor does. A photo with a name has its name copied.
        if (this.photo?.name == null) {
            this.name = StringResources.getString(R.string.photo_name_not_set)
            // Set after the name so it replaces the type the name setter derived from the
            // placeholder text.
            this.fileType = DocumentType.OTHER
        } else {
            this.name = this.photo?.name
        }

        if (this.photo?.createdAt != null) {
            setCreatedAt(this.photo?.createdAt as Date)
        }

        thumbnailUrl = photo.imageThumbnailUrl

        if (thumbnailUrl != null) {
            photoUri = thumbnailUrl?.let { Uri.parse(it) }
        }
    }

    private fun applyTag(tag: Tag) {
        this.id = tag.id
        // An empty tag name is treated like a missing one and gets the placeholder.
        if (tag.name != null && tag.name?.isNotEmpty()!!) {
            name = tag.name
        } else {
            name = StringResources.getString(R.string.folder_name_not_set)
        }
        photoCount = tag.photosCount

        if (tag.createdAt != null) {
            setCreatedAt(tag.createdAt as Date)
        }

        thumbnailUrl = tag.thumnailImageUri
        // Falls back to the first tagged photo's thumbnail. A null photos list passes this check
        // but yields a null photo, and an empty list is skipped, so first() is never called on an
        // empty list.
        if (thumbnailUrl == null && tag.photos?.size != 0) {
            val photo = tag.photos?.first()
            thumbnailUrl = photo?.imageThumbnailUrl
        }

        if (thumbnailUrl != null) {
            photoUri = thumbnailUrl?.let { Uri.parse(it) }
        }

        internalUse = tag.internalUse
    }

    /**
     * True only when parentSecondId is -1; the kind set by the constructor is not consulted.
     */
    val isFolder: Boolean
        get() = parentSecondId == -1L

    /**
     * For photos, FILE mode toggles selected and reports the item, VIEW mode passes the photo to
     * the photo click listener, and other modes ignore the click. Folders report their parent ids,
     * name, internal flag and select type; name must be non-null here, which the Tag constructor
     * sets.
     */
    fun onClick(view: View) {
        if (itemKind == EntryKind.PHOTO) {
            when (selectType) {
                jp.altarex.android.andpadchat.libs.chat.ItemKind.FILE -> {
                    selected = !selected
                    itemActionListener?.onPhotoSelect(this)
                }
                jp.altarex.android.andpadchat.libs.chat.ItemKind.VIEW -> {
                    photo?.let { photoClickListener?.onPhotoClick(it) }
                }
                else -> {
                }
            }

        } else {
            itemActionListener?.onFolderSelect(parentId, parentSecondId, name!!, this.internalUse, this.selectType)
        }
    }

    enum class EntryKind {
        FOLDER, PHOTO
    }

    interface PhotoClickListener {
        fun onPhotoClick(photo: Photo)
    }

    interface ItemActionListener {
        fun onFolderSelect(parentId: Long, parentSecondId: Long, name: String, internalUse: Boolean, itemKind: jp.altarex.android.andpadchat.libs.chat.ItemKind)

        fun onPhotoSelect(item: FileItemViewModel)
    }
}
