/*
 * Maps verification methods to the codes "1" and "3", which Gson uses for the enum and which match
 * rawValue. canSendVerificationCode is true only for SMS.
 */
package jp.altarex.android.andpadchat.models

import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import jp.altarex.android.andpadchat.R

enum class VerificationMethod (val rawValue: Int, @StringRes val label: Int, val canSendVerificationCode: Boolean) {
    @SerializedName(value = "1")
    SMS (1, R.string.phone_number, true),

    @SerializedName(value = "3")
    TOTP (3, R.string.totp, false)
}
