/*
 * Drives the login flows through the real screens. Each test starts from AppHost.freshProcess and
 * launches SplashActivity, then fills and taps views through their data bindings. AppHost.follow
 * collects the activities that follow. The assertions check which screen ends each flow and what
 * the test server recorded, such as a sent MFA code or a changed password. logIn is the shared
 * path from a fresh start to the screens after the login button, and both SSO tests use
 * signInWithSso, with and without a recreation of the sign-in screen.
 */
package jp.altarex.android.andpadchat

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.ViewGroup
import android.webkit.WebView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import jp.altarex.android.andpadchat.binding.FormFragmentBinding
import jp.altarex.android.andpadchat.binding.MfaActivityBinding
import jp.altarex.android.andpadchat.binding.PasswordResetBinding
import jp.altarex.android.andpadchat.binding.ResetCompletePasswordBinding
import jp.altarex.android.andpadchat.binding.ActivitySsoBinding
import jp.altarex.android.andpadchat.libs.enummap.SsoHandler
import jp.altarex.android.andpadchat.ui.activities.MainActivity
import jp.altarex.android.andpadchat.ui.activities.SplashActivity
import jp.altarex.android.andpadchat.ui.activities.login.LoginActivity
import jp.altarex.android.andpadchat.ui.activities.login.MFAActivity
import jp.altarex.android.andpadchat.ui.activities.login.PasswordResetActivity
import jp.altarex.android.andpadchat.ui.activities.login.SSOActivity
import jp.altarex.android.andpadchat.ui.activities.webview.WebviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs J1-J6: start routing, log in, MFA, SSO, expired password, web pages. */
@RunWith(AppRunner::class)
class LoginJobsTest {
    companion object {
        /**
         * Reading AppHost.server starts the server on first use and points the app's URLs at it
         * before any test of the class runs.
         */
        @BeforeClass @JvmStatic fun serve() { AppHost.server }

        /**
         * The layout's root is the first child of the content view. A missing binding fails here
         * with a null error, and a wrong T fails where the result is used.
         */
        fun <T : ViewDataBinding> binding(activity: Activity): T =
            DataBindingUtil.findBinding(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))!!

        /** Types into the login screen and taps the login button; returns the screens that follow. */
        fun logIn(email: String, password: String): List<Activity> {
            // launch returns the splash and all it started. The last is the login screen only
            // while no token is stored, as after freshProcess.
            val login = AppHost.launch(SplashActivity::class.java).last() as LoginActivity
            val form = binding<FormFragmentBinding>(login)
            form.email.setText(email)
            form.messageInput.setText(password)
            // This button submits the form; the screens it leads to are collected by follow below.
            form.deleteButton.performClick()
            // The login screen leads the list, so first() is LoginActivity and last() is where the
            // login ended.
            return listOf(login) + AppHost.follow()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication() as AltarexChatApplication

    @Before fun freshProcess() = AppHost.freshProcess()

    @Test
    fun freshStartAsksToLogInAndAStoredTokenOpensTheChatList() {
        assertTrue(logIn("taro@example.com", "password1").first() is LoginActivity)
        // The token stored by the first login is still there for this launch, as freshProcess runs
        // only before each test.
        val again = AppHost.launch(SplashActivity::class.java)
        assertTrue(again.last() is MainActivity)
    }

    /** A stored token whose profile can't be had: the message stays up, and its close asks once to log in. */
    @Test
    fun aProfileThatFailsToLoadIsToldBeforeTheLoginScreen() {
        // A stored token that the server does not know makes the splash fail when it loads the
        // profile.
        app.saveAccessToken("no-such-token")
        val splash = AppHost.launch(SplashActivity::class.java).single()
        val told = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(told.isShowing)
        told.dismiss()
        val next = AppHost.follow()
        assertTrue(splash.isFinishing)
        // Exactly one LoginActivity follows closing the message; two would mean the login was
        // asked for twice.
        assertEquals(listOf(LoginActivity::class.java), next.map { it.javaClass })
    }

    @Test
    fun goodLoginReachesTheChatList() {
        val screens = logIn("hanako@example.com", "password2")
        assertTrue(screens.last() is MainActivity)
        assertEquals("佐藤 花子", app.user?.name)
    }

    @Test
    fun emptyEmailAndWrongPasswordShowTheirMessages() {
        val login = AppHost.launch(SplashActivity::class.java).last() as LoginActivity
        val form = binding<FormFragmentBinding>(login)
        form.deleteButton.performClick()
        // An empty email is refused at once, with no wait for the server.
        assertEquals(login.getString(R.string.error_field_required), form.email.error)
        form.email.setText("taro@example.com")
        form.messageInput.setText("wrong")
        // The old error is cleared so that the wait below ends only when the server's refusal sets
        // a new one.
        form.email.error = null
        form.deleteButton.performClick()
        assertTrue(AppHost.idleUntil { form.email.error != null })
        assertEquals(login.getString(R.string.authentication_error), form.email.error)
        // A refused login starts no screen.
        assertNull(shadowOf(app).peekNextStartedActivity())
    }

    @Test
    fun mfaUserGetsInWithTheCodeAndNotWithAWrongOne() {
        val mfa = logIn("ichiro@example.com", "password3").last() as MFAActivity
        // The server records the code it sent to user 3; it is read back for the second try.
        assertTrue(AppHost.idleUntil { AppHost.server.sentCodes[3L] != null })
        val screen = binding<MfaActivityBinding>(mfa)
        // The button that says so verifies the code.
        assertEquals("認証する", screen.verifyButton.text.toString())
        screen.pinView.setText("000000")
        screen.verifyButton.performClick()
        // The refusal is given time to arrive before follow checks that no screen opened and a
        // toast was shown.
        AppHost.idleUntil(2000) { false }
        assertTrue(AppHost.follow(1000).isEmpty())
        assertNotNull(ShadowToast.getTextOfLatestToast())
        screen.pinView.setText(AppHost.server.sentCodes[3L])
        screen.verifyButton.performClick()
        assertTrue(AppHost.follow().last() is MainActivity)
    }

    @Test
    fun expiredPasswordIsChanged() {
        val reset = logIn("jiro@example.com", "password4").last() as PasswordResetActivity
        val fragment = reset.supportFragmentManager.findFragmentById(R.id.content_view)!!
        val form = DataBindingUtil.findBinding<PasswordResetBinding>(fragment.requireView())!!
        form.passwordInput.setText("newpassword4")
        form.emailInput.setText("newpassword4")
        form.submitButton.performClick()
        // The fragment in content_view is replaced; the completion screen is told apart by the
        // type of its binding.
        assertTrue(AppHost.idleUntil { reset.supportFragmentManager.findFragmentById(R.id.content_view)?.view?.let { DataBindingUtil.findBinding<ViewDataBinding>(it) } is ResetCompletePasswordBinding })
        val done = DataBindingUtil.findBinding<ResetCompletePasswordBinding>(reset.supportFragmentManager.findFragmentById(R.id.content_view)!!.requireView())!!
        done.submitButton.performClick()
        assertTrue(AppHost.follow().last() is MainActivity)
        // The server's own user record must hold the new password, not only the app.
        assertEquals("newpassword4", AppHost.server.store.users.first { it.id == 4L }.password)
    }

    @Test
    fun ssoCompletesWhenTheBridgeHandsOverTheSamlResponse() = signInWithSso(turned = false)

    @Test
    fun ssoCompletesWhenTheDeviceTurnedWhileTheSignInPageWasOpen() = signInWithSso(turned = true)

    /**
     * The SSO path stops at a web page. The page is fetched over HTTP from the URL the WebView was
     * given, and its text is handed to the SsoHandler JavaScript interface as the page itself
     * would.
     */
    private fun signInWithSso(turned: Boolean) {
        val login = AppHost.launch(SplashActivity::class.java).last() as LoginActivity
        binding<FormFragmentBinding>(login).titleText.performClick()
        val sso = AppHost.follow().single() as SSOActivity
        val form = binding<ActivitySsoBinding>(sso)
        form.bodyInput.setText("taro@example.com")
        form.titleInput.setText("yamada")
        form.submitButton.performClick()
        val web = AppHost.follow().single() as WebviewActivity
        val webView = web.findViewById<WebView>(R.id.webview)!!
        val page = java.net.URL(shadowOf(webView).lastLoadedUrl).readText()
        (shadowOf(webView).getJavascriptInterface(SsoHandler.jsInterfaceName) as SsoHandler).parseSsoSamlResponse(page)
        assertTrue(AppHost.idleUntil { web.isFinishing })
        // The intent the SSO screen started for a result is needed so that receiveResult can match
        // the answer to its request.
        val asked = shadowOf(sso).nextStartedActivityForResult.intent
        // A turn of the device makes the sign-in screen again.
        val answered = if (turned) AppHost.recreate() else sso
        // Robolectric does not route the finished web screen's result back, so its code and intent
        // are delivered by hand.
        shadowOf(answered).receiveResult(asked, shadowOf(web).resultCode, shadowOf(web).resultIntent)
        assertTrue(AppHost.follow().last() is MainActivity)
    }

    @Test
    fun forgotPasswordContactTermsAndPrivacyOpenTheirPages() {
        val login = AppHost.launch(SplashActivity::class.java).last() as LoginActivity
        val form = binding<FormFragmentBinding>(login)
        val base = app.webViewUrl
        // Each pair is a login-screen button and the path its page must load under webViewUrl.
        for ((button, path) in listOf(form.editButton to "/password/new", form.sendButton to "/contacts/new",
                form.closeButton to "/terms", form.saveButton to "/privacy")) {
            button.performClick()
            val web = AppHost.follow().single() as WebviewActivity
            val webView = web.findViewById<WebView>(R.id.webview)!!
            assertEquals(base + path, shadowOf(webView).lastLoadedUrl)
            // The WebView must be given the app's package name in the X-BUNDLE-ID header.
            assertEquals(app.packageName, shadowOf(webView).lastAdditionalHttpHeaders["X-BUNDLE-ID"])
        }
    }
}
