/*
 * Turns OkHttp's callback-based Call into suspend functions. awaitResponse enqueues the call and
 * resumes with a successful response or an exception. await runs that on the IO dispatcher, reads
 * the body as a string and parses it with Gson on Default.
 */
package jp.altarex.android.helpers.okhttp

import com.google.gson.Gson
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/*
extension methods on Call for ktx
 */
suspend fun Call.awaitResponse(): Response = suspendCancellableCoroutine { cont ->
    /*
    cancellationが来た場合もcallはキャンセルされる
    callがfailureやsuccessになった場合は単にresumeする
     */

    class CoroutineCallback : Callback {

        // A non-2xx response is closed by use before being wrapped in HttpException. A successful
        // one stays open for the caller to close, which await does by reading the body string.
        override fun onResponse(call: Call, response: Response) {
            if (response.isSuccessful) {
                cont.resume(response)
            } else {
                val e = response.use { HttpException(it) }
                if (!cont.isCancelled)
                    cont.resumeWithException(e)
            }
        }

        override fun onFailure(call: Call, e: IOException) {
            if (!cont.isCancelled)
                cont.resumeWithException(e)
        }
    }

    val callback = CoroutineCallback()
    enqueue(callback)
    // Cancelling the coroutine cancels the HTTP call, and runCatching drops any exception that
    // cancel throws.
    cont.invokeOnCancellation { runCatching { cancel() } }
}

suspend fun <T> Call.await(gson: Gson, resType: Class<T>): T = withContext(Dispatchers.IO) {
    // 通信とレスポンスの読み出しはIO、json解析はDefaultで行う
    val res = this@await.awaitResponse()
    val jsonStr = res.body()!!.string()

    withContext(Dispatchers.Default) {
        gson.fromJson(jsonStr, resType)
    }
}
