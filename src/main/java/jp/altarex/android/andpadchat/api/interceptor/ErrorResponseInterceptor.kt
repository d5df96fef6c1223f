/*
 * OkHttp interceptor that checks every response with a code outside 200–299. For those, it derives
 * a message for the matching HttpStatus from the body and posts that status on the default
 * EventBus as a StatusHolder. The response is returned as received, so the caller still reads the
 * original body.
 */
package jp.altarex.android.andpadchat.api.interceptor

import jp.altarex.android.andpadchat.libs.chat.HttpStatus
import jp.altarex.android.andpadchat.libs.event.StatusHolder
import okhttp3.Interceptor
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.io.IOException
import timber.log.Timber

class ErrorResponseInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        val code = response.code()
        if (code >= 300 || code < 200) {
            // Copies up to 1,048,576 bytes without consuming the real body, which keeps the body
            // readable downstream. Longer bodies are cut off in the copy only.
            val peekBody = response.peekBody((1024 * 1024).toLong())
            val status: HttpStatus = HttpStatus.findByValue(code)
            var throwable: Exception? = null
            try {
                when (status) {
                    HttpStatus.BAD_REQUEST, HttpStatus.UNAUTHORIZED ->
                        peekBody?.let {
                            try {
                                // Expects a JSON object whose "errors" array holds a string first.
                                // A non-JSON body, a missing key or a non-string element falls to
                                // the catch, which sets an empty message.
                                status.message = JSONObject(it.string()).getJSONArray("errors")[0] as String
                            } catch (e: Exception) {
                                status.message = ""
                            }
                        }
                    HttpStatus.UNPROCESSABLE_ENTITY ->
                        peekBody?.let {
                            status.message = it.string()
                        }
                    else ->
                        status.message = ""
                }
            } catch (e: Exception) {
                // Errors outside the inner try, such as reading the 422 body, are only logged and
                // do not stop the status from being posted.
                throwable = e
            }
            throwable?.let {
                Timber.e(it)
            }

            // message_read_time への 404 は通知しない
            val path = request.url().encodedPath()
            // e.g. a 404 on a path containing /message_read_time is not posted, while a 404
            // elsewhere, or a 500 on that path, still is.
            val shouldNotify = !(path.contains("/message_read_time") && code == 404)

            if (shouldNotify) {
                EventBus.getDefault().post(StatusHolder(status))
            }
        }

        return response
    }
}
