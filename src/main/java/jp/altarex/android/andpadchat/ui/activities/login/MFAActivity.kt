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
import jp.altarex.android.andpadchat.models.MFAScene
import jp.altarex.android.andpadchat.models.Profile
import jp.altarex.android.andpadchat.ui.activities.BaseActivity
import jp.altarex.android.andpadchat.viewmodel.MFAViewModel

import org.greenrobot.eventbus.Subscribe

/**
 * Verification step after a successful login; on completion it starts the intent passed in by the
 * caller.
 */
class MFAActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: MFAViewModel

    private lateinit var binding: MfaActivityBinding

    @Inject
    lateinit var mUserPrefs: UserPreferences

    fun logoutToLogin() {
        // Any failure while checking preferences or starting the activity is caught so a logout
        // event cannot crash this screen.
        try {
            if (!mUserPrefs.hasAccessToken()) {
                startActivity(Intent(application, LoginActivity::class.java))
            }
        } catch (e: Exception) {
            m.a.a.c(e)
        }
    }

    override fun onBackPressed() {
        // Back behaves normally unless verification is possible, in which case leaving logs out
        // instead of returning to a half-authenticated state.
        if (viewModel.canVerify.f() != true) {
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
        }
        // Local handling runs first, then the shared handling in the base class.
        super.onChangedUserStateEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val component = activityComponent
        component?.injectMfaActivity(this)

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(MFAViewModel::class.java)

        // The scene and profile extras are read lazily here; a missing or mistyped extra throws at
        // this point.
        viewModel.enterScene(sceneLazy, profileLazy)

        viewModel.errorMessage.i(this, EventObserver { t -> Toast.makeText(applicationContext, t, Toast.LENGTH_SHORT).show() })

        viewModel.resendEvent.i(this, EventObserver {
            // The verified user is attached under the caller-chosen key, falling back to "profile"
            // when none was set.
            intentLazy?.putExtra(resultKeyNameLazy, viewModel.user.f())
            startActivity(intentLazy)
            finish()
        })

        binding = DataBindingUtil.setContentView(this, R.layout.activity_mfa)
        binding.activity = this
        binding.viewModel = viewModel
        binding.U(this)
        initToolbarWithUpNavigation(binding.toolbar)

        if (viewModel.canVerify.f() == true) {
            binding.toolbar.background = ResourcesCompat.getDrawable(resources, R.color.gray50, null)
            binding.toolbar.setTitleTextColor(ResourcesCompat.getColor(resources, R.color.black222, null))
            supportActionBar?.s(false)
        }

        // Sends the code only on first creation, so rotation or process restore does not resend
        // it.
        if (savedInstanceState == null) {
            viewModel.resendVerificationCodeIfAllowed()
        }
    }

    // region lifecycle methods

    @Subscribe
    override fun onErrorHandleEvent(event: StatusHolder): Boolean {
        // The view model gets the first chance at errors; unhandled ones fall back to the base
        // class.
        return if (viewModel.handleError(event)) {
            true
        } else {
            super.onErrorHandleEvent(event)
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so a code entered elsewhere can complete verification on
        // return.
        viewModel.tryAutoVerify()
    }

    // endregion lifecycle methods

    private val intentLazy by lazy{ intent.getParcelableExtra<Intent>("intent") }
    /**
     * The builder always writes this key, so the default applies only to intents built another
     * way; an empty string from the builder is used as is.
     */
    private val resultKeyNameLazy by lazy{ if(intent.hasExtra("result_key_name")) intent.getStringExtra("result_key_name") else "profile" }
    private val profileLazy by lazy{ intent.getSerializableExtra("profile") as Profile }
    private val sceneLazy by lazy{ intent.getSerializableExtra("scene") as MFAScene }

    companion object IntentFactory {

        fun buildIntent(
                context: Context,
                profile: Profile,
                scene: MFAScene,
                intentAfterComplete: Intent,
                resultKeyName: String = ""
        ): Intent {
            return Intent(context, MFAActivity::class.java).apply {
                putExtra("profile", profile)
                putExtra("scene", scene)
                putExtra("intent", intentAfterComplete)
                // Defaults to an empty string, not null.
                putExtra("result_key_name", resultKeyName)
            }
        }

    }
}
