/*
 * Serves one chat's messages from three sources: REST calls through apiClient, a local store
 * through realmClient, and a live Firebase Realtime Database feed. observeMessages stores its
 * subscriber in emitter and attaches two child listeners under messages/<roomId>. Their callbacks
 * pass each snapshot to handleSnapshot, which reads the action, turns it into a MessageEventType
 * through ActionEmitter, tags each message's changeType and pushes a PagedResponse to the stored
 * emitter. markRoomAsRead detaches both listeners and drops the emitter, while clear disposes
 * pending snapshot observers. The listener fields, databaseRef and emitter are mutable state
 * shared by these methods, so subscribing again replaces all of them.
 */
package jp.altarex.android.andpadchat.changes

import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.DocumentChange
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import jp.altarex.android.andpadchat.api.ChatRepository
import jp.altarex.android.andpadchat.api.ChatRepository2
import jp.altarex.android.andpadchat.models.ChatRoom
import jp.altarex.android.andpadchat.models.Document
import jp.altarex.android.andpadchat.models.Message
import jp.altarex.android.andpadchat.models.MessageReadTime
import jp.altarex.android.andpadchat.models.PagedResponse
import retrofit2.Response
import timber.log.Timber
import java.io.File
import java.lang.ref.WeakReference
import java.util.Date

class MessageRepository(
    private val apiClient: ChatRepository,
    private val realmClient: ChatRepository2
) : ChatService {

    /**
     * Collects the observers made in handleSnapshot so clear can drop them all at once.
     */
    private var disposables = CompositeDisposable()

    /**
     * Only the newest observeMessages subscriber receives events; a later subscription replaces
     * the earlier one here.
     */
    var emitter: ObservableEmitter<PagedResponse<Message>>? = null
    /**
     * This holds the room node that the current listeners were attached to, so they can be removed
     * from it later.
     */
    var databaseRef: DatabaseReference? = null
    /**
     * This is null whenever no message listener is attached, which lets the removal code skip it.
     */
    var messageListener: MessageChildListener? = null
    var changeListener: ChatChildListener? = null

    // Holds the repository weakly so the listener does not keep it alive.
    class MessageChildListener(repository: MessageRepository) : ChildEventListener {
        private val repositoryRef = WeakReference(repository)
        /**
         * Only new children are handled here, and every other callback is ignored.
         */
        override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
            repositoryRef.get()?.handleSnapshot(snapshot)
        }

        override fun onCancelled(error: DatabaseError) {
        }

        override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
        }

        override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {
        }

        override fun onChildRemoved(snapshot: DataSnapshot) {
        }

    }

    // Holds the repository weakly so the listener does not keep it alive.
    class ChatChildListener(repository: MessageRepository) : ChildEventListener {

        private val repositoryRef = WeakReference(repository)

        /**
         * Only changes to existing children are handled here, so new children reach handleSnapshot
         * only through MessageChildListener.
         */
        override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
            repositoryRef.get()?.handleSnapshot(snapshot)

        }

        override fun onCancelled(error: DatabaseError) {
        }

        override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {
        }

        override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
        }

        override fun onChildRemoved(snapshot: DataSnapshot) {
        }
    }

    /**
     * Turns a snapshot's action string and payload into a single MessageEventType result.
     */
    class ActionEmitter(
        private val action: String,
        private val payload: Map<String, Any>
    ) : SingleOnSubscribe<MessageEventType> {
        override fun subscribe(emitter: SingleEmitter<MessageEventType>) {
            // For example, "update" maps to UPDATE, while any other string such as "edit" gives
            // null and leads to onError.
            val event = when (action) {
                "create" -> MessageEventType.CREATE
                "update" -> MessageEventType.UPDATE
                "delete" -> MessageEventType.DELETE
                else -> null
            }

            if (event != null) {
                // These casts are unchecked. A missing key or a value of the wrong type throws
                // here, and Single.create turns that into onError.
                val data = payload["data"] as Map<String, Any>
                val list = data["messageList"] as List<Map<String, Any>>
                // If parsing returns null, neither onSuccess nor onError is sent and the observer
                // keeps waiting until it is disposed.
                Message.parseFirebaseMessage(list)?.let {
                    event.messages = it
                    emitter.onSuccess(event)
                }
            } else {
                // The exception carries no message and is only logged by handleSnapshot's onError.
                emitter.onError(Exception())
            }
        }
    }

    enum class MessageEventType {
        CREATE, UPDATE, DELETE;

        /** This field lives on a shared enum constant: each event overwrites the one before. */
        var messages: List<Message>? = null
    }

    override fun uploadFiles(chatToken: String?, files: List<File>?): Single<Message> =
        apiClient.postChatMessageWithDocuments(chatToken, files)

    override fun getLocalMessages(chatToken: String, from: Date?, to: Date?, limit: Int): Single<List<Message>> {
        return realmClient.fetchMessages(chatToken, from, to, limit)
    }

    override fun readChatDocument(chatToken: String?, documentId: Long): Single<Document> =
        apiClient.readChatDocument(chatToken, documentId)

    override fun postMessage(
        chatToken: String?,
        message: String?,
        memberIds: LongArray?,
        files: List<File>?,
        toAll: Boolean?,
        uniqueKey: String?,
        parentPhotoId: Long?,
        acceptOnly: Boolean?
    ): Single<Message> =
        apiClient.postChatMessageWithPhotoFiles(
            chatToken,
            message,
            memberIds,
            files,
            toAll,
            uniqueKey,
            parentPhotoId,
            acceptance = acceptOnly
        )

    override fun getMessage(token: String, messageId: String): Single<Message> =
        apiClient.getChatMessage(token, messageId)

    override fun markRoomAsRead(chatToken: String) {
        // The emitter is nulled first, so any later handleSnapshot result hits emitter?.onNext and
        // does nothing.
        emitter = null
        messageListener?.let {
            databaseRef?.removeEventListener(it)
            messageListener = null
        }
        changeListener?.let {
            databaseRef?.removeEventListener(it)
            changeListener = null
        }
    }

    override fun observeMessages(chatToken: String, roomId: Long?): Observable<PagedResponse<Message>> =
        Observable.create(object : ObservableOnSubscribe<PagedResponse<Message>> {
            override fun subscribe(observer: ObservableEmitter<PagedResponse<Message>>) {
                // When roomId is null the subscriber gets no events and no completion, and the
                // earlier emitter and listeners stay in place.
                roomId ?: return
                emitter = observer
                // Both older listeners are removed from the old reference before new ones attach.
                messageListener?.let {
                    databaseRef?.removeEventListener(it)
                    messageListener = null
                }
                changeListener?.let {
                    databaseRef?.removeEventListener(it)
                    changeListener = null
                }
                // For example, roomId 42 gives the path "messages/42".
                val path = "messages/$roomId"
                databaseRef = FirebaseDatabase.getInstance().getReference().child(path)
                changeListener = ChatChildListener(this@MessageRepository)
                // The change listener watches the whole node, so an edit to any child at all is
                // reported.
                databaseRef?.addChildEventListener(changeListener!!)
                messageListener = MessageChildListener(this@MessageRepository)
                // The message listener is attached to a query of the last 10 children, so Firebase
                // first reports up to those 10 existing children as added and then reports new
                // ones.
                databaseRef?.limitToLast(10)?.addChildEventListener(messageListener!!)
            }
        })

    override fun postAttachments(
        chatToken: String?,
        message: String?,
        memberIds: LongArray?,
        files: List<File>?,
        toAll: Boolean?,
        uniqueKey: String?,
        parentPhotoId: Long?
    ): Single<Message> =
        apiClient.postChatMessageWithPhotoFiles(chatToken, message, memberIds, files, toAll, uniqueKey, parentPhotoId)

    override fun getAcceptanceMessages(
        chatToken: String?,
        settingType: String?,
        sort: String?,
        offset: Int,
        limit: Int
    ): Single<PagedResponse<Message>> =
        apiClient.getAcceptanceMessages(chatToken, settingType, sort, offset, limit)

    override fun getChatDetail(chatToken: String): Single<ChatRoom> =
        apiClient.getChatDetail(chatToken)

    override fun getMessageReadTime(token: String): Single<MessageReadTime> =
        apiClient.getMessageReadTime(token)

    override fun fetchMessage(chatToken: String, messageId: String): Single<Response<Message>> =
        apiClient.deleteChatMessage(chatToken, messageId)

    /**
     * Clearing the container cancels snapshot handling that is still running, but the database
     * listeners stay attached.
     */
    override fun clear() {
        // The API client is disposed as well, not only the snapshot observers.
        apiClient.dispose()
        disposables.clear()
    }

    override fun postPhotos(
        chatToken: String?,
        message: String?,
        memberIds: LongArray?,
        toAll: Boolean?,
        uniqueKey: String?,
        photoIds: List<Long>
    ): Single<Message> =
        apiClient.postChatMessageWithPhotos(chatToken, message, memberIds, toAll, uniqueKey, photoIds)

    override fun acceptMessage(chatToken: String?, messageId: String?): Single<Message> =
        apiClient.doAcceptance(chatToken, messageId)

    override fun getRemoteChatMessages(
        chatToken: String?,
        idLt: String?,
        idGt: String?,
        offset: Int,
        limit: Int,
        search: String?
    ): Single<PagedResponse<Message>> =
        apiClient.getChatMessages(chatToken, idLt, idGt, offset, limit, search)

    override fun deleteLocalMessage(id: String): Completable = realmClient.deleteChat(id)

    override fun saveMessages(messages: List<Message>): Completable = realmClient.sendMessages(messages)

    /**
     * Unlike the other methods, this one sets its own threads: the call runs on the IO scheduler
     * and reports back on the Android main thread.
     */
    override fun notifyMessagesReadTime(token: String): Completable = apiClient.notifyMessagesReadTime(token)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Nothing runs until subscription, and each call creates a new ActionEmitter.
     */
    fun toActionSingle(payload: Map<String, Any>, action: String): Single<MessageEventType> =
        Single.create(ActionEmitter(action, payload))

    @Suppress("UNCHECKED_CAST")
    fun handleSnapshot(snapshot: DataSnapshot) {
        // The snapshot value must be a map holding a "payload" map with a string "action". These
        // casts run outside the Single, so a bad shape throws straight out of the listener
        // callback.
        val payload = (snapshot.value as Map<String, Any>)["payload"] as Map<String, Any>
        val action = payload["action"] as String
        // Parsed and emitted on the database callback's thread, so that each event's messages are
        // read before the next snapshot overwrites them.
        val single = toActionSingle(payload, action)
        val observer = object : DisposableSingleObserver<MessageEventType>() {
            override fun onError(e: Throwable) {
                Timber.e(e)
            }

            override fun onSuccess(event: MessageEventType) {
                when (event) {
                    // Only messages for which hasMessage is true are marked MODIFIED, but the
                    // whole list is emitted, so the other messages keep whatever changeType they
                    // already had.
                    MessageEventType.UPDATE -> {
                        event.messages?.filter { Message.hasMessage(it) }?.forEach {
                            it.changeType = DocumentChange.Type.MODIFIED
                        }
                        // toList copies the list, so the emitted response does not hold the enum's
                        // field list itself, although the Message objects in it are shared.
                        emitter?.onNext(PagedResponse<Message>().also { it.list = event.messages?.toList() })
                    }
                    MessageEventType.DELETE -> {
                        // Every message in a delete event is marked REMOVED, with no filter.
                        event.messages?.forEach { it.changeType = DocumentChange.Type.REMOVED }
                        emitter?.onNext(PagedResponse<Message>().also { it.list = event.messages?.toList() })
                    }
                    MessageEventType.CREATE -> {
                        // This is the reverse of the UPDATE filter: only messages for which
                        // hasMessage is false are marked ADDED.
                        event.messages?.filter { !Message.hasMessage(it) }?.forEach {
                            it.changeType = DocumentChange.Type.ADDED
                        }
                        emitter?.onNext(PagedResponse<Message>().also { it.list = event.messages?.toList() })
                    }
                }
            }
        }
        // No scheduler is set, so this subscription runs ActionEmitter, and onSuccess or onError,
        // before it returns.
        single.subscribe(observer)
        // The observer is tracked so that clear can dispose it, which stops a late result
        // from reaching emitter.
        disposables.add(observer)
    }
}
