/*
 * Contract states that Gson reads from snake-case strings, each with an int value and a localized
 * label chosen by an exhaustive when in displayString. Adding a constant without a branch there
 * stops the code compiling.
 */
package jp.altarex.android.andpadchat.libs.chat

import com.google.gson.annotations.SerializedName
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.libs.enummap.StringResources

/**
 * The values are not contiguous (0 to 3, then 9, 10 and 99), so a state found from its int must be
 * matched on value, not ordinal.
 */
enum class ContractState(val value: Int) {
    @SerializedName("pending")          PENDING(0),
    @SerializedName("working")          WORKING(1),
    @SerializedName("reviewing")        REVIEWING(2),
    @SerializedName("uncontracted")     UNCONTRACTED(3),
    @SerializedName("completed")        COMPLETED(9),
    @SerializedName("closed")           CLOSED(10),
    @SerializedName("failure")          FAILURE(99);

    val displayString: String get() {
        return StringResources.getString(
            when (this) {
                PENDING -> R.string.state_pending
                WORKING -> R.string.state_working
                REVIEWING -> R.string.state_reviewing
                UNCONTRACTED -> R.string.state_uncontracted
                COMPLETED -> R.string.state_completed
                CLOSED -> R.string.state_closed
                FAILURE -> R.string.state_failure
            }
        )
    }

    companion object
}
