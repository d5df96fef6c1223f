/*
 * Backs one chat message row, and also the message composer, through data binding. bindMessage
 * copies a Message into observable fields and derives the recipient label, thumbnail, acceptance
 * button and read-status text from it. It also builds child view models for the message's
 * documents and photos. As a composer, the instance collects body, recipients and flags and passes
 * them to ChatService calls that return Singles for the caller to subscribe to; copyAndClear moves
 * the draft into a new instance and blanks this one. Accepting a message goes from onAcceptClick
 * to confirmAccept to sendMessage, which rebinds from the server's reply, and release drops the
 * collaborators and child lists.
 */
package jp.altarex.android.andpadchat.viewmodel

import android.content.DialogInterface
import android.net.Uri
import android.util.DisplayMetrics
import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import jp.altarex.android.andpadchat.AltarexChatApplication
import jp.altarex.android.andpadchat.BR
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.models.Member
import jp.altarex.android.andpadchat.models.ChatMessage
import jp.altarex.android.andpadchat.models.Message
import jp.altarex.android.andpadchat.libs.chat.MemberScope
import jp.altarex.android.andpadchat.libs.chat.MessageSection
import jp.altarex.android.andpadchat.libs.chat.MessageSource
import jp.altarex.android.andpadchat.libs.chat.SendState
import jp.altarex.android.andpadchat.libs.chat.TaskStatus
import jp.altarex.android.andpadchat.libs.event.MessageLongTapEvent
import jp.altarex.android.andpadchat.libs.event.MessageTapEvent
import jp.altarex.android.andpadchat.libs.enummap.DateFormatter
import jp.altarex.android.andpadchat.libs.enummap.StringResources
import jp.altarex.android.andpadchat.changes.ChatService
import jp.altarex.android.andpadchat.binding2.ImageUtils
import jp.altarex.android.andpadchat.binding2.ChatNavigator
import jp.altarex.android.andpadchat.services.firebase.AnalyticsTracker
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.io.File
import java.util.Date

/**
 * Extends BaseObservable so the notifyPropertyChanged calls in the setters reach bound layouts.
 */
class MessageViewModel2 : BaseObservable {
// constructor

    constructor(activityProvider: ChatNavigator?,
                repository: ChatService?,
                disposables: CompositeDisposable?) : this(null, activityProvider, repository, disposables)

    /**
     * The collaborators are assigned before bindMessage runs because binding builds document and
     * photo child view models from activityProvider, repository and disposables. With a null
     * message the instance starts empty, as a composer.
     */
    constructor(message: Message?,
                activityProvider: ChatNavigator?,
                repository: ChatService?,
                disposables: CompositeDisposable?) : super() {
        this.message = message
        this.activityProvider = activityProvider
        this.repository = repository
        this.disposables = disposables
        message?.let {
            bindMessage(message)
        }
    }

// Public
    var keyword: String? = null

    /**
     * Room id used by every repository call here, and passed to ChatMessage.save on each body
     * change.
     */
    var chatRoomId: String? = null

    // The numbers passed to notifyPropertyChanged are the generated BR field ids.
    var toAll: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(90)
            notifyPropertyChanged(66)
        }

    /**
     * Passed with chatRoomId to ChatMessage.save whenever body is assigned.
     */
    var objectUserId: Long? = null

    /**
     * Only takes effect in fetchMessageList while isNotifying() is true; it is then sent as
     * acceptOnly.
     */
    var requestAcceptance: Boolean = false

    /**
     * Posts the given photo ids to the room through postPhotos with the current toAll flag.
     * Returns null when no repository is set.
     */
    fun fetchByPhotoIds(photoIds: List<Long>): Single<Message>? {
        return repository?.postPhotos(chatRoomId, null, null, toAll, null, photoIds)
    }

    fun uploadFiles(files: List<File>?) : Single<Message>? {
        val disposables = repository?.uploadFiles(chatRoomId, files)

        return disposables
    }

    /**
     * A targetId of null or 0 both mean no target, so postFiles(files, 0L) and postFiles(files,
     * null) call the same shorter postAttachments overload.
     */
    fun postFiles(files: List<File>?, targetId: Long?): Single<Message>? {
        if (targetId != null && targetId != 0L) {
            return repository?.postAttachments(chatRoomId, null, null, files, null, null, targetId)
        }
        return repository?.postAttachments(chatRoomId, null, null, files, null, null)
    }

    fun fetchMessageList() : Single<Message>? {
        // Recipient ids are taken from members only while isNotifying() holds. Rows without a
        // userId, such as the all-members row from setNotifyUsers, map to 0 and are filtered out.
        // For example, userIds 5 and null give [5, 0] and then [5].
        var photoIds = if(!isNotifying()) null else members.map {
            it.userId ?: 0L
        }.toLongArray()

        photoIds = photoIds?.filter {
            it != 0L
        }?.toLongArray()

        // Requesting acceptance with no recipients and toAll false sends acceptOnly = false.
        val acceptOnly = requestAcceptance && isNotifying()

        return repository?.postMessage(
                chatRoomId,
                body,
                photoIds,
                null,
                toAll,
                null,
                acceptOnly = acceptOnly)

    }

    var deletedAt: Date? = null

    /**
     * Set by bindMessage from whether message.editedAt is non-null. As an ObservableBoolean it
     * notifies views without a BR id.
     */
    val editedFlagObservable : ObservableBoolean = ObservableBoolean(false)

    var updatedAt: Date? = null
        set(value) {
            field = value
            notifyPropertyChanged(93)
        }

    var createdAt: Date? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.createdAt)
        }

    var dateHeader: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(33)
        }

    var body: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.body)
            notifyPropertyChanged(13)
            // Every assignment passes the value to ChatMessage.save. That includes the one in
            // bindMessage and the reset to an empty string in copyAndClear.
            ChatMessage.save(chatRoomId, objectUserId, value)
        }

    var userInfo: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(95)
        }

    var acceptButtonText: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(1)
        }

    var readStatusText: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(2)
        }

    /**
     * Holds a View visibility constant. bindMessage assigns it only for acceptance messages; other
     * messages keep the previous value.
     */
    var acceptButtonVisibility: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(16)
        }

    var iconUri: Uri? = null
        set(value) {
            field = value
            notifyPropertyChanged(89)
        }

    var thumbnailUri: Uri? = null
        set(value) {
            field = value
            notifyPropertyChanged(65)
        }

    var memberCount: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(63)
        }

    /**
     * bindMessage replaces this with a copy of message.contentTypes. The has*Section checks,
     * isAcceptanceMessage and isUnavailable all read it.
     */
    var contentTypes: MutableList<MessageSection> = ArrayList()

    // Screen width in dp less a fixed margin; 200 without an activity.
    var messageMaxWidth: Int
        get() {
            activityProvider?.activity?.let { activity ->
                val metrics = DisplayMetrics()
                activity.windowManager.defaultDisplay.getMetrics(metrics)
                // For example, 1080 px at density 3.0 gives 360 - 132 = 228. The setter discards
                // assigned values, so every read recomputes from the current display.
                return (metrics.widthPixels / metrics.density - 132.0).toInt()
            }
            return 200
        }
        set(value) {
        }

    /**
     * Recipient rows for the composer. setNotifyUsers rebuilds the list and may append an
     * all-members row whose member and userId are null.
     */
    var members = ObservableArrayList<ChatItemViewModel>()
    var toMe = false

    var documentViewModels = ObservableArrayList<ChatDocumentItemViewModel>()

    var photoViewModels = ObservableArrayList<MessageItemViewModel>()

    var messageType = MessageSource.MY

    /**
     * The last bound Message. The tap handlers and confirmAccept read it, and it stays null for a
     * composer built without one.
     */
    var message: Message? = null

    var selectable: Boolean = false
        private set

    var activityProvider : ChatNavigator? = null

    var repository: ChatService? = null

    var disposables: CompositeDisposable? = null

    var sendStatus = MemberScope.MY
        set(value) {
            field = value
            notifyPropertyChanged(26)
        }

    var progressState: TaskStatus = TaskStatus.PROGRESS
        set(value) {
            field = value
            notifyPropertyChanged(91)
        }

    /**
     * bindMessage replaces both lists with fresh ones built from the Message, dropping null ids.
     * copyAndClear copies their entries into the copy's own lists.
     */
    var notifyUserIds: MutableList<Long> = ArrayList()
    var acceptedUserIds: MutableList<Long> = ArrayList()

    var actionState: SendState = SendState.NORMAL
        set(value) {
            field = value
            notifyPropertyChanged(3)
        }

    /**
     * Set only from message.id in bindMessage. Each photo view model receives it as its url.
     */
    var messageId: String? = null
        private set

    var sendingText = ""
        set(value) {
            field = value
            notifyPropertyChanged(64)
        }

    fun isNotifying(): Boolean {
        // && binds tighter than ||, so toAll alone makes this true, even for a system message.
        // Recipient ids count only for non-system messages.
        return notifyUserIds.isNotEmpty() && !isSystemMessage() || toAll
    }

    fun getNotifyUsers(): List<Member> {
        // Drops rows without a Member, which excludes the all-members row.
        return members.filter { it.member != null }.map { it.member!! }
    }

    fun setNotifyUsers(users: List<Member>) {
        // Clearing first makes each call a full replacement. The all-members row is appended only
        // if toAll is already true, so toAll must be assigned before this call. memberCount
        // includes that row: two users with toAll gives 3.
        members.clear()
        notifyUserIds.clear()
        for (user in users) {
            members.add(ChatItemViewModel(user.name, user.imageThumbnailUrl, user.id, user.clientName, user))
            notifyUserIds.add(user.id)
        }
        if (toAll) {
            members.add(ChatItemViewModel(StringResources.getString(R.string.all_members),
                    "/drawable/icon_notify_all", null, null, null))
        }
        memberCount = members.size
    }

    fun bindMessage(message: Message) {
        // The lists are cleared because sendMessage's success path calls this again on the same
        // instance. Without clearing, the photo and document rows would be duplicated.
        photoViewModels.clear()
        documentViewModels.clear()
        this.message = message
        // A message with a server id counts as completed. One without an id is still sending, so
        // progress is shown.
        message.id?.let {
            messageId = it
            progressState = TaskStatus.COMPLETED
        }
        message.uniqueId
        if (message.id == null) {
            progressState = TaskStatus.PROGRESS
        }
        toAll = message.isToAllFlg
        notifyUserIds = message.notifyUserIds?.map { it.longValue }?.filterNotNull()?.toMutableList() ?: ArrayList()
        acceptedUserIds = message.acceptedUserIds?.map { it.longValue }?.filterNotNull()?.toMutableList() ?: ArrayList()
        // The label names one person and, when there are several recipients, the count of the
        // others. It uses the current user's name when that user is a recipient, and
        // notifyUserName otherwise. For example, three ids format the san_nin string with 2.
        if (notifyUserIds.isNotEmpty() && message.notifyUserName != null) {
            if (isNotifiedToMe()) {
                val owner = AltarexChatApplication.instance.user
                sendingText = if (notifyUserIds.size > 1) {
                    StringResources.getFormattedString(R.string.san_nin, owner?.name ?: "", notifyUserIds.size - 1)
                } else {
                    StringResources.getFormattedString(R.string.san, owner?.name ?: "")
                }
            } else {
                sendingText = if (notifyUserIds.size > 1) {
                    StringResources.getFormattedString(R.string.san_nin, message.notifyUserName ?: "", notifyUserIds.size - 1)
                } else {
                    StringResources.getFormattedString(R.string.san, message.notifyUserName ?: "")
                }
            }
        }
        if (isNotifiedToMe()) {
            val owner = AltarexChatApplication.instance.user
            thumbnailUri = Uri.parse(owner?.imageThumbnailUrl)
        } else {
            message.notifyUserThumbnail?.let {
                thumbnailUri = Uri.parse(it)
            }
        }
        // Runs after the recipient label and thumbnail, so a to-all message's text and icon
        // replace them.
        if (message.isToAllFlg) {
            sendingText = StringResources.getString(R.string.notification_to_all)
            AltarexChatApplication.instance.applicationContext?.let {
                thumbnailUri = ImageUtils.getResourceUri(it, 2131165541)
            }
        }
        body = message.body
        editedFlagObservable.set(message.editedAt != null)
        // userInfo keeps its previous value when userName is null. The two names are joined with
        // an ideographic space.
        message.userName?.let { userName ->
            val clientName = message.clientName
            userInfo = userName + "\u3000(" +
                    (clientName ?: StringResources.getString(R.string.company_not_set)) + ")"
        }
        message.messageType?.let {
            messageType = it
        }
        contentTypes = message.contentTypes.toMutableList()
        message.userImageThumbnailUrl?.let {
            iconUri = Uri.parse(it)
        }
        selectable = false
        toMe = message.toMeflg
        // Only recipients see the button, in either its accepted or unaccepted state. sendStatus
        // later decides whether confirmAccept opens the dialog.
        if (isAcceptanceMessage()) {
            if (isNotifiedToMe()) {
                if (isOwnerAccepted()) {
                    sendStatus = MemberScope.USER_ACCEPTED
                    acceptButtonVisibility = View.VISIBLE
                    acceptButtonText = StringResources.getString(R.string.ok_sent)
                } else {
                    sendStatus = MemberScope.USER_UNACCEPTED
                    acceptButtonVisibility = View.VISIBLE
                    acceptButtonText = StringResources.getString(android.R.string.ok)
                }
            } else {
                acceptButtonVisibility = View.GONE
            }
        }
        // Each document row shares this view model's navigator, repository and disposables.
        message.documents?.let { documents ->
            for (document in documents) {
                val documentViewModel = ChatDocumentItemViewModel(message.chatToken, document,
                        activityProvider, repository, disposables)
                documentViewModel.setMessage(message)
                documentViewModels.add(documentViewModel)
            }
        }
        message.photos?.let { photos ->
            for (photo in photos) {
                val photoViewModel = MessageItemViewModel(activityProvider)
                photoViewModel.bind(photo)
                // messageId is null for a message without a server id, so its photo rows get a
                // null url.
                photoViewModel.url = messageId
                photoViewModel.message = message
                photoViewModels.add(photoViewModel)
            }
        }
        // The accepted count uses the raw list size, while the notify count uses the filtered
        // list. For example, 2 accepted of 5 gives "2 / 5 ". Equal counts, including 0 and 0, show
        // the all-members text.
        val acceptedCount = message.acceptedUserIds?.size ?: 0
        val notifyCount = notifyUserIds.size
        if (notifyCount == acceptedCount) {
            readStatusText = StringResources.getString(R.string.all_members) + " "
        } else {
            readStatusText = String.format("%d / %d ", acceptedCount, notifyCount)
        }
        // Falls back to the current time when the message has no creation date, so
        // updateDateHeader always has a date to group on.
        createdAt = Date()
        message.createdAt?.let {
            createdAt = it
        }
        // Reset first so that rebinding never keeps an updatedAt from an earlier message.
        updatedAt = null
        message.updatedAt?.let {
            updatedAt = it
        }
        // Copied from the message, so an ERROR recorded by sendMessage's onError shows again after
        // rebinding.
        actionState = message.actionState
        deletedAt = message.deletedAt
    }

    fun isAcceptanceMessage(): Boolean {
        return contentTypes.contains(MessageSection.ACCEPTANCE) && !isSystemMessage()
    }

    fun hasDateHeader(): Boolean {
        return dateHeader != null
    }

    fun hasDocumentsSection(): Boolean {
        return contentTypes.contains(MessageSection.DOCUMENTS) && !isSystemMessage()
    }

    fun hasMessageSection(): Boolean {
        return contentTypes.contains(MessageSection.MESSAGE) && !isSystemMessage()
    }

    fun hasPhotosSection(): Boolean {
        return contentTypes.contains(MessageSection.PHOTOS) && !isSystemMessage()
    }

    fun isSystemMessage(): Boolean {
        return messageType == MessageSource.SYSTEM
    }

    /**
     * True for a deleted message, or for one that declares a documents section but has no document
     * rows.
     */
    fun isUnavailable(): Boolean {
        return deletedAt != null || isDocumentsEmpty()
    }

    fun isBodyEmpty(): Boolean {
        return body.isNullOrEmpty()
    }

    fun isBodyBlank(): Boolean {
        return body.isNullOrBlank()
    }

    fun isMyMessage(): Boolean {
        return messageType == MessageSource.MY
    }

    fun isNewMark(): Boolean {
        return messageType == MessageSource.NEW_MARK
    }

    fun isUserMessage(): Boolean {
        return messageType == MessageSource.USER
    }

    /**
     * A date in the current year shows month and day, other years show the full date; the weekday
     * follows in parentheses. A null date gives an empty string.
     */
    fun formatDate(date: Date?): String {
        if (date != null) {
            return if (DateFormatter.isSameYear(date)) {
                DateFormatter.formatMonthDay(date) + "(" + DateFormatter.dayOfWeek(date) + ")"
            } else {
                DateFormatter.formatDate(date) + "(" + DateFormatter.dayOfWeek(date) + ")"
            }
        }
        return ""
    }

    /**
     * Only the first entry in the list that falls on the same day as this one gets a header, so
     * the list must be in display order. A null createdAt counts as now. If this instance is
     * absent, indexOf returns -1 and the header is cleared.
     */
    fun updateDateHeader(viewModels: List<MessageViewModel2>) {
        val sameDay = viewModels.filter {
            DateFormatter.isSameDay(it.createdAt ?: Date(), createdAt ?: Date())
        }
        dateHeader = if (sameDay.indexOf(this) == 0) formatDate(createdAt) else null
    }

    /**
     * Moves the draft into a new instance for sending and leaves this one blank for the next
     * message. The member, photo and document rows are added to the copy by reference, not cloned.
     * The copy starts in PROGRESS with createdAt set to now, while this instance's createdAt
     * becomes null.
     */
    fun copyAndClear(): MessageViewModel2 {
        val copy = MessageViewModel2(activityProvider, repository, disposables)
        copy.body = body
        copy.chatRoomId = chatRoomId
        copy.progressState = TaskStatus.PROGRESS
        copy.requestAcceptance = requestAcceptance
        for (member in members) {
            copy.members.add(member)
        }
        for (section in contentTypes) {
            copy.contentTypes.add(section)
        }
        copy.messageType = messageType
        notifyUserIds.map {
            copy.notifyUserIds.add(it)
        }
        acceptedUserIds.map {
            copy.acceptedUserIds.add(it)
        }
        // toAll is assigned after members are copied, so no all-members row is added here. The
        // copied rows already include one if it was present.
        copy.toAll = toAll
        copy.createdAt = Date()
        for (photoViewModel in photoViewModels) {
            copy.photoViewModels.add(photoViewModel)
        }
        for (documentViewModel in documentViewModels) {
            copy.documentViewModels.add(documentViewModel)
        }
        copy.messageType = messageType
        body = ""
        members.clear()
        memberCount = 0
        notifyUserIds.clear()
        acceptedUserIds.clear()
        photoViewModels.clear()
        documentViewModels.clear()
        toAll = false
        createdAt = null
        return copy
    }

    fun release() {
        // The composite is shared with the child view models, so disposing it cancels their
        // subscriptions and sendMessage's as well. Later repository calls return null.
        disposables?.dispose()
        repository = null
        disposables = null
        documentViewModels.clear()
        photoViewModels.clear()
        members.clear()
        activityProvider = null
    }

    fun onAcceptClick(view: View) {
        // After a failed accept, this asks before resending. The resend still goes through
        // confirmAccept, so an unaccepted recipient confirms twice.
        if (actionState == SendState.ERROR) {
            android.app.AlertDialog.Builder(view.context)
                    .setTitle(R.string.ask_to_resend)
                    .setPositiveButton(R.string.resend, DialogInterface.OnClickListener { dialog, which ->
                        if (message != null) {
                            confirmAccept(view)
                        }
                    })
                    .setNegativeButton(R.string.torikesu, NoOpClickListenerE.INSTANCE)
                    .show()
            return
        }
        confirmAccept(view)
    }

    fun onMessageClick(view: View) {
        message?.let {
            // The flag is true only for the user's own messages.
            EventBus.getDefault().post(MessageTapEvent(it, message?.messageType == MessageSource.MY))
        }
    }

    /**
     * Returns true to consume the long press, so no ordinary click follows it.
     */
    fun onMessageLongClick(view: View): Boolean {
        message?.let {
            EventBus.getDefault().post(MessageLongTapEvent(it,
                    message?.messageType == MessageSource.MY,
                    it.messageType == MessageSource.SYSTEM))
            AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.SELECT_CONTENT,
                    AnalyticsTracker.ContentType.CHAT_DETAIL,
                    AnalyticsTracker.ItemType.PRESS_MESSAGE)
        }
        return true
    }

// Private
    private fun sendMessage(message: Message) {
        // Marks SENDING on both the view model and the Message before the request. confirmAccept
        // then ignores further taps until a result arrives.
        actionState = SendState.SENDING
        message.actionState = SendState.SENDING
        message.update()

        // A null chatToken or id returns from sendMessage with the state still SENDING. A null
        // repository does the same.
        repository?.let { repository ->
            repository.acceptMessage(
                    message.chatToken ?: return,
                    message.id ?: return)?.subscribeOn(
                    Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.let {
                        // onSuccess rebinds from the server's copy, which refreshes the button,
                        // the read counts and the child rows, then resets the state. onError keeps
                        // the old binding and marks ERROR so onAcceptClick offers a resend.
                        val observer = object : DisposableSingleObserver<Message>() {
                            override fun onSuccess(updated: Message) {
                                bindMessage(updated)
                                actionState = SendState.NORMAL
                                updated.actionState = SendState.NORMAL
                                updated.update()
                            }

                            override fun onError(e: Throwable) {
                                Timber.e(e)
                                actionState = SendState.ERROR
                                message.actionState = SendState.ERROR
                                message.update()
                            }
                        }
                        it.subscribe(observer)
                        // Added to the composite so that release() disposes the pending request.
                        disposables?.add(observer)
                    }
        }
    }

    private fun confirmAccept(view: View) {
        if(actionState == SendState.SENDING) {
            return
        }

        // Only an unaccepted recipient gets the confirmation dialog; every other sendStatus does
        // nothing.
        when(sendStatus) {
            MemberScope.USER_UNACCEPTED -> {
                android.app.AlertDialog.Builder(view.context)
                        .setTitle(R.string.send_ok_button)
                        .setMessage(R.string.ok_not_cancelable)
                        .setPositiveButton(R.string.send, DialogInterface.OnClickListener { dialog, which ->
                            message?.let {
                                sendMessage(it)
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, NoOpClickListenerC.INSTANCE)
                        .show()
            }
            else -> {
            }
        }
    }

    private fun isOwnerAccepted(): Boolean {
        // Returns false when the application has no current user. The same holds for
        // isNotifiedToMe.
        val me = AltarexChatApplication.instance.user ?: return false
        val my = me.id

        return my in acceptedUserIds
    }

    private fun isNotifiedToMe(): Boolean {
        val me = AltarexChatApplication.instance.user ?: return false
        val my = me.id

        return my in notifyUserIds
    }

    private fun isDocumentsEmpty(): Boolean {
        // A message without a documents section never counts as empty here.
        return hasDocumentsSection() && documentViewModels.isEmpty()
    }
}
