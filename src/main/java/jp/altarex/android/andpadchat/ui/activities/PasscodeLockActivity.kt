/*
 * Keeps the app behind the device's own lock screen when the user has turned passcode lock on.
 * onCreate inflates the layout and injects the preferences through a lazily built activity
 * component, then asks for the device credential. The system screen's result comes back to
 * onActivityResult under request code 11. On success, result code 12 goes back to the caller and
 * this screen closes. On failure or cancel, a non-cancelable dialog appears whose OK button asks
 * again, so the user loops until the device is unlocked.
 */
package jp.altarex.android.andpadchat.ui.activities

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import javax.inject.Inject

import jp.altarex.android.andpadchat.AltarexChatApplication
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.BaseBinding
import jp.altarex.android.andpadchat.libs.di.ActivityComponent
import jp.altarex.android.andpadchat.libs.di.ActivityModule
import jp.altarex.android.andpadchat.libs.utils.UiUtils
import jp.altarex.android.andpadchat.libs.utils.UserPreferences

class PasscodeLockActivity : AppCompatActivity() {

    @Inject lateinit var userPrefs: UserPreferences

    private var activityComponent: ActivityComponent? = null

    /**
     * This does nothing when passcode lock is off, and below API level LOLLIPOP_MR1 no intent is
     * built, so in both cases the activity stays open with no prompt.
     */
    private fun requestDeviceUnlock() {
        if (!userPrefs.isPasscodeLockEnabled) {
            // パスコードロックを有効にする という設定の場合のみ表示する
            return
        }

        // A null KeyguardManager gives a null intent here, and then no unlock screen is
        // started.
        val km = getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager

        if (UiUtils.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP_MR1)) {
            // 端末のロック解除画面を表示する (リクエストコード 11)
            val unlockIntent = km?.createConfirmDeviceCredentialIntent(
                            null
                            , getString(R.string.prompt_to_unlock_device_to_open_altarex))
            if (unlockIntent != null) {
                startActivityForResult(
                        unlockIntent,
                        11)
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results with any other request code are only passed on to the superclass.
        if (requestCode == 11) {
            if (resultCode != Activity.RESULT_OK) {
                UiUtils.showDialog(
                        this,
                        null,
                        getString(R.string.prompt_to_unlock_device),
                        getString(android.R.string.ok),
                        {
                            _, _ -> requestDeviceUnlock()
                        },
                        null,
                        false,
                        null)
            } else {
                // ロック解除成功を呼び出し元へ返す
                setResult(12, Intent())
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DataBindingUtil.setContentView<BaseBinding>(
                this,
                R.layout.activity_passcode_lock)
        // Injection must run before requestDeviceUnlock, which reads the injected userPrefs;
        // reading that lateinit field earlier would throw.
        getActivityComponent().injectPasscodeLockActivity(this)

        requestDeviceUnlock()
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, PasscodeLockActivity::class.java)
        }
    }

    /**
     * This builds the component on the first call and caches it; the !! throws if the
     * application's appComponent is null.
     */
    fun getActivityComponent(): ActivityComponent {
        if (activityComponent == null) {
            val app = application as AltarexChatApplication
            activityComponent = app.appComponent?.createActivityComponent(ActivityModule(this))
        }
        return activityComponent!!
    }
}
