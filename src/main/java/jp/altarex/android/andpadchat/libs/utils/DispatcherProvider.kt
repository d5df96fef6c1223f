/*
 * Hands out the CoroutineContext that callers run coroutine work on.
 */
package jp.altarex.android.andpadchat.libs.utils

import kotlin.coroutines.CoroutineContext

interface DispatcherProvider {
    fun provide(): CoroutineContext
}
