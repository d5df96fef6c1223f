/*
 * Backs one client row: toggling flips checked and reports real changes through onSelectedChanged,
 * and a click opens the client's search result through the navigator and logs an analytics event.
 */
package jp.altarex.android.andpadchat.viewmodel

import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import jp.altarex.android.andpadchat.BR
import jp.altarex.android.andpadchat.libs.chat.TargetKind
import jp.altarex.android.andpadchat.binding2.ChatNavigator
import jp.altarex.android.andpadchat.services.firebase.AnalyticsTracker

/**
 * 取引先用ViewModel
 *
 */
class ClientItemViewModel(
    name: String?,
    clientId: Long?
) : BaseObservable() {

    val clientId: Long? = clientId

    val name: String? = name

    @Bindable
    var checked = false
        set(value) {
            // The callback fires only when the value actually changes, while the binding is
            // notified on every assignment, so setting true twice calls onSelectedChanged once.
            val changed = field != value
            field = value
            if (changed) { onSelectedChanged?.invoke(value) }
            notifyPropertyChanged(BR.checked)
        }


    var onSelectedChanged: ((Boolean) -> Unit)? = null

    var handler: ChatNavigator? = null

    fun onToggle(view: View) {
        checked = !checked
    }

    fun onClientClick(view: View) {
        // A missing id or name is replaced by a default before navigating, and the analytics event
        // below is logged even when handler is null.
        handler?.openClientSearchResult(
            this.clientId ?: 0,
            this.name ?: "",
            TargetKind.CLIENT
        )

        AnalyticsTracker.logEvent(
            AnalyticsTracker.AnalyticsEvent.SELECT_CONTENT,
            AnalyticsTracker.ContentType.SEARCH_CHATS_BY_CLIENT,
            AnalyticsTracker.ItemType.SELECT_CLIENT
        )
    }
}
