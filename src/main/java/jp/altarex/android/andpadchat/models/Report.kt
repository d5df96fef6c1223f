package jp.altarex.android.andpadchat.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import jp.altarex.android.andpadchat.libs.chat.ReportType

/**
 * One report entry whose type decides how its body is handled.
 */
class Report : BaseModel() {
    /**
     * （報告内容）
     */
    @SerializedName("body")
    @Expose
    var body: String? = null

    /**
     * （報告・報告種別）
     */
    @SerializedName("action_type")
    @Expose
    var actionType: ReportType? = null

    companion object {
        private val TAG = "Report"
    }
}
