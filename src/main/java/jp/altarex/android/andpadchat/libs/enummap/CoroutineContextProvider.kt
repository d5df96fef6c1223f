/*
 * Supplies a coroutine context. When contextInterceptor is set, it is given Dispatchers.Default
 * and its result is returned; otherwise Dispatchers.Default itself is returned.
 */
package jp.altarex.android.andpadchat.libs.enummap

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

object CoroutineContextProvider {
    private var contextInterceptor: ((CoroutineContext) -> CoroutineContext)? = null
    private val defaultContext: CoroutineContext = Dispatchers.Default

    // インターセプターがあればその結果を、無ければ既定のコンテキストを返す
    fun getContext(): CoroutineContext = contextInterceptor
        ?.let { it(defaultContext) }
        ?: defaultContext
}
