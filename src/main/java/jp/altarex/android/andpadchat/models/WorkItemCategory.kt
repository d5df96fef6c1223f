/*
 * A named category of work items tied to one work. Gson fills it, and its item list and work id
 * cannot be set from outside the class.
 */
package jp.altarex.android.andpadchat.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * @suppress
 */
class WorkItemCategory : BaseModel() {

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("work_id")
    @Expose
    private var workId: Long = 0

    @SerializedName("work_items")
    @Expose
    var workItemList: List<Any>? = null
        private set

    companion object {
        private const val TAG = "WorkItemCategory"
    }
}
