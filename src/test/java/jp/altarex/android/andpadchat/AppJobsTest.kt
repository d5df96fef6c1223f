/*
 * Tests the signed-in app's settings, logout, passcode lock, error handling, deep links and links
 * to the main app. Each test signs in, launches from the splash to MainActivity and works through
 * AppHost. Screens of this app are opened and followed. Requests for other apps' screens are only
 * read with nextScreen and never hosted. Dialogs are answered through the latest shadow dialog.
 */
package jp.altarex.android.andpadchat

import android.app.KeyguardManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import io.realm.Realm
import jp.altarex.android.andpadchat.binding.FormFragmentBinding
import jp.altarex.android.andpadchat.binding.SettingBinding
import jp.altarex.android.andpadchat.models.StringValue
import jp.altarex.android.andpadchat.settings.SettingsFragment
import jp.altarex.android.andpadchat.ui.activities.MainActivity
import jp.altarex.android.andpadchat.ui.activities.MaintenanceActivity
import jp.altarex.android.andpadchat.ui.activities.PasscodeLockActivity
import jp.altarex.android.andpadchat.ui.activities.SplashActivity
import jp.altarex.android.andpadchat.ui.activities.chat.ChatDetailActivity
import jp.altarex.android.andpadchat.ui.activities.login.LoginActivity
import jp.altarex.android.andpadchat.ui.activities.webview.WebviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Jobs J24-J27, J29, J30: settings, logout, passcode lock, maintenance and HTTP errors, deep links, the main app. */
@RunWith(AppRunner::class)
class AppJobsTest {
    companion object {
        /**
         * Reading the server starts it and points the app's URLs at it before any test runs.
         */
        @BeforeClass @JvmStatic fun serve() { AppHost.server }
    }

    private val app get() = RuntimeEnvironment.getApplication() as AltarexChatApplication

    @Before fun signIn() { TestAccount.signIn() }

    /**
     * The cast fails unless the splash routes the signed-in user through to MainActivity.
     */
    private fun main() = AppHost.launch(SplashActivity::class.java).last() as MainActivity

    /**
     * Selecting the tab attaches SettingsFragment asynchronously, so the looper is idled until it
     * exists before its binding is read.
     */
    private fun settings(main: MainActivity): SettingBinding {
        main.binding!!.bottomNav.selectedItemId = R.id.navigation_settings
        AppHost.idleUntil { main.supportFragmentManager.fragments.any { it is SettingsFragment } }
        return DataBindingUtil.findBinding(main.supportFragmentManager.fragments.first { it is SettingsFragment }.requireView())!!
    }

    private fun answerYes() {
        // The latest dialog may be either the AppCompat or the framework AlertDialog, and its
        // positive button is taken from whichever it is. The 300 ms idle lets the answer's work
        // run.
        val dialog = ShadowDialog.getLatestDialog()
        ((dialog as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE) ?: (dialog as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick()
        AppHost.idleUntil(300) { false }
    }

    /** The screen the app asks Android to open next, without opening it. */
    private fun nextScreen(): Intent {
        // Consumes the request, so the next call sees the request after it. The screen itself is
        // never opened.
        assertTrue(AppHost.idleUntil { shadowOf(app).peekNextStartedActivity() != null })
        return shadowOf(app).nextStartedActivity
    }

    /**
     * Gives the URL last loaded into the screen's WebView; the cast fails if the screen is not a
     * WebviewActivity.
     */
    private fun page(activity: android.app.Activity) = shadowOf((activity as WebviewActivity).findViewById<WebView>(R.id.webview)).lastLoadedUrl

    /**
     * Opens MainActivity with a VIEW intent for url and returns the last screen reached within a
     * second.
     */
    private fun open(url: String) =
        (listOf(AppHost.open(Intent(Intent.ACTION_VIEW, Uri.parse(url), app, MainActivity::class.java))) + AppHost.follow(1000)).last()

    @Test
    fun settingsRowsDoWhatTheySay() {
        // Each row must open exactly one screen within a second: accountRow the terms page,
        // notifyRow the privacy page, and logoutRow the licenses list.
        val rows = settings(main())
        rows.accountRow.performClick()
        assertEquals(app.webViewUrl + "/terms", page(AppHost.follow(1000).single()))
        rows.notifyRow.performClick()
        assertEquals(app.webViewUrl + "/privacy", page(AppHost.follow(1000).single()))
        rows.logoutRow.performClick()
        assertTrue(AppHost.follow(1000).single() is OssLicensesMenuActivity)
        // A stored StringValue lets the test show that confirming privacyRow's dialog empties the
        // Realm data.
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.insertOrUpdate(StringValue()) } }
        rows.privacyRow.performClick()
        answerYes()
        Realm.getDefaultInstance().use { assertEquals(0, it.where(StringValue::class.java).count()) }
        assertEquals("2.17.0", rows.titleText.text.toString())
    }

    @Test
    fun logoutReturnsToLoginAndANewStartAsksToLogInAgain() {
        // After confirming licenseRow's dialog, the app must end on the login screen with no
        // token. A fresh launch must also stop at login.
        settings(main()).licenseRow.performClick()
        answerYes()
        assertTrue(AppHost.follow().last() is LoginActivity)
        assertNull(app.accessToken)
        assertTrue(AppHost.launch(SplashActivity::class.java).last() is LoginActivity)
    }

    @Test
    fun passcodeLockShowsOnReturnToTheApp() {
        // The shadow keyguard reports a secure device before notifySwitch is turned on.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).apply { setIsKeyguardSecure(true); setIsDeviceSecure(true) }
        settings(main()).notifySwitch.performClick()
        // Leaving and returning must bring PasscodeLockActivity up as the only new screen.
        AppHost.leaveAndReturn()
        assertTrue(AppHost.follow(1000).single() is PasscodeLockActivity)
    }

    @Test
    fun forbiddenLogsOutAndMaintenanceShowsItsScreen() {
        TestAccount.signIn("hanako@example.com", "password2")
        // The empty handlers swallow the request's outcome, so the test checks only the dialog it
        // triggers.
        main().client.getChatDetail("ch-taro-jiro").subscribe({}, {})
        assertTrue(AppHost.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        answerYes()
        // Confirming the dialog ends on the login screen, and that form is reused to log in while
        // the server reports maintenance.
        val form = LoginJobsTest.binding<FormFragmentBinding>(AppHost.follow().last() as LoginActivity)
        AppHost.server.maintenance = true
        // finally turns maintenance off even when the assertion fails, because the same server
        // serves the later tests.
        try {
            form.email.setText("hanako@example.com")
            form.messageInput.setText("password2")
            form.deleteButton.performClick()
            assertTrue(AppHost.follow().last() is MaintenanceActivity)
        } finally {
            AppHost.server.maintenance = false
        }
    }

    @Test
    fun deepLinksOpenTheirScreens() {
        main()
        // The chat link is checked only for the token it passes on, and ChatDetailActivity is
        // never opened.
        AppHost.open(Intent(Intent.ACTION_VIEW, Uri.parse("andpadchat://chats/ch-aoba-a"), app, MainActivity::class.java))
        assertEquals("ch-aoba-a", nextScreen().getStringExtra(ChatDetailActivity.tokenKey))
        assertEquals(app.webViewUrl + "/my/client_announcements/5", page(open("andpadchat://client_announcements/5")))
        val order = app.webViewUrl + "/my/orders/101"
        // Encoding keeps the url value's own colon and slashes inside the query parameter.
        assertEquals(order, page(open("andpadchat://webview?url=" + Uri.encode(order) + "&title=%E6%A1%88%E4%BB%B6")))
    }

    @Test
    fun mainAppOpensAnOrderOrItsStorePage() {
        val rows = settings(main())
        rows.aboutRow.performClick()
        answerYes()
        // With the package missing, the row asks for its store page. After the package is
        // installed, the same row opens it by its scheme.
        assertEquals("market://details?id=jp.altarex.android", nextScreen().dataString)
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "jp.altarex.android" })
        rows.aboutRow.performClick()
        assertEquals("altarex://", nextScreen().dataString)
        val order = Intent(Intent.ACTION_VIEW, Uri.parse("altarex://orders/101"))
        // Resolving the order intent to an activity of that package lets the chat's info button
        // open it.
        shadowOf(app.packageManager).addResolveInfoForIntent(order, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "jp.altarex.android"; name = "Orders" } })
        // Android ties an activity's context to its display; the room measures it.
        System.setProperty("robolectric.createActivityContexts", "true")
        // The property is set only while the chat screen is built and cleared in finally, so later
        // screens keep the default contexts.
        val chat = try { AppHost.open(Intent(app, ChatDetailActivity::class.java).putExtra(ChatDetailActivity.tokenKey, "ch-aoba-a")) as ChatDetailActivity }
            finally { System.clearProperty("robolectric.createActivityContexts") }
        // chat is filled once the detail arrives from the server, and only then is the info button
        // tapped.
        assertTrue(AppHost.idleUntil { chat.chat != null })
        chat.binding!!.infoButton.performClick()
        assertEquals(order.data, nextScreen().data)
    }
}
