package jp.altarex.android.andpadchat.libs.utils

import kotlin.coroutines.CoroutineContext

interface ValueProvider {
    fun provide(): CoroutineContext
}
