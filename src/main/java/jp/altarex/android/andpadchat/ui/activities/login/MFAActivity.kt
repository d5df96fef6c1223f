/*
 * Second-factor verification screen. Its inputs come from extras written by buildIntent: the
 * account, the login scene, the intent to start on success and the extra key for the result. These
 * extras are read lazily and handed to a VerificationViewModel. When the view model's resend event
 * fires, the verified user is put into the follow-up intent under that key, the intent is started
 * and this screen finishes. While verification is possible, back navigation logs out instead of
 * returning, and a Logout auth event reopens the login screen when no token remains.
 */
package jp.altarex.android.andpadchat.ui.activities.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import javax.inject.Inject

import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.MfaActivityBinding
import jp.altarex.android.andpadchat.libs.chat.AuthEvent
import jp.altarex.android.andpadchat.libs.event.ChatStateHolder
import jp.altarex.android.andpadchat.libs.event.StatusHolder
import jp.altarex.android.andpadchat.libs.utils.EventObserver
import jp.altarex.android.andpadchat.libs.utils.UserPreferences
import jp.altarex.android.andpadchat.models.LoginAction
import jp.altarex.android.andpadchat.models.Account
import jp.altarex.android.andpadchat.ui.activities.BaseActivity
import jp.altarex.android.andpadchat.viewmodel.VerificationViewModel

import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

class MFAActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: VerificationViewModel

    private lateinit var binding: MfaActivityBinding

    @Inject
    lateinit var mUserPrefs: UserPreferences

    /**
     * Opens the login screen only when no access token is stored; any exception is logged and
     * swallowed.
     */
    fun logoutToLogin() {
        try {
            if (!mUserPrefs.hasAccessToken()) {
                startActivity(Intent(application, LoginActivity::class.java))
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun onBackPressed() {
        // A null canVerify is treated like false, so plain back navigation happens until the view
        // model confirms verification is possible.
        if (viewModel.canVerify.value != true) {
            super.onBackPressed()
        } else {
            logoutFromError()
        }
    }

    @Subscribe
    override fun onChangedUserStateEvent(event: ChatStateHolder) {
        when (event.state) {
            AuthEvent.Logout -> {
                try {
                    logoutToLogin()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {}
        }
        // The base handler runs for every state, including after the logout handling above.
        super.onChangedUserStateEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val component = activityComponent
        component?.injectMfaActivity(this)

        // The view model comes from the injected factory and is kept across configuration changes
        // by ViewModelProviders.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(VerificationViewModel::class.java)

        // Reading the lazy extras here makes a missing or wrong-typed profile or scene extra throw
        // during creation.
        viewModel.enterScene(sceneLazy, profileLazy)

        viewModel.errorMessage.observe(this, EventObserver { t -> Toast.makeText(applicationContext, t, Toast.LENGTH_SHORT).show() })

        viewModel.resendEvent.observe(this, EventObserver {
            intentLazy?.putExtra(resultKeyNameLazy, viewModel.user.value)
            startActivity(intentLazy)
            finish()
        })

        binding = DataBindingUtil.setContentView(this, R.layout.activity_mfa)
        binding.setActivity(this)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
        initToolbarWithUpNavigation(binding.toolbar)

        // Read once at creation: when verification is possible, the toolbar is restyled and the up
        // arrow is hidden, matching the back-press logout.
        if (viewModel.canVerify.value == true) {
            binding.toolbar.background = ResourcesCompat.getDrawable(resources, R.color.gray50, null)
            binding.toolbar.setTitleTextColor(ResourcesCompat.getColor(resources, R.color.black222, null))
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }

        // A code is resent only on first creation, so recreating the activity after a rotation
        // does not send another one.
        if (savedInstanceState == null) {
            viewModel.resendVerificationCodeIfAllowed()
        }
    }

    // region lifecycle methods

    @Subscribe
    override fun onErrorHandleEvent(event: StatusHolder): Boolean {
        // The view model gets the first chance at an error; true means it handled it and the base
        // handler is skipped.
        return if (viewModel.handleError(event)) {
            true
        } else {
            super.onErrorHandleEvent(event)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.tryAutoVerify()
    }

    // endregion lifecycle methods

    private val intentLazy by lazy{ intent.getParcelableExtra<Intent>("intent") }
    /**
     * buildIntent always writes this extra, even its default, so the "profile" fallback applies
     * only to intents built some other way.
     */
    private val resultKeyNameLazy by lazy{ if(intent.hasExtra("result_key_name")) intent.getStringExtra("result_key_name") else "profile" }
    private val profileLazy by lazy{ intent.getSerializableExtra("profile") as Account }
    private val sceneLazy by lazy{ intent.getSerializableExtra("scene") as LoginAction }

    companion object IntentFactory {

        /**
         * The activity reads these four extra keys back through its lazy properties, so the names
         * must match.
         */
        fun buildIntent(
                context: Context,
                profile: Account,
                scene: LoginAction,
                intentAfterComplete: Intent,
                resultKeyName: String = ""
        ): Intent {
            return Intent(context, MFAActivity::class.java).apply {
                putExtra("profile", profile)
                putExtra("scene", scene)
                putExtra("intent", intentAfterComplete)
                putExtra("result_key_name", resultKeyName)
            }
        }

    }
}
