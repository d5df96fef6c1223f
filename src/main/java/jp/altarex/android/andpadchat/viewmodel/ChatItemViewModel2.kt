/*
 * Presents one ChatRoom as a bindable list item. The init block copies the room's fields into
 * observable properties, and each setter raises notifyPropertyChanged so that bound views refresh.
 * Clicks open the chat detail or a search screen through ChatNavigator, and a long press offers
 * favorite and mute actions, plus leave for FRIEND chats. Those actions call MemberService on the
 * io scheduler, observe on the main thread, and add their subscriptions to the caller's
 * CompositeDisposable. Results are not written back to this item's flags; they are posted on the
 * default EventBus as ReloadEvent or FavoriteChatEvent.
 */
package jp.altarex.android.andpadchat.viewmodel

import android.net.Uri
import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import jp.altarex.android.andpadchat.AltarexChatApplication
import jp.altarex.android.andpadchat.changes.MemberService
import jp.altarex.android.andpadchat.libs.chat.ChatKind
import jp.altarex.android.andpadchat.libs.chat.TargetKind
import jp.altarex.android.andpadchat.libs.event.ReloadEvent
import jp.altarex.android.andpadchat.libs.event.FavoriteChatEvent
import jp.altarex.android.andpadchat.models.ChatRoom
import jp.altarex.android.andpadchat.services.firebase.AnalyticsTracker.AnalyticsEvent
import jp.altarex.android.andpadchat.services.firebase.AnalyticsTracker
import jp.altarex.android.andpadchat.services.firebase.AnalyticsTracker.ContentType
import jp.altarex.android.andpadchat.services.firebase.AnalyticsTracker.ItemType
import jp.altarex.android.andpadchat.binding2.ChatNavigator
import org.greenrobot.eventbus.EventBus
import retrofit2.Response
import timber.log.Timber
import java.util.Date

class ChatItemViewModel2(
    val chat : ChatRoom?,
    private val navigator: ChatNavigator,
    private val repository: MemberService,
    private val compositeDisposable: CompositeDisposable) : BaseObservable() {

    /**
     * Each setter in this group stores the value before notifying, so a binding that rereads the
     * getter sees the new value.
     */
    @get:Bindable
    var chatName : String? = null
        set(value) {
            field = value
            notifyPropertyChanged(60)
        }

    @get:Bindable
    var chatBody : String? = null
        set(value) {
            field = value
            notifyPropertyChanged(15)
        }

    @get:Bindable
    var isUnreadFlag = false
        set(value) {
            field = value
            notifyPropertyChanged(92)
        }

    @get:Bindable
    var isMute = false
        set(value) {
            field = value
            notifyPropertyChanged(59)
        }

    @get:Bindable
    var isFavorite = false
        set(value) {
            field = value
            notifyPropertyChanged(45)
        }

    @get:Bindable
    var notifyCount = 0
        set(value) {
            field = value
            notifyPropertyChanged(62)
        }

    @get:Bindable
    var chatType = ChatKind.FRIEND
        set(value) {
            field = value
            notifyPropertyChanged(23)
        }

    @get:Bindable
    var chatSource: TargetKind? = null
        set(value) {
            field = value
            // Raises the same change id as chatType, so a change to either one produces the same
            // notification.
            notifyPropertyChanged(23)
        }

    /**
     * Has no notifying setter, so changing it does not push to bindings. When it is false,
     * onLongClick shows no actions.
     */
    @get:Bindable
    var enabled = true

    /**
     * Computed from isFavorite on every read: true gives VISIBLE and false gives GONE.
     */
    @get:Bindable
    val visibility: Int get() = if (isFavorite) {
        View.VISIBLE
    } else {
        View.GONE
    }

    @get:Bindable
    val messageAt: Date? get() = chat?.messageAt

    /**
     * Screen tag for analytics on item clicks, long presses, mute and favorite. It defaults to
     * TOP.
     */
    var analyticsScreen : ContentType = ContentType.TOP

    var chatId: Long = 0L

    var thumbnailUri: Uri? = null

    /**
     * Fields are copied only when chat is non-null; otherwise the defaults stay (chatId 0, FRIEND,
     * all flags false). chat.id must be non-null or !! throws. A null thumbnail URL leaves
     * thumbnailUri null, and a null chatType keeps FRIEND.
     */
    init {
        chat?.let {chat ->
            chatId = chat.id!!.toLong()
            chatName = chat.name
            chatBody = chat.body
            isUnreadFlag = chat.unreadFlg
            chat.imageThumbnailUrl?.let {
                thumbnailUri = Uri.parse(chat.imageThumbnailUrl)
            }
            isMute = chat.isMute
            isFavorite = chat.isFavorite
            notifyCount = chat.notifyCount
            chat.chatType?.let {
                chatType = it
            }
        }
    }


    /**
     * Removes the member only inside the navigator's confirmation callback. The id is the
     * application user's, which must be non-null.
     */
    private fun requestLeaveChat () {
        navigator.confirmExitGroup{
            deleteMember(AltarexChatApplication.instance.user!!.id)
        }
    }

    /**
     * Sends the inverse of the room's own isMute with its unchanged isFavorite. For example,
     * isMute=false sends mute=true. Success goes to FavoriteChangedObserver, which posts
     * ReloadEvent. chat and its token must be non-null.
     */
    private fun updateMuteRemote () {
        val mute = !(chat?.isMute!!)
        compositeDisposable.add(repository.getChatMemberResponse(
            chat?.token!!,
            null,
            mute,
            chat?.isFavorite!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(FavoriteChangedObserver()))
        AnalyticsTracker.logEvent(AnalyticsEvent.SELECT_CONTENT, analyticsScreen, ItemType.SETTING_CHAT_MUTE)
    }

    /**
     * Inverts this item's isFavorite property and keeps chat.isMute. For example, isFavorite=true
     * sends favorite=false, and MuteChangedObserver(false) then posts FavoriteChatEvent with the
     * returned room's id and false. isFavorite itself is not changed here.
     */
    private fun toggleFavorite () {
        val fav = !isFavorite
        compositeDisposable.add(repository.getChatMemberResponse(
            chat!!.token!!,
            null,
            chat.isMute,
            fav)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(MuteChangedObserver(fav)))
        AnalyticsTracker.logEvent(AnalyticsEvent.SELECT_CONTENT, analyticsScreen, ItemType.SETTING_CHAT_FAVORITE)
    }

    /**
     * On completion, RefreshEventAction posts ReloadEvent. Any error goes to IgnoreErrorConsumer
     * and is dropped.
     */
    private fun deleteMember(memberId: Long) {
        compositeDisposable.add(repository.deleteChatMember(chat?.token, memberId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RefreshEventAction, IgnoreErrorConsumer))
    }

    /**
     * Posts an ReloadEvent on the default EventBus so subscribers can reload. This is the only
     * result of a successful leave.
     */
    object RefreshEventAction : Action {
        override fun run() {
            EventBus.getDefault().post(ReloadEvent())
        }
    }

    /**
     * Takes errors from deleteMember without logging, so a failed leave produces neither an event
     * nor a log line.
     */
    object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
        }
    }

    /**
     * Clears the unread flag and count locally before opening the detail. chat and its id, token
     * and name must be non-null or !! throws.
     */
    fun onClickItem(view: View) {
        isUnreadFlag = false
        notifyCount = 0
        if (navigator != null) {
            navigator.openChatDetail(
                chat!!.id!!.toLong(),
                chat.token!!,
                chat.isMute,
                chat.name!!)
        }
        AnalyticsTracker.logEvent(AnalyticsEvent.SELECT_CONTENT, analyticsScreen, ItemType.SELECT_CHAT)

    }

    /**
     * The search screen is chosen from chatSource; a null or any other kind opens nothing and logs
     * nothing. These logs use ContentType.SEARCH rather than analyticsScreen.
     */
    fun onSearchClick(view: View) {
        if (chatSource == TargetKind.CLIENT) {
            navigator?.openCompanySearch()
            AnalyticsTracker.logEvent(AnalyticsEvent.SELECT_CONTENT, ContentType.SEARCH, ItemType.SELECT_SEARCH_CHATS_BY_CLIENT)
        } else if (chatSource == TargetKind.ORDER_WORK_FLOW) {
            navigator?.openWorkFlowSearch()
            AnalyticsTracker.logEvent(AnalyticsEvent.SELECT_CONTENT, ContentType.SEARCH, ItemType.SELECT_SEARCH_CHATS_BY_ORDER_FLOW)
        } else if (chatSource == TargetKind.PROJECT) {
            navigator?.openProjectSearch()
            AnalyticsTracker.logEvent(AnalyticsEvent.SELECT_CONTENT, ContentType.SEARCH, ItemType.SELECT_SEARCH_CHATS_BY_PROJECT)
        }
    }

    /**
     * Returns true in both branches, so the long press is consumed even when the item is disabled.
     * The labels come from the room's own isFavorite and isMute, so chat must be non-null. Choice
     * indexes follow array order: 0 favorite, 1 mute, 2 leave, and index 2 is offered only for
     * FRIEND chats.
     */
    fun onLongClick(view: View): Boolean {
        if (enabled) {
            val favStr = if (chat?.isFavorite!!) "固定解除" else "上部固定"
            val muteStr = if (chat?.isMute!!) "通知オン" else "通知オフ"
            val actions =  if (chat?.chatType == ChatKind.FRIEND) {
                arrayOf(favStr, muteStr, "退出")
            } else {
                arrayOf(favStr, muteStr)
            }
            AnalyticsTracker.logEvent(AnalyticsEvent.SELECT_CONTENT, analyticsScreen, ItemType.PRESS_CHAT)
            navigator.showActionChoice(
                actions,
                object : ChatNavigator.ActionChoiceListener {
                    override fun onChoice(which: Int) {
                        when (which) {
                            0 -> toggleFavorite()
                            1 -> updateMuteRemote()
                            2 -> requestLeaveChat()
                        }
                    }
                }
            )
            return true
        } else {
            return true
        }
    }

    /**
     * Posts FavoriteChatEvent with the response room's id and the flag captured when subscribing.
     * A null body, as for a non-2xx response, posts nothing.
     */
    class MuteChangedObserver (private val flag: Boolean) : DisposableSingleObserver<Response<ChatRoom>>() {
        override fun onSuccess(res: Response<ChatRoom>) {
            res.body()?.let { chat ->
                EventBus.getDefault().post(FavoriteChatEvent(chat.id!!, flag))
            }
        }

        override fun onError(e: Throwable) {
            Timber.e(e)
        }

    }

    /**
     * Posts ReloadEvent for any response, including non-2xx ones. Only transport errors reach
     * onError.
     */
    class FavoriteChangedObserver : DisposableSingleObserver<Response<ChatRoom>>() {
        override fun onSuccess(res: Response<ChatRoom>) {
            EventBus.getDefault().post(ReloadEvent())
        }

        override fun onError(e: Throwable) {
            Timber.e(e)
        }
    }
}
