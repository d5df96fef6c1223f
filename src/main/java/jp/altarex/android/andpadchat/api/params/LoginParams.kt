package jp.altarex.android.andpadchat.api.params

import com.google.gson.annotations.SerializedName

/**
 * ログイン用のパラメータ
 */
data class LoginParams(
        @SerializedName("email")
        val email: String,

        @SerializedName("password")
        val password: String
)
