/*
 * Runs the settings screen: it binds a SettingsViewModel to the inflated layout and acts as that
 * view model's listener. The view model calls back into this fragment for links, passcode lock,
 * opening the main app, licenses, logout and cache clearing. onCreate must run the presenter's
 * injection before anything else, because the lateinit viewModel and userPrefs are read right
 * after it and again in onCreateView. initViewModel then seeds the view model's labels and switch
 * state. Logout and cache clearing first ask for confirmation in an AlertDialog, while the rest
 * start an activity directly.
 */
package jp.altarex.android.andpadchat.settings

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import jp.altarex.android.andpadchat.AltarexChatApplication
import jp.altarex.android.andpadchat.AppConstants
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.api.AppEnvironment
import jp.altarex.android.andpadchat.binding.SettingBinding
import jp.altarex.android.andpadchat.libs.chat.AppKind
import jp.altarex.android.andpadchat.libs.chat.LinkTarget
import jp.altarex.android.andpadchat.libs.event.ChatStateHolder
import jp.altarex.android.andpadchat.libs.utils.UiUtils
import jp.altarex.android.andpadchat.libs.utils.UserPreferences
import jp.altarex.android.andpadchat.fragment.BaseFragment
import jp.altarex.android.andpadchat.ui.activities.BaseActivity
import jp.altarex.android.andpadchat.ui.activities.webview.WebviewActivity
import jp.altarex.android.andpadchat.viewmodel.SettingsViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SettingsFragment : BaseFragment(), SettingsViewModel.SettingsListener {
    /**
     * Public lateinit so the presenter can set it; reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: SettingsViewModel
    lateinit var userPrefs: UserPreferences
    /**
     * Only valid after onCreateView has run.
     */
    private lateinit var binding: SettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter?.injectSettingsFragment(this)
        viewModel.listener = this
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        binding = SettingBinding.inflate(inflater, container, false)
        binding.setViewModel(viewModel)
        initViewModel()
        return binding.root
    }

    fun initViewModel() {
        // A fixed literal, not a value read from the package.
        viewModel.versionText = "2.17.0"
        // set the main app's label
        when (AppConstants.flavor) {
            // Flavors other than Primary and Secondary leave the label unchanged.
            AppKind.ANDPADCHAT -> viewModel.mainAppLabel = "SiteBaseを開く"
            AppKind.NEKOCHAT -> viewModel.mainAppLabel = "TeamMateを開く"
            else -> {}
        }

        // The passcode lock is offered from SDK 22 on.
        viewModel.passcodeLockAvailable = UiUtils.isSdkAtLeast(22)
        // The switch starts from the stored preference, so it matches what onPasscodeLockChanged last
        // saved.
        viewModel.passcodeLockEnabled = userPrefs.isPasscodeLockEnabled
    }

    /**
     * WebviewActivity gets the LinkTarget's int code to pick the page, and a title for its bar.
     */
    override fun onPrivacyPolicy() {
        val intent = Intent(activity, WebviewActivity::class.java).apply {
            putExtra(WebviewActivity.WEBVIEW_TYPE_KEY, LinkTarget.Privacy.int)
            putExtra(WebviewActivity.TITLE_KEY, "プライバシーポリシー")
        }
        startActivity(intent)
    }

    override fun onSwitchEnvironment() {
        // If the callback runs, it shows the stored version's display name (null when none is
        // stored), registers this fragment for ChatStateHolder events and then logs out.
        requestUserInfo(requireActivity(), userPrefs) { env ->
            val version = userPrefs.appVersion
            viewModel.environmentName = version?.displayName
            EventBus.getDefault().register(this@SettingsFragment)
            (activity as BaseActivity).logoutFromError()
        }
    }

    /**
     * Receives ChatStateHolder events from the default EventBus once this fragment is registered;
     * the body ignores them.
     */
    @Subscribe
    fun onChangedUserStateEvent(event: ChatStateHolder) {
    }

    override fun onTerms() {
        val intent = Intent(activity, WebviewActivity::class.java).apply {
            putExtra(WebviewActivity.WEBVIEW_TYPE_KEY, LinkTarget.Terms.int)
            putExtra(WebviewActivity.TITLE_KEY, "ご利用規約")
        }
        startActivity(intent)
    }

    /**
     * A disable request is always saved. An enable request is saved only when the device has a
     * secure lock screen. For example, enabled=true on a device with no lock skips the save and
     * shows the dialog, so the stored preference stays false.
     */
    override fun onPasscodeLockChanged(enabled: Boolean) {
        val keyguardManager = requireContext().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // 画面ロック未設定の端末では有効化できない
        if (keyguardManager.isKeyguardSecure || !enabled) {
            userPrefs.isPasscodeLockEnabled = enabled
            return
        }

        // 端末の設定変更を促す
        UiUtils.showDialog(
                requireContext(),
                null,
                "この端末は画面ロックが未設定です。端末の設定アプリから画面ロックを設定すると利用可能になります。",
                "ok",
                { _, _ ->
                    // 画面ロックをoffにする
                    viewModel.passcodeLockEnabled = false
                },
                null,
                false,
                null
        )
    }

    /**
     * Opens the main app through its custom URI scheme when the activity reports that app is
     * installed; otherwise it offers a store link.
     */
    override fun onOpenMainApp() {
        val activity = activity as BaseActivity
        if (activity.isAltarexAppInstalled()) {
            val uri = Uri.parse("altarex://")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
            return
        }

        // ストアへの案内
        var title = ""
        var message = ""

        when (AppConstants.flavor) {
            AppKind.ANDPADCHAT -> {
                title = "SiteBase本体アプリがインストールされていません。"
                message = "SiteBaseをインストールしますか？"
            }
            AppKind.NEKOCHAT -> {
                title = "TeamMate本体アプリがインストールされていません。"
                message = "TeamMateをインストールしますか？"
            }
            else -> {}
        }

        // If the fragment is detached, activity is null and no dialog appears.
        this.activity?.let { fragmentActivity ->
            AlertDialog.Builder(fragmentActivity).run {
                setTitle(title)
                setMessage(message)
                setPositiveButton("はい") { di, which ->
                    val act = this@SettingsFragment.activity as BaseActivity
                    this@SettingsFragment.context?.let {
                        act.openPlayStore(it, "jp.altarex.android")
                    }
                }
                setNegativeButton("いいえ", EmptyNoClickListener)
                show()
            }
        }
    }

    override fun onLicenses() {
        startActivity(Intent(activity, OssLicensesMenuActivity::class.java))
        // Sets the title that the licenses screen displays.
        OssLicensesMenuActivity.setActivityTitle(getString(R.string.license))
    }

    /**
     * Logout happens only on "はい", through the same logoutFromError path that onSwitchEnvironment
     * uses.
     */
    override fun onLogout() {
        activity?.let {
            AlertDialog.Builder(it).run {
                setTitle("本当にログアウトしますか？")
                setPositiveButton("はい") { _, _ ->
                    (activity as BaseActivity).logoutFromError()
                }
                setNegativeButton("いいえ", EmptyLogoutCancelListener)
                show()
            }
        }
    }

    override fun onClearCache() {
        activity?.let {
            AlertDialog.Builder(it).run {
                setTitle("キャッシュを削除しますか？")
                setPositiveButton("はい") { _, _ ->
                    AltarexChatApplication.getInstance().clearRealm()
                    showCacheDeletedDialog()
                }
                setNegativeButton("いいえ", EmptyCacheCancelListener)
                show()
            }
        }
    }

    /**
     * A single-button notice; OK simply dismisses it.
     */
    private fun showCacheDeletedDialog() {
        activity?.let {
            AlertDialog.Builder(it).run {
                setTitle("キャッシュ削除完了しました。")

                setPositiveButton("OK", EmptyOkClickListener)
                show()
            }
        }
    }

    companion object {

        private val TAG = SettingsFragment::class.java.simpleName
        /**
         * Exposes the class's simple name, for example as a fragment transaction tag.
         */
        val tag: String
            get() = TAG

        /**
         * Attaches an empty arguments Bundle; no argument is read back in this class.
         */
        fun newInstance(): SettingsFragment {
            val fragment = SettingsFragment()
            val arguments = Bundle()
            fragment.arguments = arguments
            return fragment
        }

        /**
         * The body is empty, so callback is never invoked and onSwitchEnvironment has no effect through it.
         */
        fun requestUserInfo(
                activity: FragmentActivity,
                userPrefs: UserPreferences,
                callback: (AppEnvironment) -> Unit) {
        }
    }
}
