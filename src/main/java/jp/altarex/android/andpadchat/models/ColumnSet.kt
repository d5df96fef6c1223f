/*
 * Holds form columns decoded by Gson and splits them by key. The action_type column and the
 * work_item_id column each have their own property, and getList returns the rest.
 */
package jp.altarex.android.andpadchat.models

import com.google.gson.annotations.Expose
import java.io.Serializable

class ColumnSet : Serializable {
    @Expose
    var columns: List<FormItem>? = null


    /**
     * find returns only the first column with this key, or null when columns is null or no column
     * has it.
     */
    val actionTypeItems : FormItem?
        get() = this.columns?.find { it.key == TYPE_KEY }

    /**
     * キーを持ち、作業項目と種別以外の列を返す
     */
    fun getList() : List<FormItem>? {
        return this.columns?.filter { it.key != null && it.key != WORK_ITEM_KEY && it.key != TYPE_KEY}
    }

    val workItems : FormItem?
        get() = this.columns?.find { it.key == WORK_ITEM_KEY }

    companion object {
        const val WORK_ITEM_KEY = "work_item_id"
        const val TYPE_KEY = "action_type"
    }
}
