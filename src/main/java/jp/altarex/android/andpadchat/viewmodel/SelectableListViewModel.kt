/*
 * Holds a list and a selected item; setting selectedIndex looks the item up and yields null for a
 * missing list or an out-of-range index.
 */
package jp.altarex.android.andpadchat.viewmodel

import androidx.lifecycle.ViewModel

/**
 * リストと選択中の要素を保持するViewModel
 *
 */
class SelectableListViewModel<T> : ViewModel() {
    var items: List<T>? = null

    var selectedItem: T? = null
        private set

    var selectedIndex = 0
        set(value) {
            selectedItem = items?.getOrNull(value)
            field = value
        }
}
