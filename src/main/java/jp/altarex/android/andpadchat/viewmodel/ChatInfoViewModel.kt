/*
 * Backs a member-info screen through data binding. loadUserDetail fetches a Member for userId and
 * token off the main thread and stores it in member, which also sets isPrivacyReadFlag and raises
 * binding notifications. User actions go to the ChatInfoListener. onChatActionClicked either
 * reports onSelf, when the loaded member is the signed-in account, or calls createChat, whose
 * result arrives through onChatCreated. Every subscription is added to the shared
 * CompositeDisposable, so dispose must be called when the screen goes away to drop pending
 * callbacks.
 */
package jp.altarex.android.andpadchat.viewmodel

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import jp.altarex.android.andpadchat.AltarexChatApplication
import jp.altarex.android.andpadchat.api.ChatRepository
import jp.altarex.android.andpadchat.libs.extensions.addTo
import jp.altarex.android.andpadchat.models.ChatRoom
import jp.altarex.android.andpadchat.models.Member
import timber.log.Timber

class ChatInfoViewModel(
        private val client: ChatRepository,
        private val compositeDisposable: CompositeDisposable
) : BaseObservable() {

    @Bindable
    var member: Member? = null
        set(value) {
            field = value
            // Keeps the flag in step with the member, and a null member resets it to false; since
            // the flag's own setter also notifies, assigning member raises two change
            // notifications.
            isPrivacyReadFlag = value?.privacyReadFlg ?: false
            notifyPropertyChanged(57)
        }

    @Bindable
    var isPrivacyReadFlag = false
        set(value) {
            field = value
            notifyPropertyChanged(75)
        }

    var userId = 0L

    var token: String? = null

    /**
     * All callbacks go through ?. so events are silently dropped while no listener is set.
     */
    var listener: ChatInfoListener? = null

    interface ChatInfoListener {
        fun onCallRequested()
        fun onChatCreated(chat: ChatRoom)
        fun onSelf()
        fun onMailRequested()
    }

    fun createChat(userIds: LongArray) {
        // The result is delivered on the main thread; a failure is only logged and the listener
        // gets no callback.
        client.createChat(userIds)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeWith(object : DisposableSingleObserver<ChatRoom>() {
                  override fun onError(e: Throwable) {
                      Timber.e(e)
                  }

                  override fun onSuccess(chat: ChatRoom) {
                      listener?.onChatCreated(chat)
                  }

              })
              .addTo(compositeDisposable)
    }

    fun dispose() {
        compositeDisposable.clear()
    }

    fun loadUserDetail() {
        // 0 means no user has been set, so nothing is requested; userId must be assigned before
        // calling.
        if (userId == 0L) {
            return
        }

        val subscriber = object : DisposableSingleObserver<Member>() {

            override fun onError(e: Throwable) {
                Timber.e(e)
            }

            override fun onSuccess(member: Member) {
                // Assigns through the property setter rather than the field, so the privacy flag
                // and binding updates follow.
                this@ChatInfoViewModel.member = member
            }
        }

        client.getUserDetail(token, userId)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeWith(subscriber)
              .addTo(compositeDisposable)
    }

    fun notifyCallRequested() {
        listener?.onCallRequested()
    }

    fun notifyMailRequested() {
        listener?.onMailRequested()
    }

    /**
     * Returns without action if no member is loaded or no signed-in account exists. Matching ids
     * report onSelf instead of opening a chat: member id 5 with account id 5 goes to onSelf, while
     * member id 5 with account id 9 creates a chat for id 5.
     */
    fun onChatActionClicked() {
        // 所属性チェック
        val user = member?.let {
            val account = AltarexChatApplication.requireInstance().user
            if (account != null) {
                if (member!!.id == account.id) {
                    listener?.onSelf()
                    return
                }
            } else {
                return
            }
            it
        } ?: return

        createChat(longArrayOf(user.id))
    }
}
