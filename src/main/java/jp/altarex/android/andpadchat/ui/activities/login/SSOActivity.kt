/*
 * Runs a sign-in screen for IdP-initiated SSO. SsoViewModel reports results through
 * ssoResultLiveData, and this activity turns each one into an error dialog, a WebView opened on
 * the IdP sign-in URL, or account routing. The WebView returns a SAML response through
 * onActivityResult under request code 1. That response goes to viewModel.loginWithSaml, whose
 * assertion result sends the account to password reset, MFA or the main screen. The view model's
 * ssoInfo links these steps, and it is written to and read back from the instance-state bundle so
 * the flow survives recreation.
 */
package jp.altarex.android.andpadchat.ui.activities.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.OnBalloonClickListener
import jp.altarex.android.andpadchat.AltarexChatApplication
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.ActivitySsoBinding
import jp.altarex.android.andpadchat.libs.chat.LinkTarget
import jp.altarex.android.andpadchat.libs.event.ChatStateHolder
import jp.altarex.android.andpadchat.libs.event.StatusHolder
import jp.altarex.android.andpadchat.libs.utils.AuthPreferences
import jp.altarex.android.andpadchat.models.LoginAction
import jp.altarex.android.andpadchat.models.Account
import jp.altarex.android.andpadchat.models.SsoInfo
import jp.altarex.android.andpadchat.ui.activities.BaseActivity
import jp.altarex.android.andpadchat.ui.activities.MainActivity
import jp.altarex.android.andpadchat.ui.activities.webview.WebviewActivity
import jp.altarex.android.andpadchat.viewmodel.SsoResult
import jp.altarex.android.andpadchat.viewmodel.SsoViewModel
import org.greenrobot.eventbus.Subscribe

/**
 * [jp.altarex.android.andpadchat.viewmodel.SsoViewModel] を使用した、IdP起点のSSO認証のための画面
 */
class SSOActivity : BaseActivity(), SsoViewModel.SsoEvents  {

    /**
     * Inflated in onCreate. onSubmit uses its clientIdentifyCodeQuestion view as the balloon's
     * anchor.
     */
    private lateinit var binding: ActivitySsoBinding
    /**
     * Tip for the client identify code. onSubmit shows or hides it, and tapping it dismisses it.
     */
    private lateinit var balloon: Balloon

    private lateinit var authPrefs: AuthPreferences
    /**
     * Built with a direct constructor call in onCreate, so each recreation gets a new instance,
     * and ssoInfo must be carried over by hand through the saved-state bundle.
     */
    private lateinit var viewModel: SsoViewModel

    companion object Launcher {

        /**
         * Plain explicit intent with no extras.
         */
        fun createIntent(context: Context): Intent = Intent(context, SSOActivity::class.java)

        /**
         * Bundle key for an array of three strings: url, client identify code, request id.
         */
        private const val KEY_SSO_INFO = "sso_info"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        authPrefs = AuthPreferences(this)
        // Created before the saved-state restore below, because the restore writes into this
        // instance.
        viewModel = SsoViewModel(authProvider, authPrefs, compositeDisposable)
        // A sign-in page opened before recreation answers with the request it was opened for.
        savedInstanceState?.getStringArray(KEY_SSO_INFO)?.let { (url, code, requestId) ->
            viewModel.ssoInfo = SsoInfo(url, code, requestId)
        }
        // Builds the balloon before the layout is set, since the balloon only needs its anchor
        // view when it is shown.
        setupBalloon()

        binding = DataBindingUtil.setContentView(this, R.layout.activity_sso)
        binding.viewModel = viewModel
        // Exposes this activity to the layout's bindings as its handler.
        binding.handler = this

        initToolbarWithUpNavigation(binding.toolbar)

        // The observer is tied to this activity's lifecycle. An invalid-input result shows a
        // fixed-title dialog and then moves focus to the matching input field.
        viewModel.ssoResultLiveData.observe(this, Observer {
            when (it) {
                is SsoResult.InvalidEmail -> {
                    showErrorDialog(it.messageId)
                    binding.bodyInput.requestFocus()
                }
                is SsoResult.InvalidClientIdentifyCode -> {
                    showErrorDialog(it.messageId)
                    binding.titleInput.requestFocus()
                }
                is SsoResult.SuccessSSO -> {
                    // Opens the sign-in page at the URL carried by the result. Its answer comes
                    // back in onActivityResult.
                    startSsoWebview(it.ssoInfo.url)
                }
                is SsoResult.SuccessSAMLAssertion -> {
                    applyUser(it.profile)
                }
            }
        })

        // Runs last, once the binding and the observer are in place.
        viewModel.loadSavedAuth()
    }

    private fun setupBalloon() {
        balloon = Balloon.Builder(this).apply {
            setArrowSize(10)
            setWidth(240)
            setArrowPosition(0.5f)
            setCornerRadius(4f)
            setAlpha(1f)
            setPaddingTop(8)
            setPaddingBottom(8)
            setPaddingLeft(16)
            setPaddingRight(16)
            setTextResource(R.string.sso_balloon_client_identify_code)
            setTextColorResource(R.color.black222)
            setTextSize(15f)
            setTextGravity(19)
            setBackgroundColorResource(R.color.white)
            setBalloonAnimation(BalloonAnimation.FADE)
            setMargin(4)
            setElevation(2)
            // Ties the balloon to this activity's lifecycle.
            setLifecycleOwner(this@SSOActivity)
        }.build().also {
            // The listener reads the balloon field. That is fine because it only runs on a tap,
            // which happens after the field has been assigned.
            it.setOnBalloonClickListener(object : OnBalloonClickListener {
                override fun onBalloonClick(view: View) {
                    balloon.dismiss()
                }
            })
        }
    }

    private fun applyUser(user: Account) {
        val app = AltarexChatApplication.getInstance()
        when {
            // passwordExpired is nullable, and only an explicit true takes this branch. This
            // branch does not finish the activity, so it stays on the back stack.
            user.passwordExpired == true -> {
                app.saveAccessToken(user.accessToken)
                startActivity(PasswordResetActivity.buildIntent(this))
            }
            user.useMfa -> {
                // Here the access token goes into pendingChatId rather than through
                // saveAccessToken. MainActivity is handed to MFAActivity as the intent to start
                // after it completes.
                app.pendingChatId = user.accessToken
                val autoSubmissionRoute = Intent(this, MainActivity::class.java)
                val intent =
                    MFAActivity.buildIntent(
                        context = this,
                        profile = user,
                        scene = LoginAction.LOGIN,
                        intentAfterComplete = autoSubmissionRoute
                    )
                startActivity(intent)
                setResult(Activity.RESULT_OK)
                finish()
            }
            else -> {
                app.saveAccessToken(user.accessToken)
                // Navigates only when userPrefs reports a token after the save. Otherwise the
                // screen stays open with no further action.
                if (userPrefs.hasAccessToken()) {
                    val intent = Intent(this, MainActivity::class.java)
                    startActivity(intent)
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    /**
     * SSO認証画面を起動する。
     */
    private fun startSsoWebview(ssoUrl: String) {
        val intent = Intent(this, WebviewActivity::class.java)
        WebviewActivity.Companion.run {
            intent.putExtra(
                TITLE_KEY,
                getString(R.string.sso_title)
            )
            intent.putExtra(URL_KEY, ssoUrl)
            intent.putExtra(
                WEBVIEW_TYPE_KEY,
                LinkTarget.SSO_IDP_AUTH.int
            )

        }
        // Request code 1 is the value onActivityResult checks.
        startActivityForResult(intent, 1)
    }

    // --> data binding

    /**
     * エラー発生時にダイアログを表示する
     */
    override fun onErrorHandleEvent(event: StatusHolder): Boolean {
        // Returns true in every case: either super handled the event, or the dialog below handles
        // it.
        var handled = super.onErrorHandleEvent(event)
        if (!handled) {
            val status = event.status
            showErrorDialog(status.errorTitle, status.errorMessage)
            handled = true
        }
        return handled
    }

    /**
     * Opens the terms-of-service WebView and expects no result.
     */
    override fun onCancel() {
        val intent = Intent(this@SSOActivity, WebviewActivity::class.java)
        WebviewActivity.Companion.run {
            intent.putExtra(
                WEBVIEW_TYPE_KEY,
                LinkTarget.Terms.int
            )
            intent.putExtra(
                TITLE_KEY,
                getString(R.string.terms_of_service)
            )
        }
        startActivity(intent)
    }

    /**
     * Opens the privacy-policy WebView and expects no result.
     */
    override fun onLoginStarted() {
        val intent = Intent(this, WebviewActivity::class.java)
        WebviewActivity.Companion.run {
            intent.putExtra(
                WEBVIEW_TYPE_KEY,
                LinkTarget.Privacy.int
            )
            intent.putExtra(
                TITLE_KEY,
                getString(R.string.privacy_policy)
            )
        }
        startActivity(intent)
    }

    override fun onSubmit() {
        // Each call flips the balloon: shown under the question view, or dismissed.
        if (!balloon.isShowing) {
            balloon.showAlignBottom(binding.clientIdentifyCodeQuestion)
        } else {
            balloon.dismiss()
        }
    }

    /**
     * ユーザー情報・状態更新
     */
    @Suppress("UNUSED_PARAMETER")
    @Subscribe
    override fun onChangedUserStateEvent(event: ChatStateHolder) {
        // この画面では何もしない
    }

    /**
     * Webviewからの結果を処理
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // A null intent or a missing extra both become an empty string, which is ignored.
            val result = data?.getStringExtra("result_sso_saml_response") ?: ""
            if (result.isEmpty()) {
                return
            }
            // SAML認証を実施する
            if (viewModel.ssoInfo != null) {
                // Runs only while ssoInfo is set, for example after it has been restored in
                // onCreate.
                viewModel.loginWithSaml(result)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.ssoInfo?.let {
            // The order url, code, requestId must match the destructuring in onCreate. When
            // ssoInfo is null, nothing is saved.
            outState.putStringArray(KEY_SSO_INFO, arrayOf(it.url, it.clientIdentifyCode, it.ssoRequestId))
        }
    }

    /**
     * Overload used for input errors, with a fixed title and a single button that only closes the
     * dialog.
     */
    private fun showErrorDialog(@StringRes res: Int) {
        val builder = AlertDialog.Builder(this).apply {
            setTitle(R.string.sso_error_input)
            setMessage(res)
            setPositiveButton(R.string.sso_error_button_yes, null)
        }
        builder.show()
    }
}
