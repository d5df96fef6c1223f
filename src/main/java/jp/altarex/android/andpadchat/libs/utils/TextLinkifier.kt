/*
 * Adds clickable spans to a TextView's text: e-mail addresses become mailto: links and phone
 * numbers starting with 0 become tel: links.
 */
package jp.altarex.android.andpadchat.libs.utils

import android.text.util.Linkify
import android.util.Patterns
import android.widget.TextView
import androidx.core.text.util.LinkifyCompat
import java.util.regex.Pattern

object TextLinkifier {
    /**
     * Matches forms like 03-1234-5678, which is a 0 and one to four digits, then one to four
     * digits, then three or four digits.
     */
    private val telPattern: Pattern = Pattern.compile("0\\d{1,4}-\\d{1,4}-\\d{3,4}", Pattern.CASE_INSENSITIVE)
    /**
     * Matches a 0 and nine or ten more digits.
     */
    private val telNoDashPattern: Pattern = Pattern.compile("0\\d{9,10}", Pattern.CASE_INSENSITIVE)

    fun linkifyEmail(textView: TextView) {
        LinkifyCompat.addLinks(textView, Patterns.EMAIL_ADDRESS, "mailto:",
            null, null, null)
    }

    fun linkifyTel(textView: TextView) {
        LinkifyCompat.addLinks(textView, telPattern, "tel:",
            null, null, null)
    }

    fun linkifyTelNoDash(textView: TextView) {
        LinkifyCompat.addLinks(textView, telNoDashPattern, "tel:",
            null, null, null)
    }

    /**
     * Also adds web URL links, and returns true only when at least one was added.
     */
    fun hasLinks(textView: TextView) = LinkifyCompat.addLinks(textView, Linkify.WEB_URLS)

}
