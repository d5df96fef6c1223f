/*
 * Carries SSO request data: a URL, a client identify code and a request ID, each mapped from a
 * snake_case JSON key. toString prints all three under the label SSOInfo.
 */
package jp.altarex.android.andpadchat.models

import com.google.gson.annotations.SerializedName

data class SsoInfo(
        @SerializedName("url") val url: String,
        @SerializedName("client_identify_code") var clientIdentifyCode: String,
        @SerializedName("sso_request_id") var ssoRequestId: String
) {

    override fun toString() = "SSOInfo(url=$url, clientIdentifyCode=$clientIdentifyCode, ssoRequestId=$ssoRequestId)"
}
