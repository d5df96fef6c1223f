/*
 * Login screen that binds an injected LoginViewModel to the layout and acts as its listener,
 * turning each callback into navigation. A successful login branches three ways: an expired
 * password saves the token and opens the password reset screen, an MFA account goes to MFAActivity
 * with a MainActivity intent to run afterwards, and any other account saves the token and goes
 * straight to MainActivity. Each resume re-checks the stored token and profile, so a user who is
 * already signed in skips this screen.
 */
package jp.altarex.android.andpadchat.ui.activities.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil

import javax.inject.Inject

import jp.altarex.android.andpadchat.AltarexChatApplication
import jp.altarex.android.andpadchat.AppConstants
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.FormFragmentBinding
import jp.altarex.android.andpadchat.libs.chat.AppKind
import jp.altarex.android.andpadchat.libs.chat.LinkTarget
import jp.altarex.android.andpadchat.libs.utils.UserPreferences
import jp.altarex.android.andpadchat.models.LoginAction
import jp.altarex.android.andpadchat.models.Account
import jp.altarex.android.andpadchat.ui.activities.BaseActivity
import jp.altarex.android.andpadchat.ui.activities.MainActivity
import jp.altarex.android.andpadchat.ui.activities.webview.WebviewActivity
import jp.altarex.android.andpadchat.viewmodel.LoginViewModel

class LoginActivity : BaseActivity(), LoginViewModel.LoginListener {

    @Inject
    lateinit var viewModel: LoginViewModel

    @Inject
    lateinit var mUserPrefs: UserPreferences
    private lateinit var binding: FormFragmentBinding

    /**
     * Moves on only when both an access token and a stored profile exist; a token with no profile
     * keeps the user on the login screen.
     */
    private fun navigateIfLoggedIn() {
        if (mUserPrefs.hasAccessToken()) {
            mUserPrefs.profile ?: return
            val intent = Intent(application, MainActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Clears the typed credentials after launching the reset screen, so returning to this activity
     * shows empty fields.
     */
    private fun openPasswordReset() {
        startActivity(PasswordResetActivity.buildIntent(this))
        viewModel.email = null
        viewModel.password = null
    }

    // region LoginViewModel.LoginListener

    override fun onContact() {
        val intent = Intent(this@LoginActivity, WebviewActivity::class.java)
        intent.putExtra(WebviewActivity.WEBVIEW_TYPE_KEY, LinkTarget.CONTACT.int)
        intent.putExtra(WebviewActivity.TITLE_KEY, getString(R.string.inquiry))

        startActivity(intent)
    }

    override fun onPrivacy() {
        val intent = Intent(this@LoginActivity, WebviewActivity::class.java)
        intent.putExtra(
                WebviewActivity.WEBVIEW_TYPE_KEY,
                LinkTarget.Privacy.int
        )
        intent.putExtra(WebviewActivity.TITLE_KEY, getString(R.string.privacy_policy))

        startActivity(intent)
    }

    override fun onTerms() {
        val intent = Intent(this@LoginActivity, WebviewActivity::class.java)
        intent.putExtra(
                WebviewActivity.WEBVIEW_TYPE_KEY,
                LinkTarget.Terms.int
        )
        intent.putExtra(WebviewActivity.TITLE_KEY, getString(R.string.terms_of_service))

        startActivity(intent)
    }

    /**
     * Errors are always shown on the email field, whichever input caused them, and focus moves
     * there.
     */
    override fun showError(errorMessage: String) {
        binding.email.error = errorMessage
        binding.email.requestFocus()
    }

    override fun onLoginSucceeded(profile: Account) {
        val chatApplication = AltarexChatApplication.getInstance()
        userPrefs.profile = profile

        // Compared with true, so a null passwordExpired is treated like false.
        if (profile.passwordExpired == true) {
            chatApplication.saveAccessToken(profile.accessToken)

            // This activity is not finished here, so after the reset the onResume check can send
            // the user on to MainActivity.
            openPasswordReset()

        } else if (profile.useMfa) {
            // The token goes into pendingChatId instead of being saved, and MFAActivity later
            // starts the MainActivity intent once verification completes.
            chatApplication.pendingChatId = profile.accessToken
            val intent = Intent(application, MainActivity::class.java)
            val mfaIntent = MFAActivity.buildIntent(
                    this@LoginActivity,
                    profile,
                    LoginAction.LOGIN,
                    intent
            )
            startActivity(mfaIntent)
            finish()
        } else {
            chatApplication.saveAccessToken(profile.accessToken)
            // Navigates only if the saved token is now visible through the preferences; otherwise
            // the user stays here.
            if (mUserPrefs.hasAccessToken()) {
                val nextIntent = Intent(application, MainActivity::class.java)
                startActivity(nextIntent)
                finish()
            }
        }
    }

    override fun onForgotPassword() {
        val intent = Intent(this@LoginActivity, WebviewActivity::class.java)
        intent.putExtra(
                WebviewActivity.WEBVIEW_TYPE_KEY,
                LinkTarget.FORGETPASSWORD.int
        )
        intent.putExtra(WebviewActivity.TITLE_KEY, getString(R.string.if_forgot_password))
        startActivity(intent)
    }

    override fun onSso() {
        val ssoIntent = SSOActivity.createIntent(this@LoginActivity)
        // Request code 1 is matched in onActivityResult below.
        startActivityForResult(ssoIntent, 1)
    }

    // endregion LoginViewModel.LoginListener

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful SSO result closes the login screen; cancelled or failed results keep it
        // open.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    // region lifecycle methods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val component = activityComponent
        // Injection must come before any use of viewModel; if the component is null, the lateinit
        // property stays unset and the next line throws.
        component?.injectLoginActivity(this)
        when (AppConstants.flavor) {
            AppKind.ANDPADCHAT -> {
                viewModel.statusText = getString(R.string.by_using_altarex)
            }
            AppKind.NEKOCHAT -> {
                viewModel.statusText = getString(R.string.by_using_nekonote)
            }
        }

        // The listener is set before binding so that view callbacks already have a target.
        viewModel.listener = this

        binding = DataBindingUtil.setContentView(this, R.layout.activity_login)
        binding.setViewModel(viewModel)
    }

    override fun onDestroy() {
        // The view model is disposed before super.onDestroy so its work stops while the activity
        // is still valid.
        viewModel.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        navigateIfLoggedIn()
    }

    // endregion lifecycle methods
}
