/*
 * Parses timestamp strings with fractional seconds first; on ParseException it retries the same
 * layout without them, and a second failure throws. A new formatter is built on each call, so no
 * SimpleDateFormat instance is shared.
 */
package jp.altarex.android.andpadchat.libs.extensions

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

fun String.parseDate(): Date {
    try {
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
        val date = formatter.parse(this)
        val parsed = Date(date.time)
        val calCreated = Calendar.getInstance()
        calCreated.time = parsed
        return parsed
    } catch (e: ParseException) {
        // NO OP
    }

    val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ")
    val date = formatter.parse(this)
    val parsed = Date(date.time)
    val calCreated = Calendar.getInstance()
    calCreated.time = parsed
    return parsed
}
