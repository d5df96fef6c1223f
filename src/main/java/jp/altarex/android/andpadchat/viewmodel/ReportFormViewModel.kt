/*
 * Wraps one FormItem for data binding, deciding the text shown for it and the key sent for it.
 * init takes either the first entry of the item's values (useValues) or its previewText and
 * selectedValueKey. The preview flag blanks every placeholder and hides the required marker.
 */
package jp.altarex.android.andpadchat.viewmodel

import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.libs.enummap.StringResources
import jp.altarex.android.andpadchat.models.FormItem

class ReportFormViewModel(val item: FormItem?, private val preview : Boolean = false, private val useValues : Boolean = false) : ViewModel(), LifecycleObserver {
    val selectedValue = ObservableField<String>()
    val selectedValues = ObservableField<List<String>>()
    /**
     * A null item counts as not required.
     */
    val settingRequired: Boolean = item?.isSettingRequired ?: false
    var selectedKey = ""

    init {
        // With useValues and an empty or null values list, both the text and the key become "".
        if (useValues) {
            selectedValue.set(item?.values?.getOrNull(0)?.name ?: "")
            selectedKey = item?.values?.getOrNull(0)?.value ?: ""
        }
        else {
            selectedValue.set(item?.previewText ?: "")
            selectedKey = item?.selectedValueKey ?: ""
        }
    }

    val datePlaceholder: String?
        get() = if (preview) "" else StringResources.getString(R.string.date_by_tap)
    val inputPlaceholder: String?
        get() = if (preview) "" else StringResources.getString(R.string.input_by_tap)
    val selectPlaceholder: String?
        get() = if (preview) "" else StringResources.getString(R.string.select_by_tap)
    /**
     * In preview mode this is always GONE; otherwise it is VISIBLE only for items that require a
     * setting.
     */
    val visibility: Int
        get() = if (settingRequired && !preview) View.VISIBLE else View.GONE

    val isConnectedWorldItem: Boolean
        get() {
            val value = selectedValue.get()
            // A null selection gives false without calling the check.
            return if (value != null) FormItem.WorkItem.isConnectedWorlItem(value) else false
        }

    val isValuesEmpty: Boolean
        get() = item?.values?.isEmpty() ?: true
}
