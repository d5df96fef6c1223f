/*
 * Captures a SAML response from a login page shown in a WebView. injectSamlParser runs JavaScript
 * that passes the page's HTML to parseSsoSamlResponse, through the object exposed under
 * jsInterfaceName. That method extracts the SAMLResponse input's value and posts it to
 * samlResponse. After the first success samlReceived is set; from then on, parsing returns early
 * and clearWebCache does nothing.
 */
package jp.altarex.android.andpadchat.libs.enummap

import android.content.Context
import android.os.Build
import android.util.Xml
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.lifecycle.MutableLiveData
import timber.log.Timber
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

class SsoHandler(private val context: Context) {
    companion object {
        private const val logTag = "a"
        val jsInterfaceName = "a"
    }

    val isSamlReceived: Boolean get() {
        return this.samlReceived
    }

    private var samlReceived = false
    val samlResponse: MutableLiveData<String> = MutableLiveData()

    /**
     * WebView calls JavaScript interface methods on a background thread, so the result is
     * published with postValue. Returns true once a value has been posted, including on every
     * later call. Returns false when no value is found or parsing throws.
     */
    @JavascriptInterface
    fun parseSsoSamlResponse(response: String): Boolean {
        if (this.samlReceived) {
            return true
        }

        saveToFile(context, "saml_response.txt", response)
        try {
            val samlResponse = extractSamlResponse(response)
            if (samlResponse != null) {
                Timber.tag(logTag).d("SAMLResponse received")
                this@SsoHandler.samlResponse.postValue(samlResponse)
                this@SsoHandler.samlReceived = true
                return true
            }
        } catch (e: Exception) {
            Timber.tag(logTag).e(e)
        }

        return false
    }

    /**
     * Newlines are stripped and the parser runs in relaxed mode, so HTML that is not well-formed
     * XML can still be read. The tag name is matched case-insensitively, but the name attribute
     * must be exactly SAMLResponse. The first match wins, and its value is null if the tag has no
     * value attribute.
     */
    private fun extractSamlResponse(html: String): String? {
        // HTMLコードをXMLパーサー用の形式に整形
        val cleanedHtml = html.replace("\n", "")

        val parserFactory: XmlPullParserFactory
        parserFactory = XmlPullParserFactory.newInstance()
        parserFactory.isValidating = false
        parserFactory.setFeature(Xml.FEATURE_RELAXED, true)
        val parser = parserFactory.newPullParser()
        parser.setInput(cleanedHtml.reader())

        var eventType: Int = parser.eventType
        while (eventType != XmlPullParser.END_DOCUMENT) {
            when (eventType) {
                XmlPullParser.START_TAG -> {
                    // "input タグを検出
                    if ("input".equals(parser.name, ignoreCase = true)) {
                        val nameAttr = parser.getAttributeValue(null, "name")
                        // "name が "SAMLResponse" であることを確認
                        if (nameAttr == "SAMLResponse") {
                            // "value 属性を取得
                            return parser.getAttributeValue(null, "value")
                        }
                    }
                }
            }
            // 次のイベントに移動
            eventType = parser.next()
        }

        // SAMLResponse が見つからなかった場合
        return null
    }

    fun clearWebCache(webView: WebView?) {
        if (this.samlReceived) return

        // WebViewのキャッシュをクリア
        webView?.clearCache(true)

        // WebViewのCookieをクリア
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookies(null)
        } else {
            @Suppress("DEPRECATION")
            CookieManager.getInstance().removeAllCookie()
        }
    }

    /**
     * The URL is only checked for presence and logged. The injected script reads whatever page the
     * WebView currently holds.
     */
    fun injectSamlParser(webView: WebView?, url: String?) {
        if (url.isNullOrEmpty()) return

        Timber.tag(logTag).d("getSsoSamlResponse $url")

        // JavaScriptを注入してパラメーターを解析
        webView?.loadUrl(
            "javascript:window.${jsInterfaceName}.parseSsoSamlResponse(document.getElementsByTagName('html')[0].outerHTML);"
        )
    }

    fun saveToFile(context: Context, file: String, log: String) {
        // 現在は何も保存しない
    }
}
