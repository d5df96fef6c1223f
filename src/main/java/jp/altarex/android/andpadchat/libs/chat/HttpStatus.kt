/*
 * Wraps HTTP status codes as constants that supply a localized error title and message.
 * findByValue turns a raw code into a constant, defaulting to UNKNOWN. Callers may set message to
 * override the built-in text, and errorMessage prefers it when it is nonempty. Titles and messages
 * use the same case grouping, and codes with no case of their own get a text formatted with their
 * number.
 */
package jp.altarex.android.andpadchat.libs.chat

import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.libs.enummap.StringResources

// ERROR CODE
enum class HttpStatus(val value: Int) {
    // 2xx
    OK(200),
    CREATED(201),
    // 4xx
    BAD_REQUEST(400),
    UNAUTHORIZED(401),
    FORBIDDEN(403),
    NOT_FOUND(404),
    DEVICE_NOT_FOUND(405),
    PRECONDITION_FAILED(412),
    REQUEST_ENTITY_TOO_LARGE(413),
    UNPROCESSABLE_ENTITY(422),
    UPGRADE_REQUIRED(426),
    NOT_SIGNIN(427),
    // 5xx
    INTERNAL_SERVER_ERROR(500),
    BAD_GATEWAY(502),
    SERVICE_UNAVAILABLE(503),
    GATEWAY_TIMEOUT(504),

    UNKNOWN(-1);

    // 非空时作为errorMessage返回
    var message: String = ""

    // 错误message
    private val internalMessage: String get() {
        // Several codes share one network error text. OK, CREATED and UNKNOWN fall to the else
        // branch, which formats the numeric value, so UNKNOWN gives a message built with -1.
        return when (this) {
            UPGRADE_REQUIRED -> StringResources.getString(R.string.upgrade_required_message)
            BAD_REQUEST, NOT_FOUND, DEVICE_NOT_FOUND, PRECONDITION_FAILED, INTERNAL_SERVER_ERROR, BAD_GATEWAY, GATEWAY_TIMEOUT -> StringResources.getString(R.string.network_error_message)
            UNAUTHORIZED, FORBIDDEN -> StringResources.getString(R.string.authentication_error_message)
            UNPROCESSABLE_ENTITY -> StringResources.getString(R.string.unprocessable_entity_message)
            SERVICE_UNAVAILABLE -> StringResources.getString(R.string.server_unavailable_message)
            REQUEST_ENTITY_TOO_LARGE -> StringResources.getString(R.string.request_entity_too_large_message)
            NOT_SIGNIN -> StringResources.getString(R.string.not_sign_in_message)
            else -> StringResources.getFormattedString(R.string.error_message, value)
        }
    }

    val errorMessage: String get() {
        // An empty message means no override, so the resource text is used.
        return if (message != "") message else internalMessage
    }

    val errorTitle: String get() {
        // The grouping mirrors internalMessage, so a title and its message come from the same
        // case.
        return when (this) {
            UPGRADE_REQUIRED -> StringResources.getString(R.string.upgrade_required_title)
            BAD_REQUEST, NOT_FOUND, DEVICE_NOT_FOUND, PRECONDITION_FAILED, INTERNAL_SERVER_ERROR, BAD_GATEWAY, GATEWAY_TIMEOUT -> StringResources.getString(R.string.network_error_title)
            UNAUTHORIZED, FORBIDDEN -> StringResources.getString(R.string.authentication_error_title)
            UNPROCESSABLE_ENTITY -> StringResources.getString(R.string.unprocessable_entity_title)
            SERVICE_UNAVAILABLE -> StringResources.getString(R.string.service_unavailable_title)
            REQUEST_ENTITY_TOO_LARGE -> StringResources.getString(R.string.request_entity_too_large_title)
            NOT_SIGNIN -> StringResources.getString(R.string.not_sign_in_title)
            else -> StringResources.getFormattedString(R.string.error_title, value)
        }
    }


    companion object {
        /**
         * A linear scan over all constants. A code with no constant, such as 302, returns UNKNOWN,
         * and so does -1.
         */
        fun findByValue(i: Int): HttpStatus {
            for (status in HttpStatus.values()) {
                if (status.value == i) {
                    return status
                }
            }
            return UNKNOWN
        }
    }
}
