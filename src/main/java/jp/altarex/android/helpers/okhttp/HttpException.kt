package jp.altarex.android.helpers.okhttp

import okhttp3.Response

/**
 * HTTPエラーのとき [CoroutineCall.await]から例外がスローされる。
 */
class HttpException(response: Response) : Exception("HTTP " + response.code() + " " + response.message())
