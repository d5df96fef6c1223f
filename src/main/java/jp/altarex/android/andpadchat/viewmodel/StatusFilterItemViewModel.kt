/*
 * Represents one order-status filter row: a click logs an analytics selection event and then asks
 * the ChatNavigator to open results for that status.
 */
package jp.altarex.android.andpadchat.viewmodel

import android.view.View
import androidx.databinding.BaseObservable
import jp.altarex.android.andpadchat.libs.chat.OrderStatus
import jp.altarex.android.andpadchat.services.firebase.AnalyticsTracker
import jp.altarex.android.andpadchat.binding2.ChatNavigator

class StatusFilterItemViewModel(
        private val type: OrderStatus,
        val title: String,
        private val navigator: ChatNavigator
) : BaseObservable() {

    fun onClick(view: View) {
        // Logging happens before navigation, so the event is recorded even if navigation leaves
        // the screen.
        AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.SELECT_CONTENT,
                AnalyticsTracker.ContentType.SEARCH_CHATS_BY_ORDER_FLOW,
                AnalyticsTracker.ItemType.SELECT_ORDER_FLOW)

        navigator.openOrderFlowResult(type)
    }
}
