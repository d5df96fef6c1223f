/*
 * Holds account and multi-factor login data mapped from JSON by Gson, and derives where a
 * verification code is sent. Only the SMS gateway yields a destination: destination gives the raw
 * mfaSMSTel, and protectedDestination gives the masked protectedTel. Fields without @Expose (tel,
 * image_thumbnail_url, role_type) are skipped only when Gson is built to require @Expose.
 */
package jp.altarex.android.andpadchat.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import jp.altarex.android.andpadchat.libs.chat.ProjectRole

class Account : BaseModel() {

    @Expose
    @SerializedName("client_id")
    var clientId: Long = 0

    @Expose
    @SerializedName("name")
    var name: String? = null

    @SerializedName("tel")
    var tel: String? = null

    @SerializedName("image_thumbnail_url")
    var imageThumbnailUrl: String? = null

    @Expose
    @SerializedName("email")
    var email: String? = null

    @Expose
    @SerializedName("use_mfa")
    var useMfa: Boolean = false

    @Expose
    @SerializedName("password_expired")
    var passwordExpired: Boolean? = null

    @Expose
    @SerializedName("mfa_gateway")
    var gateway: VerificationMethod? = null

    @Expose
    @SerializedName("mfa_sms_tel")
    var mfaSMSTel: String? = null

    @Expose
    @SerializedName("access_token")
    var accessToken: String? = null

    @SerializedName("role_type")
    var roleType: ProjectRole? = null

    companion object {
        const val VISIBLE_LENGTH_OF_PROTECTED_TEL = 2
    }

    val destination: String
        get() {
            var destination = ""
            // A null gateway or any non-SMS gateway falls through and leaves the empty string.
            when(gateway) {
                VerificationMethod.SMS -> {
                    mfaSMSTel?.let { destination = it }
                }
                else -> {}
            }
            return destination
        }

    // Masks all but the last VISIBLE_LENGTH_OF_PROTECTED_TEL digits with '*'
    val protectedTel:String
        get() {
            return "${mfaSMSTel?.trim() ?: ""}".let {
                // Example: "09012345678" (length 11) has indices 0 until 9 replaced by nine '*',
                // giving "*********78". A null or blank mfaSMSTel gives "", and a one-character
                // number is returned unmasked.
                if (VISIBLE_LENGTH_OF_PROTECTED_TEL <= it.length) {
                    it.replaceRange(0 until it.length - VISIBLE_LENGTH_OF_PROTECTED_TEL, "*".repeat(it.length - VISIBLE_LENGTH_OF_PROTECTED_TEL))
                } else {
                    it
                }
            }
        }

    val protectedDestination:String
        get() {
            var destination = ""
            // As in destination, a non-SMS or null gateway returns "".
            when(gateway) {
                VerificationMethod.SMS -> {
                    destination = "${protectedTel}"
                }
                else -> {}
            }
            return destination
        }
}
