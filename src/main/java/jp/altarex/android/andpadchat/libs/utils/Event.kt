/*
 * Wraps a value so getContentIfNotHandled returns it once and null afterwards, while peekContent
 * always returns it.
 */
package jp.altarex.android.andpadchat.libs.utils

open class Event<T>(private val content: T) {

    private var handled = false

    fun getContentIfNotHandled(): T? {
        return if (handled) {
            null
        } else {
            handled = true
            content
        }
    }

    val isHandled: Boolean
        get() = handled

    fun peekContent() = content
}
