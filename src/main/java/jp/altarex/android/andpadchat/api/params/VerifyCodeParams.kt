package jp.altarex.android.andpadchat.api.params

import com.google.gson.annotations.SerializedName

/**
 * 認証コード確認用のパラメータ
 */
data class VerifyCodeParams(
        @SerializedName("code")
        val code: String
)
