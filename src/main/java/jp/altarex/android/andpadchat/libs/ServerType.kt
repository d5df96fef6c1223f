/*
 * Pairs a label with a base URL; both constants start from ApiConfig.baseUrl, and both fields are
 * var, so they can change at runtime.
 */
package jp.altarex.android.andpadchat.libs

import jp.altarex.android.andpadchat.libs.utils.ApiConfig

enum class ServerType(var enumName: String, var url: String?) {
    API("Api", ApiConfig.baseUrl),

    CUSTOM("Custom", ApiConfig.baseUrl);

    fun enumName(): String {
        return enumName
    }

    fun url(): String? {
        return url
    }


    companion object
}
