/*
 * Runs the detail screen for one chat. It reads the token, id, title and mute flag from the
 * launching intent, places a ChatDetailFragment in the container, and fetches the ChatRoom from
 * the client on every resume. The fetched room is kept in chat and shared by the mute toggle, the
 * order button and the screens opened from the settings panel, so those actions see null until the
 * first load succeeds. Requests run on the io scheduler and report on the main thread. Their
 * observers are held in compositeDisposable, which is cleared on destroy. The companion builds the
 * launch intent with the same keys initViews reads back.
 */
package jp.altarex.android.andpadchat.ui.activities.chat

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import jp.altarex.android.andpadchat.AltarexChatApplication
import jp.altarex.android.andpadchat.AppConstants
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.ChatDetailActivityBinding
import jp.altarex.android.andpadchat.libs.chat.AppKind
import jp.altarex.android.andpadchat.libs.chat.ChatKind
import jp.altarex.android.andpadchat.libs.event.ReadChatEvent
import jp.altarex.android.andpadchat.models.ChatRoom
import jp.altarex.android.andpadchat.models.Document
import jp.altarex.android.andpadchat.chat.ui.ChatDetailFragment
import jp.altarex.android.andpadchat.screens.injectors.list.DocumentListFragment
import jp.altarex.android.andpadchat.services.firebase.AnalyticsTracker
import jp.altarex.android.andpadchat.services.firebase.AnalyticsTracker.AnalyticsEvent
import jp.altarex.android.andpadchat.services.firebase.AnalyticsTracker.ContentType
import jp.altarex.android.andpadchat.services.firebase.AnalyticsTracker.ItemType
import jp.altarex.android.andpadchat.ui.activities.BaseActivity
import jp.altarex.android.andpadchat.ui.activities.chat.accept.ConfirmListActivity
import jp.altarex.android.andpadchat.ui.activities.chat.document.ChatDocumentsActivity
import jp.altarex.android.andpadchat.ui.activities.chat.document.DocumentDetailActivity
import jp.altarex.android.andpadchat.ui.activities.chat.member.ChatMembersActivity
import jp.altarex.android.andpadchat.ui.activities.chat.photo.ChatPhotosActivity
import jp.altarex.android.andpadchat.ui.activities.chat.search.message.ChatMessageSearchActivity
import jp.altarex.android.andpadchat.ui.activities.chat.setting.ChatSettingActivity
import org.greenrobot.eventbus.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Implements the document list callback so that a picked document opens its detail screen with
 * this chat's token.
 */
class ChatDetailActivity : BaseActivity(), DocumentListFragment.OnDocumentSelectedListener {

	/**
	 * Null until onCreate sets the content view, so every view access goes through safe calls.
	 */
	var binding: ChatDetailActivityBinding? = null

	private var chatToken: String? = null
	var chat: ChatRoom? = null
	/**
	 * Set first from the intent extra and then from each loaded or edited ChatRoom. updateMuteIcon
	 * unwraps it with !!, so it must never be set to null.
	 */
	private var muted: Boolean? = false
	private var chatTitle: String? = null
	private var chatFragment: ChatDetailFragment? = null
	/**
	 * Stays 0 when the launching intent has no id extra.
	 */
	private var chatId: Long = 0

	/**
	 * Does nothing, so tapping the button only closes the dialog.
	 */
	private object NoClickListener: DialogInterface.OnClickListener {
		override fun onClick(dialog: DialogInterface?, id: Int) {

		}
	}

	private object CancelClickListener: DialogInterface.OnClickListener {
		override fun onClick(dialog: DialogInterface?, id: Int) {

		}
	}

	/**
	 * initViews must run after setContentView because it reaches every view through binding.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = DataBindingUtil.setContentView(this, R.layout.activity_chat_detail)
		binding?.setActivity(this)
		activityComponent?.injectChatDetailActivity(this)
		initViews()
	}

	/**
	 * Refetching on each resume means changes made in screens opened from here show up on return.
	 */
	override fun onResume() {
		super.onResume()
		loadChatDetails()
	}

	/**
	 * Clearing disposes pending requests, so their callbacks no longer touch this finished
	 * activity. The read event is posted 500 ms later on the current thread's looper and carries
	 * the token, which may be null.
	 */
	override fun onDestroy() {
		super.onDestroy()
		compositeDisposable.clear()

		Handler().postDelayed({
			EventBus.getDefault().post(ReadChatEvent(chatToken))
		}, 500)
	}

	/**
	 * chatToken!! throws if the intent had no token. On success the room replaces chat, is handed
	 * to the application's onAccountChanged, and drives the mute icon and info button. On error
	 * the failure is only logged and chat keeps its previous value.
	 */
	private fun loadChatDetails() {
		val observer = object : DisposableSingleObserver<ChatRoom>() {
			override fun onError(throwable: Throwable) {
				Timber.e(throwable)
			}

			override fun onSuccess(chat: ChatRoom) {
				this@ChatDetailActivity.chat = chat

				AltarexChatApplication.instance.onAccountChanged(this@ChatDetailActivity.chat)

				this@ChatDetailActivity.muted = this@ChatDetailActivity.chat!!.isMute
				updateMuteIcon()
				updateOrderButton()
			}
		}

		client
				.getChatDetail(chatToken!!)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(observer)
		compositeDisposable.add(observer)
	}

	/**
	 * The info button stays invisible until a loaded chat type lets updateOrderButton decide. The
	 * mute icon is first drawn from the intent extra, before the server answers.
	 */
	private fun initViews() {
		binding?.infoButton?.visibility = View.INVISIBLE
		binding?.animatedLayout?.hideWithAnimation()
		intent.apply {
			chatToken = getStringExtra(TOKEN_EXTRA_KEY)
			muted = getBooleanExtra(MUTE_STATUS_EXTRA_KEY, false)
			// A missing title becomes "", so the later null checks on chatTitle pass unless
			// setChatTitle(null) is called.
			chatTitle = getStringExtra(TITLE_EXTRA_KEY) ?: ""
			chatId = getLongExtra(CHAT_ID_EXTRA_KEY, 0)
		}
		setChatTitle(this.chatTitle)
		showChatFragment(this.chatId, this.chatToken)
		binding?.chatSettings?.visibility = View.GONE
		updateMuteIcon()
		setSupportActionBar(binding?.toolbar)
	}

	private fun showChatFragment(chatId: Long, token: String?) {
		val manager = supportFragmentManager

		// When called from initViews no load has finished yet, so chat is null and the fragment
		// receives a null order id.
		chatFragment = ChatDetailFragment.newInstance(chatId, token, chat?.orderId)

		try {
			manager.beginTransaction()
					.apply {
						addToBackStack(null)
						// A null fragment throws here, and the catch below absorbs it.
						chatFragment?.let {
							replace(R.id.chat_container, it)
						} ?: throw IllegalStateException("replace target fragment is null")
						addToBackStack(null)
						commit()
					}

		} catch (e: Exception) {
			// 例外は無視する
		}

	}

	/**
	 * Sends the opposite of the current mute flag and keeps the favorite flag as it is. Both
	 * values are read through chat!!, so this needs a chat from a successful load.
	 */
	private fun toggleMute() {
		val observer = object : DisposableSingleObserver<retrofit2.Response<ChatRoom>>() {
			override fun onError(throwable: Throwable) {
				Timber.e(throwable)
			}

			override fun onSuccess(
					chatWrapper: retrofit2.Response<ChatRoom>
			) {
				// The response body replaces chat; an empty body leaves chat and the icon as they
				// were.
				val body = chatWrapper.body() ?: return
				this@ChatDetailActivity.chat = body
				muted = chat!!.isMute
				updateMuteIcon()
			}
		}

		client
				.editChatWithFlags(chat?.token,
						null,
						!chat!!.isMute,
						chat!!.isFavorite)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(observer)
		compositeDisposable.add(observer)
	}

	private fun updateMuteIcon() {
		// Muted shows the bell-off drawable and unmuted shows the plain bell, both on the
		// backButton view.
		if (muted!!) {
			binding?.backButton?.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.icon_bell_off))
		} else {
			binding?.backButton?.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.icon_bell))
		}
	}

	private fun updateOrderButton() {
		// ORDER shows the info button, while FRIEND and CLIENT hide it. Any other type, or a null
		// chat, leaves the visibility unchanged.
		when (chat?.chatType) {
			ChatKind.ORDER -> binding?.infoButton?.visibility = View.VISIBLE
			ChatKind.FRIEND,
			ChatKind.CLIENT-> binding?.infoButton?.visibility = View.INVISIBLE
			else -> {}
		}
	}

	private fun showDiscardSendingDialog() {

		val builder = AlertDialog.Builder(this, R.style.DialogTheme)
		builder.setTitle(R.string.sending)
		builder.setMessage(R.string.ask_to_cancel_sending_and_transition)
				.setPositiveButton(R.string.transition, object : DialogInterface.OnClickListener {
					override fun onClick(di: DialogInterface, i: Int) {
						// Calls the base back handling directly, which skips the busy-send check
						// in this class's onBackPressed.
						super@ChatDetailActivity.onBackPressed()
						this@ChatDetailActivity.finish()
					}
				})
		builder.setNegativeButton(android.R.string.cancel, CancelClickListener)
		builder.show()

	}

	fun setChatTitle(title: String?) {
		this.chatTitle = title
		binding?.toolbar?.title = title
	}

	fun openOrder() {
		// For example, orderId 42 gives a URI ending in /orders/42. chat!! requires a loaded chat.
		val url = "altarex://orders/" + chat!!.orderId
		val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
		val list = packageManager.queryIntentActivities(intent, 0)

		// queryIntentActivities lists the installed activities that can open the URI. An empty
		// list means no app handles it, so an install prompt is shown instead.
		if (list.size > 0) {
			startActivity(intent)
		} else {
			var title = ""
			var question = ""

			// Only the two flavors listed set text. Any other flavor leaves the title and question
			// empty.
			when(AppConstants.flavor) {
				AppKind.ANDPADCHAT -> {
					title = getString(R.string.reform_app_not_installed)
					question = getString(R.string.ask_to_install_altarex)
				}
				AppKind.NEKOCHAT -> {
					title = getString(R.string.nekonote_not_installed)
					question = getString(R.string.ask_to_install_nekonote)
				}
			}
			val builder = AlertDialog.Builder(this)
			builder.setTitle(title)
				.setMessage(question)
				.setPositiveButton(R.string.yes, object : DialogInterface.OnClickListener {
					override fun onClick(di: DialogInterface, i: Int) {
						openPlayStore(this@ChatDetailActivity.applicationContext, "jp.altarex.android")
					}
				})
				.setNegativeButton(R.string.no, NoClickListener)
			builder.show()
		}
	}

	fun openDocuments(chatToken: String?) {
		val intent = Intent(this, ChatDocumentsActivity::class.java)
		intent.putExtra(ChatDocumentsActivity.getTokenKey(), chatToken)

		// The title is passed under ChatSettingActivity's title key for every screen opened from
		// here.
		if (chatTitle != null) {
			intent.putExtra(ChatSettingActivity.getTitleKey(), chatTitle)
		}
		startActivity(intent)
	}

	fun openMembers(chatToken: String?) {
		val intent = Intent(this, ChatMembersActivity::class.java)
		intent.putExtra(ChatMembersActivity.tokenExtraKey, chatToken)
		intent.putExtra(ChatMembersActivity.chatExtraKey, chat)
		if (chatTitle != null) {
			intent.putExtra(ChatSettingActivity.getTitleKey(), chatTitle)
		}
		startActivity(intent)
	}

	fun openPhotos(chatToken: String?) {
		val intent = Intent(this, ChatPhotosActivity::class.java)
		intent.putExtra(ChatPhotosActivity.getChatTokenKey(), chatToken)

		if (chatTitle != null) {
			intent.putExtra(ChatSettingActivity.getTitleKey(), chatTitle)
		}
		// Started for a result with the fragment's request code. onActivityResult passes the
		// result on to the fragment.
		startActivityForResult(intent, ChatDetailFragment.requestPhotoDetail)
		hideSettingsPanel()
	}

	private fun hideSettingsPanel() {
		binding?.animatedLayout?.hide(true)
		binding?.chatSettings?.visibility = View.GONE
	}

	fun openChatSettings(chatToken: String?) {
		// Both a token and a loaded chat are required. Without them a toast is shown instead of
		// opening settings.
		if (chatToken != null && chat != null) {
			val intent = ChatSettingActivity.createIntent(this, chatToken, chat!!)
			if (chatTitle != null) {
				intent.putExtra(ChatSettingActivity.getTitleKey(), chatTitle)
			}
			startActivity(intent)
		} else {
			showCannotOpenSettingsToast()
		}
	}

	private fun showCannotOpenSettingsToast() {
		Toast.makeText(this,
				getString(R.string.cannot_open_chat_settings),
				Toast.LENGTH_LONG).show()
	}

	fun openConfirmList(chatToken: String?) {
		startActivity(ConfirmListActivity.createIntent(this, chatToken, chatTitle))
	}

	fun toggleSettingsMenu() {

		// binding?.chatSettings!! throws if binding or the settings view is missing.
		if (binding?.chatSettings!!.visibility == View.GONE) {
			binding?.chatSettings?.visibility = View.VISIBLE
			// When showing, the panel becomes visible first so the divider's fade from 0 to 0.2
			// alpha over 200 ms can be seen.
			var animation = AlphaAnimation(0.toFloat(), 0.2.toFloat())
			animation.duration = 200
			binding?.dividerView?.setAnimation(animation)
			binding?.animatedLayout?.show(true)
		} else {
			var animation = AlphaAnimation(0.2.toFloat(), 0.0.toFloat())
			animation.duration = 200
			binding?.dividerView?.setAnimation(animation)
			binding?.animatedLayout?.hide(true)
			// When hiding, GONE is delayed by the same 200 ms as the fade, so the panel stays
			// visible while it fades out.
			Handler().postDelayed({
				binding?.chatSettings?.visibility = View.GONE
			}, 200)
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Results from activities started here, such as the photo list, are passed on to the
		// fragment.
		chatFragment?.onActivityResult(requestCode, resultCode, data)
	}

	override fun onBackPressed() {
		// With no fragment the back press does nothing. With a send in progress a confirmation
		// dialog appears instead of leaving.
		if (chatFragment != null) {
			if (chatFragment!!.isSendBusy) {
				showDiscardSendingDialog()
				return
			}

			AnalyticsTracker.logEvent(
					AnalyticsEvent.SELECT_CONTENT,
					ContentType.CHAT_DETAIL,
					ItemType.SELECT_BACK_SCREEN
			)

			super.onBackPressed()
			finish()
		}
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {

		if(chatFragment != null) {
			// The when has no branches, so every item falls through to the base handling.
			when (item.itemId) {
			}
		}

		return super.onOptionsItemSelected(item)
	}

	override fun onDocumentSelected(document: Document) {
		startActivity(DocumentDetailActivity.createIntent(this, document, chatToken))
	}

	/**
	 * Each click handler below logs SELECT_CONTENT for CHAT_DETAIL with its own item type and then
	 * performs its action.
	 */
	fun onClickChatSetting(view: View) {

		AnalyticsTracker.logEvent(
				AnalyticsEvent.SELECT_CONTENT,
				ContentType.CHAT_DETAIL,
				ItemType.SELECT_CHAT_SETTING
		)

		openChatSettings(chatToken)
	}

	fun onClickChatSearch(view: View) {

		AnalyticsTracker.logEvent(
				AnalyticsEvent.SELECT_CONTENT,
				ContentType.CHAT_DETAIL,
				ItemType.SELECT_SEARCH_MESSAGES
		)

		startActivity(ChatMessageSearchActivity.createIntent(this, chatToken))
	}

	fun onClickOrder(view: View) {

		AnalyticsTracker.logEvent(
				AnalyticsEvent.SELECT_CONTENT,
				ContentType.CHAT_DETAIL,
				ItemType.SELECT_TRANSITION_ORDER_SCREEN
		)

		openOrder()
	}

	fun onClickNotification(view: View) {
		
		AnalyticsTracker.logEvent(
				AnalyticsEvent.SELECT_CONTENT,
				ContentType.CHAT_DETAIL,
				ItemType.SETTING_CHAT_MUTE
		)

		toggleMute()
	}

	fun onClickMembers(view: View) {

		AnalyticsTracker.logEvent(
				AnalyticsEvent.SELECT_CONTENT,
				ContentType.CHAT_DETAIL,
				ItemType.SELECT_CHAT_MEMBER_LIST
		)

		openMembers(chatToken)
	}

	fun onClickDocuments(view: View) {

		AnalyticsTracker.logEvent(
				AnalyticsEvent.SELECT_CONTENT,
				ContentType.CHAT_DETAIL,
				ItemType.SELECT_DOCUMENT_LIST
		)

		openDocuments(chatToken)
	}

	fun onClickPhotos(view: View) {

		AnalyticsTracker.logEvent(
				AnalyticsEvent.SELECT_CONTENT,
				ContentType.CHAT_DETAIL,
				ItemType.SELECT_PHOTO_LIST
		)

		openPhotos(chatToken)
	}

	fun onClickConfirmList(view: View) {

		AnalyticsTracker.logEvent(
				AnalyticsEvent.SELECT_CONTENT,
				ContentType.CHAT_DETAIL,
				ItemType.SELECT_CONFIRM_MESSAGE_LIST
		)

		openConfirmList(chatToken)
	}

	fun onClickSettings(view: View) {

		AnalyticsTracker.logEvent(
				AnalyticsEvent.SELECT_CONTENT,
				ContentType.CHAT_DETAIL,
				ItemType.SELECT_MENU
		)

		toggleSettingsMenu()
	}

	/**
	 * The keys are private vars that are exposed read-only through getters. createIntent writes
	 * the same keys that initViews reads.
	 */
	companion object {

		private var TOKEN_EXTRA_KEY = "chat_token"
		private var CHAT_ID_EXTRA_KEY = "chat_id"
		private var TITLE_EXTRA_KEY = "chat_title"
		private var MUTE_STATUS_EXTRA_KEY = "chat_mute_status"

		/**
		 * The token must be non-null here. A null title is stored as given, and initViews turns it
		 * into "".
		 */
		fun createIntent(context: Context,
						 chatId: Long,
						 token: String,
						 muted: Boolean,
						 title: String?): Intent {
			val intent = Intent(context, ChatDetailActivity::class.java)
			intent.putExtra(tokenKey, token)
			intent.putExtra(muteStatusKey, muted)
			intent.putExtra(titleKey, title)
			intent.putExtra(chatIdKey, chatId)
			return intent
		}

		val chatIdKey: String
			get() = CHAT_ID_EXTRA_KEY

		val muteStatusKey: String
			get() = MUTE_STATUS_EXTRA_KEY

		val titleKey: String
			get() = TITLE_EXTRA_KEY

		val tokenKey: String
			get() = TOKEN_EXTRA_KEY
	}
}
