package jp.altarex.android.andpadchat.viewmodel

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

class ProfileEditViewModel : BaseObservable() {

    // The numbers passed to notifyPropertyChanged are the generated data binding property ids.
    var nickname: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(11)
        }
    var phoneNumber: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(67)
        }
    var email: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(36)
        }
    var enabled: Boolean = false
        set(value) {
            field = value
            // The listener is told before binding observers, so it sees the new value first.
            notifyEnabledChanged(value)
            // enabled and loading notify different ids (70 and 71); swapping them would refresh
            // the wrong view.
            notifyPropertyChanged(70)
        }
    var loading: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(71)
        }
    /**
     * visible is a constant false and never notifies, so bound views never change with it.
     */
    @get:Bindable
    val visible:Boolean = false

    var listener: ProfileEditListener? = null

    fun notifyEnabledChanged(enabled: Boolean) {
        listener?.onEnabledChanged(enabled)
    }

    fun onSaveClick() {
        listener?.onSave()
    }

    fun onDeleteClick() {
        listener?.onDelete()
    }

    fun onPhotoClick() {
        listener?.onPhoto()
    }

    fun onAvatarClick() {
        listener?.onAvatar()
    }

    fun onLogoutClick() {
        listener?.onLogout()
    }

    fun onBackClick() {
        listener?.onBack()
    }

    fun onNextClick() {
        listener?.onNext()
    }

    interface ProfileEditListener {
        fun onDelete()
        fun onSave()
        fun onPhoto()
        fun onAvatar()
        fun onLogout()
        fun onBack()
        fun onEnabledChanged(enabled: Boolean)
        fun onNext()
    }
}
