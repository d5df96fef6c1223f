/*
 * Holds the display state of one chat message that may ask its recipients to confirm it with an
 * OK, and exposes that state to data binding. The constructor copies the author and body into
 * observable fields and then calls refresh. refresh recomputes the accepted-count label, the
 * button's visibility and text, and the MemberScope state from the message and the current
 * application user. In the unaccepted state, a button click opens a confirmation dialog, and
 * confirming sends the acceptance through the ChatService. The returned message replaces
 * confirmMsg and runs refresh again, and the caller's CompositeDisposable holds the pending send.
 */
package jp.altarex.android.andpadchat.viewmodel

import android.app.AlertDialog
import android.view.View
import androidx.databinding.BaseObservable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import java.util.Date
import jp.altarex.android.andpadchat.AltarexChatApplication
import jp.altarex.android.andpadchat.BR
import jp.altarex.android.andpadchat.changes.ChatService
import jp.altarex.android.andpadchat.libs.chat.MemberScope
import jp.altarex.android.andpadchat.libs.chat.MessageSection
import jp.altarex.android.andpadchat.libs.chat.MessageSource
import jp.altarex.android.andpadchat.models.Message
import timber.log.Timber

class ConfirmMsgViewModel(confirmMsg: Message,
                          private val repository: ChatService,
                          private val compositeDiposable: CompositeDisposable) : BaseObservable() {
    /**
     * A successful send replaces this with the server's copy, and refresh reads its lists and
     * flags from it; the author fields set in init are not updated from it afterwards.
     */
    var confirmMsg:Message
    var userName: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.userName)
        }

    var userImageUrl: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.userImageUrl)
        }

    var createdAt: Date? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.createdAt)
        }

    var body: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.body)
        }

    /**
     * Unlike the other fields, a change here is not announced to the binding. refresh takes the
     * value from the message only when the message's type is non-null; otherwise the previous
     * value (MY at first) stays.
     */
    var messageType: MessageSource = MessageSource.MY
        set(messageType) {
            field = messageType
        }

    /**
     * These three lists are rebuilt on every refresh from the message, and the id lists drop
     * entries whose longValue is null.
     */
    private var contentTypes: List<MessageSection> = mutableListOf()

    private var notifyUserIds: MutableList<Long> = mutableListOf()

    private var acceptedUserIds: MutableList<Long> = mutableListOf()

    var acceptedLabel: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.acceptedLabel)
        }

    /**
     * The author id, copied in init and compared with the current user by isOwnMessage.
     */
    private var userId: Long = 0

    var buttonVisibility: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.buttonVisibility)
        }

    var state: MemberScope = MemberScope.MY
        set(value) {
            field = value
            notifyPropertyChanged(BR.state)
        }

    var buttonText: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.buttonText)
        }

    init {
        this.confirmMsg = confirmMsg
        userName = confirmMsg.userName
        userImageUrl = confirmMsg.userImageThumbnailUrl
        createdAt = confirmMsg.createdAt
        userId = confirmMsg.userId
        body = confirmMsg.body

        // refresh reads confirmMsg, so it must run after the assignment above; the property
        // initializers have already run by this point, so the defaults are overwritten here.
        refresh()
    }

    fun isOwnMessage(): Boolean {
        val currentUser = AltarexChatApplication.getInstance().user
        return currentUser != null && currentUser.id == userId
    }

    fun refresh() {
        // These are reset first, so a message that no longer requires acceptance, or a user who is
        // no longer a target, ends with the button hidden and the default state.
        state = MemberScope.MY
        buttonVisibility = View.GONE

        confirmMsg.messageType?.let { messageType = it }
        contentTypes = confirmMsg.contentTypes.toMutableList()

        updateConfirmAvailability(confirmMsg.isToAllFlg)

        notifyUserIds = confirmMsg.notifyUserIds?.map { it.longValue }?.filterNotNull()?.toMutableList() ?: mutableListOf()
        acceptedUserIds = confirmMsg.acceptedUserIds?.map { it.longValue }?.filterNotNull()?.toMutableList() ?: mutableListOf()

        val acceptedUserCount =  confirmMsg.acceptedUserIds?.size ?: 0
        val notifyCount = notifyUserIds.size
        // When both counts match, the fixed label is shown, including when both are 0. Otherwise
        // the label reads accepted over notified: for example, 3 accepted of 5 notified gives "3 /
        // 5 ".
        acceptedLabel = if (notifyCount == acceptedUserCount) {
            "全員 "
        } else {
            String.format("%d / %d ", acceptedUserCount, notifyCount)
        }

        // The button shows only to a recipient on the notify list of a non-system message with an
        // acceptance section; the author and anyone else keep it hidden. Users who have already
        // accepted still see it, in the USER_ACCEPTED state, which onConfirmClick ignores.
        if (isAcceptanceRequired()) {
            if (isOwnMessage()) {
                buttonVisibility = View.GONE
            } else {
                if (isNotifyTarget()) {
                    if (isAccepted()) {
                        state = MemberScope.USER_ACCEPTED
                        buttonVisibility = View.VISIBLE
                        buttonText = "OK送信済み"
                    } else {
                        state = MemberScope.USER_UNACCEPTED
                        buttonVisibility = View.VISIBLE
                        buttonText = "OK"
                    }
                } else {
                    buttonVisibility = View.GONE
                }
            }
        }
    }

    // Only notifies the binding; the passed value is not stored
    fun setAllowConfirm(allow: Boolean) {
        notifyPropertyChanged(BR.allowConfirm)
    }

    /**
     * The flag passed on is true when anyone is to be notified or when allow is set; the
     * confirm-related bound properties are then told to re-read.
     */
    fun updateConfirmAvailability(allow: Boolean) {
        setAllowConfirm(notifyUserIds.size > 0 || allow)
        notifyPropertyChanged(BR.availableConfirm)
        notifyPropertyChanged(BR.confirmEnabled)
    }

    /**
     * Returns false when no user is logged in; otherwise it checks the user's id against the
     * notify list from the last refresh.
     */
    fun isNotifyTarget(): Boolean {
        return AltarexChatApplication.getInstance().user?.id?.let {
            notifyUserIds.contains(it)
        } ?: false
    }

    /**
     * Returns false when no user is logged in, and otherwise checks the accepted list from the
     * last refresh.
     */
    fun isAccepted(): Boolean {
        return AltarexChatApplication.getInstance().user?.id?.let {
            acceptedUserIds.contains(it)
        } ?: false
    }

    fun isAcceptanceRequired(): Boolean {
        return contentTypes.contains(MessageSection.ACCEPTANCE) && !isSystemMessage()
    }

    fun isSystemMessage(): Boolean {
        return messageType == MessageSource.SYSTEM
    }

    /**
     * Only USER_UNACCEPTED opens a dialog. The acceptance is sent only from the positive button;
     * cancel and every other state do nothing.
     */
    fun onConfirmClick(view: View) {
        when(state) {
            MemberScope.USER_UNACCEPTED -> {
                AlertDialog.Builder(view.context)
                    .setTitle("OKボタンを送信")
                    .setMessage("OKボタンは取り消すことができません。\n「OK」を送信してもよろしいですか?")
                    .setPositiveButton("送信") { di, i ->
                        sendConfirm(confirmMsg)
                    }
                    .setNegativeButton("キャンセル") { _, _ -> }
                    .show()
            }
            else -> {}
        }
    }

    /**
     * The request runs on the io scheduler and delivers on the main thread, where refresh updates
     * bound fields. On success the state moves to USER_ACCEPTED once the server lists the user as
     * accepted; on failure the error is only logged and the view stays unchanged.
     */
    fun sendConfirm(message: Message) {
        compositeDiposable.add(repository.acceptMessage(message.chatToken, message.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<Message>() {
                override fun onSuccess(message: Message) {
                    confirmMsg = message
                    refresh()
                }

                override fun onError(e: Throwable) {
                    Timber.e(e)
                }
            }))
    }
}
