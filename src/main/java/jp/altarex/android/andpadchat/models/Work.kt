/*
 * Groups a work's item categories and exposes all their items as one flat list.
 */
package jp.altarex.android.andpadchat.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * @suppress
 */
class Work : BaseModel() {

    @SerializedName("work_item_categories")
    @Expose
    var workItemCategoryList: List<WorkItemCategory>? = null
        private set

    /**
     * Builds a new list on each read by appending every category's items in order. It throws if
     * the categories or any category's items are null.
     */
    val workItemList: List<Any>
        get() {
            val list = arrayListOf<Any>()
            for (category in workItemCategoryList!!) {
                list.addAll(category.workItemList!!)
            }
            return list
        }

    companion object {
        private const val TAG = "Work"
    }
}
