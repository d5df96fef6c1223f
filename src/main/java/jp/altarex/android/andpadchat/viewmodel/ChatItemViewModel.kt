/*
 * Holds the data-binding state for one selectable list row: a label, subtitle, member and user id,
 * an avatar URI and an optional date. A click flips `selected`, which notifies the binding, and
 * then passes the new value to the `ToggleCallback` set through `setCallback`.
 */
package jp.altarex.android.andpadchat.viewmodel

import android.net.Uri
import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import jp.altarex.android.andpadchat.BR
import jp.altarex.android.andpadchat.libs.enummap.DateFormatter
import jp.altarex.android.andpadchat.models.Member
import java.util.Date

class ChatItemViewModel(val label: String?, avatar: String?, val userId: Long?,
                        val subtitle: String? = null, val member: Member? = null,
                        private val date: Date? = null) : BaseObservable() {

    /**
     * Parsed once at construction, and null when no avatar string is given.
     */
    val avatarUri: Uri? = avatar?.let { Uri.parse(it) }

    var itemListener: ItemListener? = null
        private set
    private var toggleCallback: ToggleCallback? = null

    @Bindable
    var selected = false
        set(value) {
            field = value
            // 選択状態の変更を通知
            notifyPropertyChanged(BR.selected)
        }

    val dateText: String
        get() {
            // With no date the text is empty, and `dateVisibility` hides the view as well.
            date ?: return ""
            // Joins the two `DateFormatter` outputs with a single space.
            return DateFormatter.formatDateAndTime(date) + " " + DateFormatter.formatTime(date)
        }

    val dateVisibility: Int
        get() = if (date != null) View.VISIBLE else View.GONE

    fun onClick(view: View) {
        // The flip goes through the setter first, so bound views are notified before the callback
        // receives the new value.
        selected = !selected
        toggleCallback?.onToggled(selected)
    }

    fun setCallback(callback: ToggleCallback) {
        toggleCallback = callback
    }

    fun setListener(listener: ItemListener) {
        itemListener = listener
    }

    interface ItemListener {

        fun onItemClick(view: View, item: ChatItemViewModel)
        fun onLongClick(view: View, item: ChatItemViewModel): Boolean
    }

    interface ToggleCallback {
        fun onToggled(selected: Boolean)
    }
}
