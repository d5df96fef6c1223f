/*
 * Wraps an OkHttpClient so that each method builds a request for baseUrl plus "/" plus path and
 * sends a JSON or form body. It then suspends in await until the reply is parsed into resType. A
 * non-2xx status throws HttpException, and a network failure throws IOException.
 */
package jp.altarex.android.helpers.okhttp

import com.google.gson.Gson
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/*
CoroutineCallとGsonを簡単に使うためのラッパー
 */
class HttpApiClient(private val client: OkHttpClient, private val baseUrl: String, private val gson: Gson) {
    /**
     * Sends DELETE with a JSON body that gson makes from payload. With baseUrl "b" and path
     * "rooms/1" the URL is "b/rooms/1", and a path with a leading slash gives a double slash.
     */
    suspend fun <T> delete(path: String, payload: Any, resType: Class<T>): T {
        val mediaType = MediaType.parse("application/json; charset=utf-8")
        val body = RequestBody.create(mediaType, gson.toJson(payload))
        val request = Request.Builder()
                .url("$baseUrl/$path")
                .delete(body)
                .build()
        return client.newCall(request).await(gson, resType)
    }

    suspend fun <T> post(path: String, payload: Any, resType: Class<T>): T {
        val mediaType = MediaType.parse("application/json; charset=utf-8")
        val body = RequestBody.create(mediaType, gson.toJson(payload))
        val request: Request = Request.Builder()
                .url("$baseUrl/$path")
                .post(body)
                .build()
        return client.newCall(request).await(gson, resType)
    }

    suspend fun <T> postForm(path: String, map: Map<String, String>, resType: Class<T>): T {
        val builder = FormBody.Builder()
        // Each map entry becomes one form field, added in the map's iteration order.
        for ((key, value) in map) builder.add(key, value)
        val body = builder.build()
        val request: Request = Request.Builder()
                .url("$baseUrl/$path")
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .post(body)
                .build()
        return client.newCall(request).await(gson, resType)
    }

    /**
     * Same as post but uses PUT; the result is parsed into resType off the main thread.
     */
    suspend fun <T> put(path: String, payload: Any, resType: Class<T>): T {
        val mediaType = MediaType.parse("application/json; charset=utf-8")
        val body = RequestBody.create(mediaType, gson.toJson(payload))
        val request = Request.Builder()
                .url("$baseUrl/$path")
                .put(body)
                .build()
        return client.newCall(request).await(gson, resType)
    }
}
