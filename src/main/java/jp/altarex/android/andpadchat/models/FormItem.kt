/*
 * Describes one form field as Gson parses it: its input kind, its choice values and the user's
 * current answer. Values may carry a label. workItems uses headerWorkItems and
 * groupWorkItemsByLabel to flatten them into a list where a synthetic header comes before each
 * label group. reqStringValue chooses which answer field to send, based on the kind.
 */
package jp.altarex.android.andpadchat.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding2.SelectableItem
import jp.altarex.android.andpadchat.libs.enummap.StringResources
import java.io.Serializable

class FormItem : BaseModel(), Serializable {

    /**
     * Each constant maps from its vary_-prefixed JSON name, and Gson leaves formVary null for a
     * name it does not know.
     */
    enum class FormVary {
        @Expose
        @SerializedName("vary_radio")
        RADIO,
        @Expose
        @SerializedName("vary_textarea")
        TEXT_AREA,
        @Expose
        @SerializedName("vary_number")
        NUMBER,
        @Expose
        @SerializedName("vary_time")
        TIME,
        @Expose
        @SerializedName("vary_text")
        TEXT,
        @Expose
        @SerializedName("vary_check")
        CHECK,
        @Expose
        @SerializedName("vary_select")
        SELECT,
        @Expose
        @SerializedName("vary_date")
        DATE
    }

    @SerializedName(value = "form_vary")
    @Expose
    var formVary: FormVary? = null

    @Expose
    var position: Int? = null

    @Expose
    var values: List<WorkItem>?= null

    @Expose
    var key: String? = null

    @Expose
    var title: String? = null

    @Expose
    var setting:  String? = null

    @Expose
    var workmanSetting:  String? = null

    var previewText: String? = null

    var selectedItemPosition: Int? = null

    var selectedValueKey: String? = null // for Check & Radio

    /**
     * Check and radio fields answer with the chosen value key. Every other kind, and a null
     * formVary, use previewText.
     */
    val reqStringValue: String?
        get() {
            when (formVary) {
                FormVary.CHECK, FormVary.RADIO -> return this.selectedValueKey
                else -> return this.previewText
            }
        }

    /**
     * Values A(label x), B(label y), C(label x) and D(no label) give [header x, A, C, header y,
     * B], so unlabelled values never appear. Each access creates new header objects.
     */
    val workItems: List<WorkItem>
        get() {
            val workItemByLabels = groupWorkItemsByLabel()
            val workItems = ArrayList<WorkItem>()
            val entries = workItemByLabels.entries
            for ((header, items) in entries) {
                workItems.add(header)
                for (a in items) {
                    workItems.add(a)
                }
            }
            return workItems
        }

    class WorkItem : Serializable, SelectableItem {

        @SerializedName("name")
        @Expose
        var name: String? = null

        @SerializedName("value")
        @Expose
        var value: String? = null

        @SerializedName("label")
        @Expose
        var label: String? = null

        var isHeader: Boolean = false

        override val title: String?
            get() = this.name

        val isCompleteOrAdvanceType: Boolean
            get() = this.name == COMPLETE_REPORT_NAME || this.name == ADVANCE_REPORT_NAME

        /**
         * WorkItem does not override equals, so this is true only for the same instance, and null
         * is never selected.
         */
        override fun <T> isSelected(selected: T): Boolean {
            selected?.let {
                return it == this
            }
            return false
        }

        companion object {
            /**
             * These names are looked up through StringResources when the companion first loads.
             */
            val COMPLETE_REPORT_NAME: String = StringResources.getString(R.string.complete_report_name)
            val ADVANCE_REPORT_NAME: String = StringResources.getString(R.string.advance_report_name)

            /**
             * A null-safe check on a bare name, matching isCompleteOrAdvanceType.
             */
            fun isConnectedWorlItem(name: String?): Boolean {
                name?.let {
                    return it == COMPLETE_REPORT_NAME || it == ADVANCE_REPORT_NAME
                } ?: return false
            }
        }
    }

    /**
     * One header per distinct label among the values, in the order each label first appears.
     */
    val headerWorkItems: List<WorkItem>?
        get() = this.values
            ?.filter { it.label != null }
            ?.map { it.label!! }
            ?.filterNotNull()
            ?.distinct()
            ?.map {
                val a = WorkItem()
                a.name = it
                a.label = it
                a.isHeader = true
                a
            }

    /**
     * The LinkedHashMap keeps headers in the order their labels first appear, and each list keeps
     * the values' order. Null values give an empty map.
     */
    fun groupWorkItemsByLabel(): Map<WorkItem, List<WorkItem>> {
        val headerItems = this.headerWorkItems
        val workItemDict = LinkedHashMap<WorkItem, List<WorkItem>>()
        headerItems?.let {
            for (header in it) {
                this.values?.let {
                    workItemDict.put(header, it.filter {it.label != null && it.label == header.label })
                }
            }
        }
        return workItemDict
    }

    /**
     * A null setting gives false.
     */
    val isSettingRequired: Boolean
        get() = this.setting.equals("setting_must")
}
