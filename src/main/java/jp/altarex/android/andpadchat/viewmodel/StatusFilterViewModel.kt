/*
 * Builds the data-bound list of order-status filter rows, each sharing the same ChatNavigator, in
 * the fixed order progress, completed, lost.
 */
package jp.altarex.android.andpadchat.viewmodel

import androidx.databinding.BaseObservable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import jp.altarex.android.andpadchat.libs.chat.OrderStatus.COMPLETED
import jp.altarex.android.andpadchat.libs.chat.OrderStatus.LOST
import jp.altarex.android.andpadchat.libs.chat.OrderStatus.PROGRESS
import jp.altarex.android.andpadchat.binding2.ChatNavigator

class StatusFilterViewModel(private val navigator: ChatNavigator) : BaseObservable() {

    val items: ObservableList<StatusFilterItemViewModel> = ObservableArrayList()

    fun loadItems() {
        // Clearing first keeps repeated calls at exactly three items instead of appending
        // duplicates.
        items.clear()
        arrayOf(PROGRESS, COMPLETED, LOST).forEach {
            // The row title is taken from the status's own title.
            items.add(StatusFilterItemViewModel(it, it.title, navigator))
        }
    }

}
