/*
 * Office codes that Gson reads from "office_01" to "office_07" and "office_99", each shown through
 * a localized label chosen in displayString.
 */
package jp.altarex.android.andpadchat.libs.chat

import com.google.gson.annotations.SerializedName
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.libs.enummap.StringResources

// 各支所
enum class OfficeCode {
    @SerializedName("office_01") OFFICE01,
    @SerializedName("office_02") OFFICE02,
    @SerializedName("office_03") OFFICE03,
    @SerializedName("office_04") OFFICE04,
    @SerializedName("office_05") OFFICE05,
    @SerializedName("office_06") OFFICE06,
    @SerializedName("office_07") OFFICE07,
    /**
     * Gson matches on the serialized name "office_99", not on the constant's spelling.
     */
    @SerializedName("office_99") OFFICE099;

    val displayString: String get() {
        return StringResources.getString(
            when (this) {
                OFFICE01 -> R.string.office01
                OFFICE02 -> R.string.office02
                OFFICE03 -> R.string.office03
                OFFICE04 -> R.string.office04
                OFFICE05 -> R.string.office05
                OFFICE06 -> R.string.office06
                OFFICE07 -> R.string.office07
                // The "office_99" constant uses the office08 resource, so labels follow
                // declaration order rather than the code number.
                OFFICE099 -> R.string.office08
            }
        )
    }
}
