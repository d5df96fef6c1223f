package jp.altarex.android.andpadchat.api.params

import com.google.gson.annotations.SerializedName

/**
 * 認証コード送信用のパラメータ（送信方法は VerificationMethod.rawValue）
 */
data class SendCodeParams(
        @SerializedName("mfa_gateway")
        val gateway: Int?,

        @SerializedName("destination")
        val destination: String?
)
