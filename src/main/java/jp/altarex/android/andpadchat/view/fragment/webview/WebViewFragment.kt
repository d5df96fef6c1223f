/*
 * Shows a web page inside the app and keeps navigation, file picking and single sign-on within one
 * WebView. A caller picks the page with navigateTo or setUrl, and onCreateView loads it. Becoming
 * visible again reloads it. Every navigation goes through shouldOverrideUrlLoading, which either
 * loads the URL in place with request headers, hands it to the host activity, or passes it to
 * another app. In SSO mode a SsoHandler bridge collects a SAML response from the loaded pages and
 * returns it as the activity result.
 */
package jp.altarex.android.andpadchat.view.fragment.webview

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Observer
import javax.inject.Inject
import jp.altarex.android.andpadchat.AltarexChatApplication
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.fragment.BaseFragment
import jp.altarex.android.andpadchat.libs.chat.LinkTarget
import jp.altarex.android.andpadchat.libs.enummap.SsoHandler
import jp.altarex.android.andpadchat.libs.utils.UserPreferences
import jp.altarex.android.andpadchat.ui.activities.webview.WebviewActivity

class WebViewFragment : BaseFragment() {

    @Inject lateinit var mUserPrefs: UserPreferences

    private var webView: WebView? = null
    private var url: String? = null
    /**
     * Pending file-chooser callback from the WebView; it is answered once, in onActivityResult, or
     * earlier with null when a newer request replaces it.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var filePathCallbackLegacy: ValueCallback<Uri>? = null
    /**
     * Chooses SSO mode. It must be set through navigateTo before onCreateView to take effect, and
     * nothing here sets it back to false.
     */
    private var ssoIdpAuth = false
    /**
     * Non-null only in SSO mode; onPageFinished and onDestroyView use it through safe calls, so
     * both do nothing otherwise.
     */
    private var ssoBridge: SsoHandler? = null

    companion object {
        private val REQUEST_FILE_CHOOSER = 1
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_webview, container, false)
        presenter?.injectWebViewFragment(this)

        webView = view.findViewById(R.id.webview)
        // JavaScript is needed so that SsoHandler can inject its parser and receive results
        // through the JavaScript interface.
        webView?.settings?.javaScriptEnabled = true
        webView?.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView, urlStr: String) {
                super.onPageFinished(view, urlStr)
                // Runs after every finished page, so the SAML parser is injected into each page of
                // the identity-provider flow.
                ssoBridge?.injectSamlParser(view, urlStr)
            }

            override fun onPageStarted(view: WebView, urlStr: String, facIcon: Bitmap?) {
                super.onPageStarted(view, urlStr, facIcon)
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
            }

            // Every branch returns true, so the WebView never loads a URL by itself and headers
            // are always decided by requestHeadersFor.
            override fun shouldOverrideUrlLoading(view: WebView, urlStr: String): Boolean {
                super.shouldOverrideUrlLoading(view, urlStr)
                // In SSO mode, every URL stays in the WebView, whatever its host, so the identity
                // provider's redirects can finish.
                if (urlStr.startsWith("https://apli.chatservice.example/chat_app/wv") || ssoIdpAuth) {
                    view.loadUrl(urlStr, requestHeadersFor(urlStr))
                    return true
                } else if (urlStr.startsWith("chatapp://")) {
                    // chatapp内のリンク通知
                    val webviewActivity = activity
                    // Only a WebviewActivity host can take the link; under any other host the link
                    // is consumed and nothing happens.
                    if (webviewActivity is WebviewActivity) {
                        webviewActivity.openUrl(urlStr)
                        webviewActivity.finish()
                    }
                    return true
                } else {
                    // Any other scheme or host leaves the app through an ACTION_VIEW intent.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlStr))
                    // If no app can handle the URL, the link is ignored.
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                    }
                    return true
                }
            }
        }
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(webView: WebView,
                                           filePathCallback: ValueCallback<Array<Uri>>,
                                           fileChooserParams: FileChooserParams
            ): Boolean {

                // Answers an earlier, unanswered request with null before storing the new one, so
                // the previous callback does not stay pending.
                this@WebViewFragment.filePathCallback?.also {
                    it.onReceiveValue(null)
                    this@WebViewFragment.filePathCallback = null
                }
                this@WebViewFragment.filePathCallback = filePathCallback

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val intent = fileChooserParams.createIntent()
                    try {
                        startActivityForResult(intent, REQUEST_FILE_CHOOSER)
                        return true
                    } catch (e: ActivityNotFoundException) {
                        // No app can pick files, so the callback is dropped and false tells the
                        // WebView the request was not handled.
                        this@WebViewFragment.filePathCallback = null
                        return false
                    }
                }
                return false
            }
        }

        // The bridge is registered before the first load so the page can reach it from its first
        // script.
        if (ssoIdpAuth) {
            val context = requireContext()
            val ssoBridge = SsoHandler(context)

            webView?.addJavascriptInterface(ssoBridge, SsoHandler.jsInterfaceName)
            // The observer is tied to the view lifecycle, so it stops receiving values once the
            // view is destroyed.
            ssoBridge.samlResponse.observe(viewLifecycleOwner, SsoLoginObserver(ssoBridge, this))
            this.ssoBridge = ssoBridge
        }

        loadCurrentUrl()
        return view

    }

    internal class SsoLoginObserver(
        private val ssoBridge: SsoHandler,
        private val webViewFragment: WebViewFragment
    ) : Observer<String> {
        /**
         * Waits until the handler reports a SAML response received, then returns it under
         * "result_sso_saml_response" with RESULT_OK and closes the activity.
         */
        override fun onChanged(samlResponse: String?) {
            if (!ssoBridge.isSamlReceived) return
            val activity = webViewFragment.requireActivity()
            val data = Intent().apply {
                putExtra("result_sso_saml_response", samlResponse)
            }
            activity.setResult(Activity.RESULT_OK, data)
            activity.finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the cache through the bridge before destroy(), since that needs a WebView that
        // has not been destroyed.
        ssoBridge?.clearWebCache(webView)
        webView?.destroy()
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_FILE_CHOOSER) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                filePathCallback?.also {
                    // parseResult turns the result code and intent into the selected URIs, or null
                    // on cancel, and that value is passed to the page.
                    it.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
                    filePathCallback = null
                }

            } else {
                filePathCallbackLegacy?.let {
                    var result: Uri? = null
                    if (null != data && Activity.RESULT_OK == resultCode) {
                        result = data.data
                    }
                    it.onReceiveValue(result)
                    filePathCallbackLegacy = null
                }
            }
        }
    }

    /**
     * The access token is added only when one is stored. The package name is always sent as
     * X-BUNDLE-ID.
     */
    private fun buildRequestHeaders(): Map<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        val app = AltarexChatApplication.getInstance()
        val accessToken = mUserPrefs.getAccessToken()
        if (accessToken != null) {
            headers["X-ACCESS-TOKEN"] = accessToken
        }
        headers["X-BUNDLE-ID"] = app.packageName
        return headers
    }

    private fun requestHeadersFor(targetUrl: String): Map<String, String> {
        val headers = buildRequestHeaders()
        // The token is removed for any other origin. For example, a page on an unrelated host gets
        // only X-BUNDLE-ID.
        return if (isAccessTokenTarget(targetUrl)) headers else headers - "X-ACCESS-TOKEN"
    }

    private fun isAccessTokenTarget(targetUrl: String): Boolean {
        val target = Uri.parse(targetUrl)
        // A URL without an authority has no host, so it never gets the token.
        val host = target.host ?: return false
        val bases = listOf(
            AltarexChatApplication.getInstance().webViewUrl.toString(),
            "https://apli.chatservice.example/chat_app/wv"
        )
        return bases.any { base ->
            val baseUri = Uri.parse(base)
            host.equals(baseUri.host, ignoreCase = true) &&
                target.scheme.equals(baseUri.scheme, ignoreCase = true) &&
                target.port == baseUri.port
        }
    }

    /**
     * Reloads on becoming visible only after both a URL and a view exist, so it does nothing
     * before onCreateView.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (url != null && webView != null) {
                loadCurrentUrl()
            }
        }
    }

    fun setUrl(url: String) {
        this.url = url
    }

    /**
     * Precondition: url must be set before onCreateView or a visible reload, because the !! throws
     * on null.
     */
    private fun loadCurrentUrl() {
        webView?.let{
            it.loadUrl(url!!, requestHeadersFor(url!!))  // NOSONAR(kotlin:S6610)
        }
    }

    /**
     * Only sets url and does not load it; loading happens in onCreateView or when the fragment
     * becomes visible. The paths are built from app.webViewUrl, and a zero orderId usually means
     * no order. Targets not listed leave url unchanged.
     */
    fun navigateTo(target: LinkTarget, orderId: Long, workItemId: Long = 0L, url:String? = null) {
        val app = AltarexChatApplication.getInstance()
        val URL_PREFIX = app.webViewUrl
        when(target) {
            LinkTarget.WorkItem -> {
                this.url = "${URL_PREFIX}/my/orders/${orderId}/work_items/${workItemId}"
            }
            LinkTarget.ORDER_GANTT -> {
                // With orderId 12 and workItemId 0, url becomes
                // "<webViewUrl>/my/orders/12/work/gantt". With orderId 0, neither branch runs and
                // the previous url is kept.
                if (orderId != 0L && workItemId == 0L) {
                    // 工程表
                    this.url = "${URL_PREFIX}/my/orders/${orderId}/work/gantt"
                } else if (orderId != 0L && workItemId != 0L) {
                    // 工事
                    this.url = "${URL_PREFIX}/my/orders/${orderId}/work_items/${workItemId}"
                }
            }
            LinkTarget.ORDER_DETAIL -> {
                if (orderId != 0L) {
                    this.url = "${URL_PREFIX}/my/orders/${orderId}"
                }
            }
            LinkTarget.CLIENT_ANNOUNCEMENTS -> {
                if (orderId != 0L) {
                    this.url = "${URL_PREFIX}/my/client_announcements/${orderId}"
                }
            }
            LinkTarget.ORDER_CREATE -> {
                this.url = "${URL_PREFIX}/our/orders/new_simple"
            }
            LinkTarget.FORGETPASSWORD -> {
                this.url = "${URL_PREFIX}/password/new"
            }
            LinkTarget.CONTACT -> {
                this.url = "${URL_PREFIX}/contacts/new"
            }
            LinkTarget.PersonalSettings -> {
                this.url = ("${URL_PREFIX}${app.applicationContext.getString(R.string.wv_edit)}")
            }
            LinkTarget.NotificationSettings -> {
                this.url = ("${URL_PREFIX}${app.applicationContext.getString(R.string.wv_notification_settings)}")
            }
            LinkTarget.Terms -> {
                this.url = ("${URL_PREFIX}${app.applicationContext.getString(R.string.wv_terms)}")
            }
            LinkTarget.Privacy -> {
                this.url = ("${URL_PREFIX}${app.applicationContext.getString(R.string.wv_privacy)}")
            }
            LinkTarget.Notification -> {
                this.url = ("${URL_PREFIX}${app.applicationContext.getString(R.string.wv_notification)}")
            }
            LinkTarget.WEBVIEW -> {
                // Uses the url argument as given. A null argument makes url null, and a later load
                // then throws.
                this.url = url
            }
            LinkTarget.WEB_ANNOUNCEMENTS -> {
                this.url = ("${URL_PREFIX}${app.applicationContext.getString(R.string.wv_web_announcements)}")
            }
            LinkTarget.ORDERS_MAP -> {
                this.url = ("${URL_PREFIX}${app.applicationContext.getString(R.string.wv_orders_map)}")
            }
            LinkTarget.SSO_IDP_AUTH -> {
                // SSO mode keeps every navigation in the WebView and creates the SAML bridge in
                // onCreateView.
                ssoIdpAuth = true
                this.url = url
            }
            else -> { }
        }
    }

    /**
     * Passes zero for orderId and workItemId, so it suits targets that use the explicit url, such
     * as WEBVIEW and SSO_IDP_AUTH.
     */
    fun navigateToUrl(
        target: LinkTarget,
        url:String,
    ) {
        navigateTo(target, 0L, 0L, url)
    }
}
