/*
 * Maps one String to another String or to null; each implementation chooses the rule.
 */
package jp.altarex.android.andpadchat.libs.utils

/**
 * String値を変換する
 */
interface MimeTypeDetector {
    fun transform(value: String): String?
}
