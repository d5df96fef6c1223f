/*
 * Hosts the chat, members and settings tabs and routes incoming links into the chat screens.
 * onCreate binds the layout, registers the view-model observers and starts authentication. The
 * bottom navigation and the three tab fragments are set up only when authentication succeeds; a
 * failure shows a dialog that finishes the activity when dismissed. Every onStart clears the
 * launcher badge and checks for an access token: with one it subscribes to the profile and
 * dispatches the launching intent through handleIntent, and without one it starts login and
 * finishes. A chat created from member selection comes back through onActivityResult and the
 * createdChat observer.
 */
package jp.altarex.android.andpadchat.ui.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import jp.altarex.android.andpadchat.AltarexChatApplication
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.MainActivityBinding
import jp.altarex.android.andpadchat.chat.ui.ChatTabsFragment
import jp.altarex.android.andpadchat.settings.SettingsFragment
import jp.altarex.android.andpadchat.binding2.ChatNavigator
import jp.altarex.android.andpadchat.libs.chat.AuthEvent
import jp.altarex.android.andpadchat.libs.enummap.BottomNavigationHelper
import jp.altarex.android.andpadchat.libs.enummap.TypeCaster
import jp.altarex.android.andpadchat.libs.event.ChatStateHolder
import jp.altarex.android.andpadchat.libs.extensions.addTo
import jp.altarex.android.andpadchat.libs.utils.UserPreferences
import jp.altarex.android.andpadchat.models.Account
import jp.altarex.android.andpadchat.models.Member
import jp.altarex.android.andpadchat.services.firebase.AnalyticsTracker
import jp.altarex.android.andpadchat.services.firebase.AnalyticsTracker.ContentType
import jp.altarex.android.andpadchat.services.firebase.AnalyticsTracker.AnalyticsEvent.SELECT_CONTENT
import jp.altarex.android.andpadchat.services.firebase.AnalyticsTracker.ItemType
import jp.altarex.android.andpadchat.ui.activities.chat.MemberSelectActivity
import jp.altarex.android.andpadchat.ui.activities.chat.MessageDetailActivity
import jp.altarex.android.andpadchat.ui.activities.login.LoginActivity
import jp.altarex.android.andpadchat.ui.fragments.user.UserListFragment
import jp.altarex.android.andpadchat.viewmodel.MainViewModel
import me.leolin.shortcutbadger.ShortcutBadger
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

class MainActivity : BaseActivity() {
    companion object {
        /**
         * Intent extra read by handleIntent, both for notification intents and for plain extras.
         */
        val URL_KEY = "url"
        /**
         * When this extra is present, handleIntent opens that message's detail instead of
         * following the URL.
         */
        val MESSAGE_ID_KEY = "message_id"
    }

    lateinit var mUserPrefs: UserPreferences
    lateinit var viewModel: MainViewModel
    lateinit var navigator: ChatNavigator
    /**
     * The three tab fragments are cached here by setupFragments, so tab switches reuse the same
     * instances and replaceContent can attach a detached one instead of adding a new one.
     */
    private var chatFragment: Fragment? = null
    private var usersFragment: Fragment? = null
    private var settingsFragment: Fragment? = null
    /**
     * Null until onCreate sets the content view, so every use goes through safe calls; only this
     * class can assign it.
     */
    var binding: MainActivityBinding? = null
        private set
    /**
     * Kept so that showOfflineDialog can skip building a second dialog while this one is still
     * visible.
     */
    private var offlineDialog: AlertDialog? = null

    // Falls through to the extras when a VIEW intent does not carry an andpadchat URI.
    private fun handleIntent(intent: Intent) {
        // Notification intents are recognised by their type field. Such an intent always returns
        // here, even when its URL is not an andpadchat one, so the message-id branch below never
        // sees it.
        if (intent.type == "notification") {
            val url = intent.getStringExtra(URL_KEY)
            val uri = Uri.parse(url)
            if ("andpadchat" == uri.scheme) {
                openUrl(url!!)
                // handleIntent runs on every onStart, so consuming the extra here (and clearing
                // the action at the VIEW branch) stops the same link from opening again when the
                // activity returns to the foreground.
                intent.removeExtra(URL_KEY)
            }
            return
        }
        if (Intent.ACTION_VIEW == intent.action) {
            val uri = intent.data
            val url = uri!!.toString()
            if ("andpadchat" == uri.scheme) {
                openUrl(url)
                intent.action = null
                return
            }
        }
        val messageId = intent.getStringExtra(MESSAGE_ID_KEY)
        if (messageId != null) {
            val uri = Uri.parse(intent.getStringExtra(URL_KEY))
            // The chat id is the URL's last path segment, so a path ending in /chats/42 gives
            // "42". With no path segment the id falls back to an empty string.
            val chatId = uri.lastPathSegment ?: ""
            openMessageDetail(chatId, messageId)
            intent.removeExtra(URL_KEY)
            intent.removeExtra(MESSAGE_ID_KEY)
            return
        }
        val url = intent.getStringExtra(URL_KEY)
        if (url != null) {
            val uri = Uri.parse(url)
            if (uri != null && "andpadchat" == uri.scheme) {
                openUrl(url)
                intent.removeExtra(URL_KEY)
            }
        }
    }

    private fun setupFragments(savedInstanceState: Bundle?) {
        var fragmentManager = supportFragmentManager
        // After recreation the fragment manager still holds the fragments added earlier under
        // these tags, so looking them up first keeps those instances instead of creating
        // duplicates.
        chatFragment = fragmentManager.findFragmentByTag(ChatTabsFragment.getLogTag())
        usersFragment = fragmentManager.findFragmentByTag(UserListFragment.TAG)
        settingsFragment = fragmentManager.findFragmentByTag(SettingsFragment.tag)


        if (chatFragment == null) {
            chatFragment = ChatTabsFragment.newInstance()
        }

        if (usersFragment == null) {
            usersFragment = UserListFragment.newInstance()
        }


        if (settingsFragment == null) {
            settingsFragment = SettingsFragment.newInstance()
        }

        // Only a fresh start puts the chat tab into content_view; after recreation the manager
        // restores whichever tab was showing.
        if (savedInstanceState == null) {
            replaceContent(chatFragment, ChatTabsFragment.getLogTag())
        }
    }

    private fun setupBottomNavigation() {
        BottomNavigationHelper.disableShiftMode(binding?.bottomNav)
        // The chat item starts with the filled icon because chat is the tab shown first.
        binding?.bottomNav?.menu?.findItem(R.id.navigation_chats)?.setIcon(AppCompatResources.getDrawable(this, R.drawable.ic_chat_filled))
        binding?.bottomNav?.setOnNavigationItemSelectedListener({ item ->
            val menu = binding?.bottomNav?.menu
            // All three icons are reset to their outline form before the chosen item gets its
            // filled form, so only one filled icon shows at a time.
            menu?.findItem(R.id.navigation_chats)?.setIcon(AppCompatResources.getDrawable(this, R.drawable.ic_chat))
            menu?.findItem(R.id.navigation_members)?.setIcon(AppCompatResources.getDrawable(this, R.drawable.ic_user))
            menu?.findItem(R.id.navigation_settings)?.setIcon(AppCompatResources.getDrawable(this, R.drawable.ic_settings))
            when (item.itemId) {
                R.id.navigation_chats -> {
                    binding?.toolbar?.title = item.title
                    item.setIcon(AppCompatResources.getDrawable(this, R.drawable.ic_chat_filled))
                    item.isChecked = true

                    // Only the chat tab shows the create-chat button and the search button; the
                    // other two tabs hide both.
                    binding?.fab?.show()
                    binding?.searchButton?.visibility = View.VISIBLE
                    replaceContent(chatFragment, ChatTabsFragment.getLogTag())
                }
                R.id.navigation_members -> {
                    binding?.toolbar?.title = item.title
                    item.setIcon(AppCompatResources.getDrawable(this, R.drawable.ic_user_filled))
                    item.isChecked = true

                    binding?.fab?.hide()
                    binding?.searchButton?.visibility = View.GONE
                    replaceContent(usersFragment, UserListFragment.TAG)
                }
                R.id.navigation_settings -> {
                    binding?.toolbar?.title = item.title
                    item.setIcon(AppCompatResources.getDrawable(this, R.drawable.ic_settings_filled))
                    item.isChecked = true

                    binding?.fab?.hide()
                    binding?.searchButton?.visibility = View.GONE
                    replaceContent(settingsFragment, SettingsFragment.tag)
                }
            }
            // Returning false means the view does not mark the item selected itself; each branch
            // above sets isChecked on its own.
            false
        })
    }

    private fun observeViewModel() {
        // Each push token the view model emits is passed to the application to register.
        viewModel.token.observe(this, Observer { AltarexChatApplication.instance.registerPushToken(it) })
        viewModel.profile.observe(this, Observer { account ->
            saveUser(account)
            // An account whose clientId is 0 gets an error dialog instead of the Firebase config
            // subscription. Its OK button opens the base URL's /login page in a browser and logs
            // the user out.
            if (account.clientId == 0L) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle(R.string.registration_authentication_error)
                builder.setMessage(R.string.prompt_to_register_from_browser)

                builder.setPositiveButton(android.R.string.ok) { _, _ ->
                    val url = AltarexChatApplication.instance.baseUrl + "/login"
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    logoutFromError()
                }

                builder.create().show()
                return@Observer
            }

            viewModel.observeFirebaseConfig(account.clientId)
        })

        viewModel.createdChat.observe(this, Observer { e ->
            e.getContentIfNotHandled()?.let { room ->
                navigator.openChatDetail(room.id!!.toLong(), room.token!!, room.isMute, room.name!!)
            }
        })

        // The fetch starts only after the token observer above has been registered.
        viewModel.fetchFirebaseToken()
    }

    private fun verifySession() {
        // With a stored token the profile is subscribed first, then the launching intent is
        // dispatched.
        if (mUserPrefs.hasAccessToken()) {
            viewModel.subscribeProfile()
            handleIntent(intent)
        } else {
            try {
                // Without a token the login screen is started and this activity is finished, so
                // the user cannot navigate back to it.
                redirectToLogin()
                finish()
            } catch (e: Exception) {
            }
        }
    }

    private fun openMessageDetail(chatId: String, messageId: String) {
        // The detail screen is opened with a fixed title string.
        val intent = MessageDetailActivity.createIntent(this, chatId, messageId, "確認済みのメッセージ")
        startActivity(intent)
    }

    /**
     * Returns true when a transaction ran and false when the target was already added. A null
     * fragment is replaced by an empty Fragment.
     */
    private fun replaceContent(fragment: Fragment?, tag: String): Boolean {
        var fragment: Fragment? = fragment
        val fragmentManager = supportFragmentManager
        if (fragment == null) fragment = Fragment()
        // A fragment for which isAdded holds is left as it is and the call reports false.
        if (fragment.isAdded) return false

        val transaction = fragmentManager.beginTransaction()

        // The fragment currently in content_view is detached before the new one is shown, so
        // only one tab fragment is visible at a time.
        val oldFragment = fragmentManager.findFragmentById(R.id.content_view)

        if (oldFragment != null) {
            transaction.detach(oldFragment)
        }

        // A fragment already held by the manager is attached again; only a new one is added with
        // its tag, which setupFragments later uses to find it.
        if (fragment.isDetached) {
            transaction.attach(fragment)
        } else {
            transaction.add(R.id.content_view, fragment, tag)
        }

        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)

        // commitAllowingStateLoss lets the switch go through even after the state has been saved.
        // executePendingTransactions applies it at once, so the tab has changed when this method
        // returns.
        transaction.commitAllowingStateLoss()
        fragmentManager.executePendingTransactions()
        return true
    }

    private fun saveUser(user: Account) {
        AltarexChatApplication.instance.saveUser(user)
    }

    /**
     * Each read of this property builds a new listener. A click logs the analytics event and opens
     * member selection in ALL mode; the chosen members return in onActivityResult.
     */
    val createChatClickListener: View.OnClickListener
        get() = object : View.OnClickListener {
            override fun onClick(v: View?) {
                AnalyticsTracker.logEvent(SELECT_CONTENT, ContentType.TOP, ItemType.SELECT_CREATE_CHAT)
                val intent = MemberSelectActivity.createIntent(this@MainActivity, null,
                        MemberSelectActivity.SelectMode.ALL, null, null)
                startActivityForResult(intent, MemberSelectActivity.REQUEST_CODE_MEMBER_SELECT)
            }
        }

    /**
     * Starts login only when no access token is stored; an exception is logged rather than
     * rethrown.
     */
    fun redirectToLogin() {
        try {
            if (!mUserPrefs.hasAccessToken()) {
                val intent = Intent(application, LoginActivity::class.java)
                startActivity(intent)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    fun showOfflineDialog() {
        // A dialog that is already showing is left alone, so repeated offline signals do not stack
        // dialogs.
        if (offlineDialog?.isShowing == true) {
            return
        }
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.detecting_offline)
        builder.setMessage(R.string.prompt_to_check_network_state)
        builder.setPositiveButton(android.R.string.ok, null)
        offlineDialog = builder.show()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == MemberSelectActivity.REQUEST_CODE_MEMBER_SELECT
                    && intent != null) {
                // The selected members arrive as a serializable extra. Their ids are copied in
                // order into a LongArray, so members with ids 3 and 7 give [3, 7].
                // loadChatForUsers then produces the room that the createdChat observer opens.
                val memberList = intent.getSerializableExtra(
                        MemberSelectActivity.KEY_SELECT_MEMBER)!!
                val members = TypeCaster.cast<ArrayList<Member>>(memberList)
                members?.let {
                    val userIds = LongArray(members.size)
                    for (i in members.indices) {
                        userIds[i] = members[i].id;
                    }

                    viewModel.loadChatForUsers(userIds)
                }

            }
        }
    }

    /**
     * Event-bus handler: a Logout state sends the user to the login screen, and every event is
     * then passed on to the base class.
     */
    @Subscribe
    override fun onChangedUserStateEvent(event: ChatStateHolder) {
        when (event.state) {
            AuthEvent.Logout -> {
                try {
                    redirectToLogin()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
            }
        }
        super.onChangedUserStateEvent(event)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<MainActivityBinding>(this, R.layout.activity_main)
        activityComponent?.injectMainActivity(this)
        binding?.setViewModel(viewModel)
        binding?.toolbar?.title = getString(R.string.chat)
        initToolbarWithoutUpNavigation(binding?.toolbar)
        binding?.setActivity(this)

        observeViewModel()
        binding?.progressBar?.visibility = View.VISIBLE
        // The progress bar is shown until authentication ends; doFinally hides it on success and
        // on error alike.
        val disposable = authProvider.authenticate()
                .doFinally { binding?.progressBar?.visibility = View.GONE }
                .subscribe({
                    setupBottomNavigation()
                    // Navigation and fragments exist only after a successful authentication, so
                    // until then content_view stays empty.
                    setupFragments(savedInstanceState)
                }, { exception ->
                    Timber.e(exception)
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle(R.string.authentication_error)
                    builder.setMessage(R.string.prompt_to_restart_app)
                    builder.setPositiveButton(android.R.string.ok) { _, _ -> }
                    // Any dismissal of the dialog, including the OK button, finishes the activity.
                    builder.setOnDismissListener { dialog ->
                        finish()
                    }
                    builder.show()
                })
        // The subscription is added to compositeDisposable rather than kept in a field.
        disposable.addTo(compositeDisposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model's disposables are cleared when the activity is destroyed.
        viewModel.clearDisposables()
    }

    override fun onStart() {
        super.onStart()
        // The launcher badge count is cleared each time the activity becomes visible.
        ShortcutBadger.removeCount(this)
        verifySession()
    }

    override fun onStop() {
        super.onStop()
        // The view model's chat listener is disposed each time the activity stops.
        viewModel.disposeChatListener()
    }

    fun onClickSearch(@Suppress("UNUSED_PARAMETER") view: View) {
        // Logs the search selection before the navigator opens chat search.
        AnalyticsTracker.logEvent(SELECT_CONTENT, ContentType.TOP, ItemType.SELECT_SEARCH)
        navigator.openChatSearch()
    }
}
