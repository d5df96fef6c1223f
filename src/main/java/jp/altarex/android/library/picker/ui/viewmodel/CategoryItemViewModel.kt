/*
 * Holds one album category's name, its item count and an optional item, ready for data binding.
 */
package jp.altarex.android.library.picker.ui.viewmodel

import androidx.databinding.BaseObservable
import jp.altarex.android.library.picker.item.AlbumItem

class CategoryItemViewModel(_category: String, count: Int, item: AlbumItem?) : BaseObservable() {
    val category: String = _category

    var item = item

    var countText: String = count.toString()
        private set

    var count: Int = count
        set(value) {
            // countText follows count, so setting 12 gives "12".
            field = value
            countText = value.toString()
        }
}
