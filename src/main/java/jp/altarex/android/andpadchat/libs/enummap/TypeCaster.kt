/*
 * Performs an unchecked generic cast; a wrong type fails only later, where the result is used.
 */
package jp.altarex.android.andpadchat.libs.enummap

object TypeCaster {
    fun <T> cast(obj: Any): T {
        return obj as T
    }
}
