/*
 * Serves as the shared base for the app's screens, wiring dependency injection, event-bus
 * handling, error dialogs, passcode locking, deep-link routing and logout. onCreate injects the
 * persistent fields through a lazily built activity component, so those lateinit fields are usable
 * only after super.onCreate. Each instance listens on the default EventBus only between onResume
 * and onPause, where status, resume and auth-state events arrive. Deep links mark the passcode as
 * verified and then post a delayed resume event, so the passcode check that follows sees the flag
 * and skips the lock. Logout clears local data, then posts a Logout event that finishes every
 * listening screen.
 */
package jp.altarex.android.andpadchat.ui.activities

import android.app.AlertDialog
import android.app.KeyguardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import java.net.URLDecoder
import jp.altarex.android.andpadchat.AltarexChatApplication
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.api.AuthApi
import jp.altarex.android.andpadchat.api.ChatRepository
import jp.altarex.android.andpadchat.libs.chat.AuthEvent
import jp.altarex.android.andpadchat.libs.chat.HttpStatus
import jp.altarex.android.andpadchat.libs.chat.LinkTarget
import jp.altarex.android.andpadchat.libs.di.ActivityComponent
import jp.altarex.android.andpadchat.libs.di.ActivityModule
import jp.altarex.android.andpadchat.libs.event.ChatStateHolder
import jp.altarex.android.andpadchat.libs.event.AppResumeEvent
import jp.altarex.android.andpadchat.libs.event.StatusHolder
import jp.altarex.android.andpadchat.libs.utils.UserPreferences
import jp.altarex.android.andpadchat.models.Device
import jp.altarex.android.andpadchat.services.firebase.AltarexChatFirebaseMessagingService
import jp.altarex.android.andpadchat.ui.activities.chat.ChatDetailActivity
import jp.altarex.android.andpadchat.ui.activities.webview.WebviewActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import timber.log.Timber
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

abstract class BaseActivity: AppCompatActivity() {

    /**
     * The home (up) button is treated as a back press; the superclass result is still returned, so
     * default menu handling is kept for subclasses.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    //ダイアログ表示中フラグ
    private var dialogShowing = false

    //Persistent data
    lateinit var compositeDisposable: CompositeDisposable
    /**
     * These fields and compositeDisposable are filled by injectBaseActivity in onCreate; reading
     * them earlier throws UninitializedPropertyAccessException, and onDestroy assumes
     * compositeDisposable was set.
     */
    lateinit var userPrefs: UserPreferences
    lateinit var client: ChatRepository
    lateinit var authProvider: AuthApi

    //内部データ
    private var passcodeVerified = false
    /**
     * Built once on first request and then reused; exposed as a field as well as through
     * getActivityComponent.
     */
    @JvmField var activityComponent: ActivityComponent? = null
    /**
     * Compared with each incoming deep link so an identical URL is not routed twice; a null url
     * clears it.
     */
    private var lastHandledUrl: String? = null

    companion object {
        /**
         * Request code that ties the passcode screen's result back to onActivityResult.
         */
        private const val REQUEST_CHECK_PASSCODE = 11
    }

    fun getActivityComponent(): ActivityComponent? {
        if (activityComponent == null) {
            // Stays null if the application has no appComponent, in which case onCreate skips
            // injection and the next call tries again.
            activityComponent = (application as AltarexChatApplication).appComponent?.createActivityComponent(ActivityModule(this))
        }
        return activityComponent
    }

    private fun startPasscodeLock() {
        startActivityForResult(PasscodeLockActivity.newIntent(this), REQUEST_CHECK_PASSCODE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs right after super.onCreate so subclasses can use the injected fields in
        // their own onCreate.
        getActivityComponent()?.let {
            //アクティビティコンポーネントでInjectする
            it.injectBaseActivity(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // パスコード確認済み
        if (requestCode == REQUEST_CHECK_PASSCODE && resultCode == 12) {
            // Only a result of 12 for this request counts as passing the lock; any other result
            // leaves the flag false, so the next resume event asks again.
            passcodeVerified = true
        }
    }

    override fun onResume() {
        super.onResume()
        // Registering here and unregistering in onPause keeps only the foreground screen reacting
        // to bus events and keeps register and unregister calls paired.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
        // Resetting on pause means every return to the foreground needs a fresh passcode result or
        // deep-link mark.
        passcodeVerified = false
    }

    override fun onDestroy() {
        // clear disposes pending subscriptions such as the logout call, so their callbacks do not
        // run after this screen is destroyed.
        compositeDisposable.clear()
        super.onDestroy()
    }

    fun showDialog(builder: android.app.AlertDialog.Builder) {
        runOnUiThread {
            // Nothing is shown while the activity is finishing, and any exception from show is
            // swallowed, so the dialog can silently fail to appear.
            if (!isFinishing) {
                try {
                    builder.create().show()
                } catch (e: Exception) {}
            }
        }
    }


    /*
     * replaceFragment
     * 指定したレイアウト上でフラグメントを置き換える
     */

    fun replaceFragment(fragment: Fragment?, layoutId: Int) {
        fragment?.let {
            val manager = supportFragmentManager
            val fragmentTransaction = manager.beginTransaction()
            // The fragment's simple class name becomes its tag, so a lookup by tag finds the
            // latest fragment of that class; commit schedules the change rather than applying it
            // at once.
            fragmentTransaction.replace(layoutId, fragment, fragment.javaClass.simpleName)
            fragmentTransaction.commit()
        }
    }
    /*
    * initToolbarWithUpNavigation
    * tool barにupナビゲイションを設置する
    */

    fun initToolbarWithUpNavigation(toolbar: Toolbar) {
        // The toolbar's current title is copied to the action bar and the up arrow is shown; its
        // press reaches onOptionsItemSelected and acts as back.
        setSupportActionBar(toolbar)
        val action = supportActionBar
        action?.let {
            it.setTitle(toolbar.title)
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.setDisplayShowTitleEnabled(true)
            it.setHomeButtonEnabled(true)
        }
    }

    /*
 * initToolbarWithoutUpNavigation
 * tool barにupナビゲイションを設置しない
 */

    fun initToolbarWithoutUpNavigation(toolbar: Toolbar?) {
        setSupportActionBar(toolbar)
        val action = supportActionBar
        action?.let {
            it.setTitle(toolbar?.title)
            it.setDisplayHomeAsUpEnabled(false)
            it.setDisplayShowHomeEnabled(true)
            it.setDisplayShowTitleEnabled(true)
            it.setHomeButtonEnabled(true)
        }
    }

    /**
     * Same setup as initToolbarWithUpNavigation but accepts a null toolbar, in which case the
     * action bar gets a null title.
     */
    fun initToolbar(toolbar: Toolbar?) {
        setSupportActionBar(toolbar)
        val action = supportActionBar
        action?.let {
            it.setTitle(toolbar?.title)
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.setDisplayShowTitleEnabled(true)
            it.setHomeButtonEnabled(true)
        }
    }

    /** showErrorDialog
     * エラーダイアログの表示
     */
     fun showErrorDialog(title: String,
                         message: String,
                         listener: DialogInterface.OnClickListener? = null
     ) {
        // dialogShowing keeps at most one dialog from this method on screen; an error arriving
        // while one is visible is dropped, not queued.
        if (!dialogShowing && !isFinishing) {
            dialogShowing = true

            val builder = AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.yes) { dialog, which ->
                    dialogShowing = false
                    // The flag is cleared before the caller's listener runs, so a listener that
                    // raises another error can show a new dialog.
                    listener?.onClick(dialog, which)
                }
                .setOnDismissListener {
                    // Clearing on dismiss as well covers closing by back or an outside touch,
                    // where the positive button never fires.
                    dialogShowing = false
                }
            showDialog(builder)
        }
    }

    open fun openUrl(url: String) {
        handleDeepLink(url, null)
    }

    /**
     * Maps the status in a StatusHolder to a reaction: upgrade required opens the store page for
     * this package, forbidden and precondition failed log out after confirmation, service
     * unavailable opens the maintenance screen, and unlisted statuses do nothing.
     */
    @Subscribe
    open fun onErrorHandleEvent(holder: StatusHolder): Boolean {
        when(holder.status) {
            HttpStatus.UPGRADE_REQUIRED -> {
                //アプリのアップグレード
                //playストアに飛ばす
                showErrorDialog(holder.status.errorTitle, holder.status.errorMessage,
                    DialogInterface.OnClickListener { _, _ ->
                        openPlayStore(this, packageName)
                    })
            }
            HttpStatus.FORBIDDEN ->
                //認証エラー
                //ログアウトする
                showErrorDialog(holder.status.errorTitle, holder.status.errorMessage,
                                DialogInterface.OnClickListener { _, _ ->
                                    logoutFromError()
                                })
            HttpStatus.PRECONDITION_FAILED ->
                //pre conditionが揃っていない
                showErrorDialog(holder.status.errorTitle, holder.status.errorMessage,
                                DialogInterface.OnClickListener { _, _ ->
                                    logoutFromError()
                                })
            HttpStatus.NOT_FOUND,
            HttpStatus.NOT_SIGNIN ->
                showErrorDialog(holder.status.errorTitle, holder.status.errorMessage)
            HttpStatus.INTERNAL_SERVER_ERROR,
            HttpStatus.UNPROCESSABLE_ENTITY ->
                showErrorDialog(holder.status.errorTitle, holder.status.errorMessage)
            HttpStatus.GATEWAY_TIMEOUT ->
                showErrorDialog(holder.status.errorTitle, holder.status.errorMessage)

            // メンテナンス中処理
            HttpStatus.SERVICE_UNAVAILABLE -> {
                // SINGLE_TOP reuses the maintenance screen when it is already on top, so repeated
                // unavailable responses do not stack copies.
                val intent = Intent(this, MaintenanceActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                }
                startActivity(intent)
            }
            else -> {}
        }
        // Returns whether an error dialog is showing after handling; for service unavailable or an
        // unlisted status this only reflects a dialog that was already open.
        return dialogShowing
    }

    @Subscribe
    open fun onAppResume(holder: AppResumeEvent) {

        // パスコードの設定状態とシステム端末の設定状態に不整合がないか確認
        val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
        // With no secure device lock screen, an enabled passcode setting is switched off and no
        // lock is shown this time; for example enabled true with an insecure keyguard becomes
        // false and returns. A missing KeyguardManager skips this check.
        if (keyguardManager != null && !keyguardManager.isKeyguardSecure) {
            if (userPrefs.isPasscodeLockEnabled) {
                userPrefs.isPasscodeLockEnabled = false
                return
            }
        }

        if (!userPrefs.isPasscodeLockEnabled)
            return

        // ディープリンクで開かれた場合はパスコードチェック処理を行わない
        val isDeepLink = intent.action == Intent.ACTION_VIEW || intent.getBooleanExtra("is_deep_link", false)

        // The lock starts only when neither onActivityResult nor markPasscodeVerified has set the
        // flag since the last pause and the launch intent is neither ACTION_VIEW nor carries
        // is_deep_link.
        if (!passcodeVerified && !isDeepLink)
            startPasscodeLock()

    }

    fun isAltarexAppInstalled(): Boolean {
        return try {
            // NameNotFoundException means the package is absent, giving false.
            packageManager.getPackageInfo("jp.altarex.android", PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun openPlayStore(context: Context, targetPackage: String) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            // Builds a market URI for the given package; if no app handles it, startActivity
            // throws and the error is only printed. NEW_TASK lets a non-activity context start it.
            data = Uri.parse("market://details?id=" + targetPackage)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logoutFromError() {
        logout()
    }

    @Subscribe
    open fun onChangedUserStateEvent(event: ChatStateHolder) {
        when (event.state) {
            AuthEvent.Logout -> {
                finish()
            }
            else -> {}
        }
    }

    /**
     * The local database is cleared at once, while session, preferences and the device record are
     * cleared only after the server logout succeeds; on error the failure is only logged and those
     * stay as they were.
     */
    fun logout() {
        AltarexChatApplication.instance.clearRealm()
        val d = authProvider.logout()
            .subscribe({
                val application = AltarexChatApplication.instance
                application.clearSession()
                application.resetPreferences()

                val applicationContext = this@BaseActivity.applicationContext
                Device.removeDevice(applicationContext)

                // Every registered screen, this one included, finishes on this event through
                // onChangedUserStateEvent.
                EventBus.getDefault().post(ChatStateHolder(AuthEvent.Logout))
            }, ErrorLogConsumer

            )

        // Held so onDestroy can dispose the call if the screen goes away before it completes.
        compositeDisposable.add(d)
    }

    fun handleDeepLink(url: String?, schema: String?) {
        // A null url resets lastHandledUrl and routes nothing.
        url ?: run {
            lastHandledUrl = null
            return
        }
        //同じURLは処理しない
        if (url == lastHandledUrl)
            return

        val uri = Uri.parse(url)

        //UriにAuthorityが含まれていない場合処理をしない
        uri ?: return
        // URIs without an authority, such as a bare path, are ignored before the passcode flag is
        // touched.
        uri.authority ?: return


        // With the flag set, the delayed AppResumeEvent reaches onAppResume with passcodeVerified
        // true, so the linked screen is not covered by the lock.
        markPasscodeVerified()

        // パスコードチェック済みにして、復帰イベントは擬似的に遅延させて送る
        Handler().postDelayed(ResumeEventRunnable, 500)

        if (uri.authority == "chats") {
            val chatId = uri.lastPathSegment
            val intent = Intent(this, ChatDetailActivity::class.java).apply {
                putExtra(ChatDetailActivity.tokenKey, chatId)
            }
            startActivity(intent)

            //通知済みリストからId削除
            AltarexChatFirebaseMessagingService.clearNotifications(this, url)
        }

        if (uri.authority == "client_announcements") {
            val id = uri.pathSegments[0].toLong()
            val intent = Intent(this, WebviewActivity::class.java).apply {
                putExtra(WebviewActivity.WEBVIEW_TYPE_KEY, LinkTarget.CLIENT_ANNOUNCEMENTS.int)
                putExtra(WebviewActivity.ID_KEY, id)
                putExtra(WebviewActivity.TITLE_KEY, getString(R.string.notification_from_company))
            }
            startActivity(intent)
        }

        // 外部webview
        if (uri.authority == "webview" && Uri.decode(uri.getQueryParameter("url") ?: "").startsWith(AltarexChatApplication.instance.webViewUrl)) {
            // Reached only when the decoded url parameter starts with the app's webViewUrl; any
            // other target opens nothing. A title that fails to decode, including a missing one,
            // is logged and replaced by an empty string.
            val webviewUrl = Uri.decode(uri.getQueryParameter("url"))
            val titleRaw = uri.getQueryParameter("title")
            val title = try { URLDecoder.decode(titleRaw, "UTF-8") }
            catch (e: Exception) { Timber.e(e); "" } // エラーはログだけ出す
            val intent = Intent(this, WebviewActivity::class.java).apply {
                putExtra(WebviewActivity.WEBVIEW_TYPE_KEY, LinkTarget.WEBVIEW.int)
                putExtra(WebviewActivity.URL_KEY, webviewUrl)
                putExtra(WebviewActivity.TITLE_KEY, title)
            }
            startActivity(intent)
        }
    }

    /** Called by screens once their own fields are injected. */
    open fun afterInjection() {}

    /**
     * Lets subclasses and deep-link handling skip the lock until the next onPause.
     */
    fun markPasscodeVerified() {
        passcodeVerified = true
    }

    /**
     * One shared instance; posting it again adds another delayed run rather than replacing an
     * earlier one.
     */
    private object ResumeEventRunnable: Runnable {
        override fun run() {
            EventBus.getDefault().post(AppResumeEvent())
        }
    }

    /**
     * Shared error callback for subscriptions; it only logs the throwable.
     */
    private object ErrorLogConsumer: Consumer<Throwable> {
        override fun accept(e: Throwable) {
            Timber.e(e)
        }
    }

}
