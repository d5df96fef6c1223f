/*
 * Hands Dispatchers.IO to anyone asking this DispatcherProvider, returning the same context on
 * every call.
 */
package jp.altarex.android.andpadchat.libs.utils

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

class CoroutineScopeHolder : DispatcherProvider {
    private val coroutineContext: CoroutineContext = Dispatchers.IO

    override fun provide(): CoroutineContext {
        return coroutineContext
    }
}
