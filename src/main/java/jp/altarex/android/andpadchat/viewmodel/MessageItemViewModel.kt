/*
 * Holds bindable display state for one photo or message row. bind copies a Photo's fields into the
 * observable properties, and a click toggles checked. Every assignment to checked posts a
 * PhotoStub on the default EventBus. A URL click opens the photo detail through the navigator, and
 * a long click posts a MessageLongTapEvent for the attached message.
 */
package jp.altarex.android.andpadchat.viewmodel

import android.net.Uri
import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import jp.altarex.android.andpadchat.BR
import jp.altarex.android.andpadchat.libs.chat.MessageSource
import jp.altarex.android.andpadchat.libs.chat.TaskStatus
import jp.altarex.android.andpadchat.libs.event.MessageLongTapEvent
import jp.altarex.android.andpadchat.models.Message
import jp.altarex.android.andpadchat.models.Photo
import jp.altarex.android.andpadchat.binding2.ChatNavigator
import jp.altarex.android.andpadchat.ui.activities.photo.PhotoStub
import java.util.Date

/**
 * Message
 *
 */
class MessageItemViewModel(private val navigator: ChatNavigator?) : BaseObservable() {

    /**
     * clientId and url keep plain setters, so changing them sends no binding notification; bind
     * fills clientId from the photo's id.
     */
    @get:Bindable
    var clientId: Long? = null
    @get:Bindable
    var url: String? = null

    @get:Bindable
    var imageUri: Uri? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.imageUri)
        }

    @get:Bindable
    var size = 40
        set(value) {
            field = value
            notifyPropertyChanged(BR.size)
        }

    @get:Bindable
    var imageThumbnail: Uri? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.imageThumbnail)
        }

    @get:Bindable
    var userName: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.userName)
        }

    @get:Bindable
    var createdAt: Date? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.createdAt)
        }

    @get:Bindable
    var originatedAt: Date? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.originatedAt)
        }

    @get:Bindable
    var checked = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.checked)
            // Posted on every assignment, even when the new value equals the old one.
            org.greenrobot.eventbus.EventBus.getDefault().post(PhotoStub())
        }

    var selected = false
    var message: Message? = null

    @get:Bindable
    var status = TaskStatus.COMPLETED
        set(value) {
            field = value
            notifyPropertyChanged(BR.status)
        }

    val isMyMessage: Boolean
        get() = message?.messageType === MessageSource.MY

    // 本文は保持せず、変更通知のみ行う
    fun setBody(msg: String?) {
        // The argument is ignored; only a change of the body property is announced.
        notifyPropertyChanged(BR.body)
    }

    fun bind(photo: Photo?) {
        photo?.let {
            // A photo without a thumbnail URL leaves the previous imageThumbnail in place.
            it.imageThumbnailUrl?.let { imageThumbnail = Uri.parse(it) }
            clientId = it.id

            status = TaskStatus.COMPLETED

            userName = it.userName
            createdAt = it.createdAt
            originatedAt = it.originatedAt
            setBody(it.body)
        }
    }

    fun toggleChecked() {
        checked = !checked
    }

    fun onUrlClick(view: View) {
        // Nothing happens while url is null.
        url?.let {
            navigator?.openPhotoDetail(
                it,
                clientId
            )
        }
    }

    fun onLongClick(view: View): Boolean {
        message?.let {
            org.greenrobot.eventbus.EventBus.getDefault().post(
                MessageLongTapEvent(
                    it,
                    isMyMessage,
                    it.messageType === MessageSource.SYSTEM
                )
            )
        }
        // Returns true even when no message is attached, so the long press is always consumed.
        return true
    }

    fun onItemClick(view: View) {
        toggleChecked()
    }
}
