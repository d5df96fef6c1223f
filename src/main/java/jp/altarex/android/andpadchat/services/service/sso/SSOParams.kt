package jp.altarex.android.andpadchat.services.service.sso

import com.google.gson.annotations.SerializedName

/**
 * シングルサインオン用のパラメータ
 */
data class SSOParams(
        //クライアント コード
        @SerializedName("client_identify_code")
        val clientIdentifyCode : String,

        @SerializedName("email")
        val email : String
)
