package jp.altarex.android.andpadchat.changes

import g.b.q
import jp.altarex.android.andpadchat.api.ChatRepository
import jp.altarex.android.andpadchat.api.RealmClient
import jp.altarex.android.andpadchat.models.ChatRoom
import jp.altarex.android.andpadchat.models.Document
import jp.altarex.android.andpadchat.models.Message
import jp.altarex.android.andpadchat.models.MessageReadTime
import jp.altarex.android.andpadchat.models.PagedResponse
import java.io.File
import java.lang.ref.WeakReference
import java.util.Date

/**
 * Realtime message events reach the single current subscriber through emitter, and REST and local
 * calls pass straight to apiClient and realmClient.
 */
class MessageRepository(
    private val apiClient: ChatRepository,
    private val realmClient: RealmClient
) : ChatService {

    /**
     * Collects the observers made in handleSnapshot so clearCache can drop them all at once.
     */
    private var disposables = g.b.w.a()

    /**
     * Only the newest getChatMessages subscriber receives events; a later subscription replaces
     * the earlier one here.
     */
    var emitter: g.b.l_2<PagedResponse<Message>>? = null
    var databaseRef: com.google.firebase.database.d_2? = null
    var messageListener: MessageChildListener? = null
    var changeListener: ChatChildListener? = null

    // Holds the repository weakly so the listener does not keep it alive.
    class MessageChildListener(repository: MessageRepository) : com.google.firebase.database.a {
        private val repositoryRef = WeakReference(repository)
        /**
         * Only this callback forwards snapshots, so this listener reacts to one kind of child
         * event and ignores the rest.
         */
        override fun d(snapshot: com.google.firebase.database.b, previousChildName: String?) {
            repositoryRef.get()?.handleSnapshot(snapshot)
        }

        override fun a(databaseError: com.google.firebase.database.c_2) {
        }

        override fun b(dataSnapshot: com.google.firebase.database.b, previousChildName: String?) {
        }

        override fun c(snapshot: com.google.firebase.database.b, previousChildName: String?) {
        }

        override fun e(snapshot: com.google.firebase.database.b) {
        }

    }

    // Holds the repository weakly so the listener does not keep it alive.
    class ChatChildListener(repository: MessageRepository) : com.google.firebase.database.a {

        private val repositoryRef = WeakReference(repository)

        /**
         * Forwards from a different callback slot than MessageChildListener, so the two listeners
         * cover different child events on the same path.
         */
        override fun b(snapshot: com.google.firebase.database.b, previousChildName: String?) {
            repositoryRef.get()?.handleSnapshot(snapshot)

        }

        override fun a(databaseError: com.google.firebase.database.c_2) {
        }

        override fun c(snapshot: com.google.firebase.database.b, previousChildName: String?) {
        }

        override fun d(snapshot: com.google.firebase.database.b, previousChildName: String?) {
        }

        override fun e(snapshot: com.google.firebase.database.b) {
        }
    }

    class ActionEmitter(
        private val action: String,
        private val payload: Map<String, Any>
    ) : g.b.t<MessageEventType> {
        /**
         * An unknown action fails the single, and handleSnapshot's observer logs that failure and
         * emits nothing.
         */
        override fun a(emitter: g.b.r<MessageEventType>) {
            val event = when (action) {
                "create" -> MessageEventType.CREATE
                "update" -> MessageEventType.UPDATE
                "delete" -> MessageEventType.DELETE
                else -> null
            }

            if (event != null) {
                // The casts throw if "data" or "messageList" is absent or of another type, and
                // that exception escapes this method.
                val data = payload["data"] as Map<String, Any>
                val list = data["messageList"] as List<Map<String, Any>>
                // When parsing yields null, the single neither succeeds nor fails, so no page is
                // emitted for that snapshot.
                Message.parseFirebaseMessage(list)?.let {
                    event.messages = it
                    emitter.d(event)
                }
            } else {
                emitter.a(Exception())
            }
        }
    }

    enum class MessageEventType {
        CREATE, UPDATE, DELETE;

        /**
         * This field lives on a shared enum constant, so each event overwrites the messages left
         * by the one before.
         */
        var messages: List<Message>? = null
    }

    override fun uploadChatFiles(chatToken: String?, files: List<File>?): q<Message> =
        apiClient.postChatMessageWithDocuments(chatToken, files)

    override fun getMessagesBetween(chatToken: String, from: Date?, to: Date?, limit: Int): q<List<Message>> {
        return realmClient.fetchMessages(chatToken, from, to, limit)
    }

    override fun readChatDocument(chatToken: String?, documentId: Long): q<Document> =
        apiClient.readChatDocument(chatToken, documentId)

    override fun postChatMessage(
        chatToken: String?,
        message: String?,
        memberIds: LongArray?,
        files: List<File>?,
        isPublic: Boolean?,
        parentId: String?,
        replyToId: Long?,
        isSecret: Boolean?
    ): q<Message> =
        apiClient.postChatMessageWithPhotoFiles(
            chatToken,
            message,
            memberIds,
            files,
            isPublic,
            parentId,
            replyToId,
            isSecret = isSecret
        )

    override fun createChatRoom(token: String, messageId: String): q<Message> =
        apiClient.getChatMessage(token, messageId)

    /**
     * Clearing emitter first means any event still in flight finds no subscriber and is dropped.
     */
    override fun deleteChatRoom(chatToken: String?) {
        emitter = null
        messageListener?.let {
            databaseRef?.f(it)
            messageListener = null
        }
        changeListener?.let {
            databaseRef?.f(it)
            changeListener = null
        }
    }

    override fun getChatMessages(chatToken: String?, roomId: Long?): g.b.k_2<PagedResponse<Message>> =
        g.b.k_2.j(object : g.b.m_2<PagedResponse<Message>> {
            override fun a(observer: g.b.l_2<PagedResponse<Message>>) {
                // A null roomId returns without ever signalling the observer, so that subscriber
                // waits with no events.
                roomId ?: return
                emitter = observer
                // Only messageListener is removed here; an older changeListener stays attached to
                // its old reference until deleteChatRoom.
                messageListener?.let {
                    databaseRef?.f(it)
                    messageListener = null
                }
                // Each room has its own node, for example roomId 42 gives "messages/42".
                val path = "messages/$roomId"
                databaseRef = com.google.firebase.database.f_2.b().d().h(path)
                changeListener = ChatChildListener(this@MessageRepository)
                databaseRef?.a(changeListener!!)
                messageListener = MessageChildListener(this@MessageRepository)
                // The message listener sits on a query limited to 10 children, while the change
                // listener watches the whole path.
                databaseRef?.e(10)?.a(messageListener!!)
            }
        })

    override fun postChatPhoto(
        chatToken: String?,
        message: String?,
        memberIds: LongArray?,
        files: List<File>?,
        isPublic: Boolean?,
        parentId: String?,
        replyToId: Long?
    ): q<Message> =
        apiClient.postChatMessageWithPhotoFiles(chatToken, message, memberIds, files, isPublic, parentId, replyToId)

    override fun getAcceptanceMessages(
        chatToken: String?,
        userId: String?,
        keyword: String?,
        offset: Int,
        limit: Int
    ): q<PagedResponse<Message>> =
        apiClient.getAcceptanceMessages(chatToken, userId, keyword, offset, limit)

    override fun getChatDetail(chatToken: String): q<ChatRoom> =
        apiClient.getChatDetail(chatToken)

    override fun getMessageReadTime(token: String): q<MessageReadTime> =
        apiClient.getMessageReadTime(token)

    override fun getChatMessageResponse(chatToken: String, messageId: String): q<retrofit2.q<Message>> =
        apiClient.deleteChatMessage(chatToken, messageId)

    /**
     * Disposing the container cancels snapshot handling that is still running, but the database
     * listeners stay attached.
     */
    override fun clearCache() {
        apiClient.dispose()
        disposables.e()
    }

    override fun postChatWithMembers(
        chatToken: String?,
        message: String?,
        memberIds: LongArray?,
        isPublic: Boolean?,
        parentId: String?,
        photoIds: MutableList<Long>
    ): q<Message> =
        apiClient.postChatMessageWithPhotos(chatToken, message, memberIds, isPublic, parentId, photoIds)

    override fun updateChatRoom(chatToken: String?, name: String?): q<Message> =
        apiClient.editChat(chatToken, name)

    override fun getRemoteChatMessages(
        chatToken: String?,
        roomId: String?,
        keyword: String?,
        offset: Int,
        limit: Int,
        cursor: String?
    ): q<PagedResponse<Message>> =
        apiClient.getChatMessages(chatToken, roomId, keyword, offset, limit, cursor)

    override fun markMessagesRead(id: String): g.b.b = realmClient.deleteChat(id)

    override fun deleteChatMessages(messages: List<Message>): g.b.b = realmClient.sendMessages(messages)

    /**
     * The work is subscribed on one scheduler and observed on another, so callers do not have to
     * pick threads themselves.
     */
    override fun notifyMessagesReadTime(token: String): g.b.b = apiClient.notifyMessagesReadTime(token)
        .l(g.b.d0.a.b())
        .i(g.b.v.b.a.a())

    fun toActionSingle(payload: Map<String, Any>, action: String): q<MessageEventType> =
        q.b(ActionEmitter(action, payload))

    @Suppress("UNCHECKED_CAST")
    fun handleSnapshot(snapshot: com.google.firebase.database.b) {
        // The casts throw if the snapshot has no "payload" map or no string "action", and that
        // exception is raised in the database callback.
        val payload = (snapshot.c() as Map<String, Any>)["payload"] as Map<String, Any>
        val action = payload["action"] as String
        val single = toActionSingle(payload, action)
            .k(g.b.d0.a.b())
            .g(g.b.v.b.a.a())
        val observer = object : g.b.a0.c_2<MessageEventType>() {
            override fun a(e: Throwable) {
                m.a.a.c(e)
            }

            override fun d(event: MessageEventType) {
                when (event) {
                    // Only messages that pass hasMessage are marked MODIFIED, yet the whole list
                    // is emitted, so the others keep their earlier changeType.
                    MessageEventType.UPDATE -> {
                        event.messages?.filter { Message.hasMessage(it) }?.forEach {
                            it.changeType = com.google.firebase.firestore.c_2.b.MODIFIED
                        }
                        emitter?.d(PagedResponse<Message>().also { it.list = event.messages?.toList() })
                    }
                    MessageEventType.DELETE -> {
                        event.messages?.forEach { it.changeType = com.google.firebase.firestore.c_2.b.REMOVED }
                        emitter?.d(PagedResponse<Message>().also { it.list = event.messages?.toList() })
                    }
                    // The reverse of UPDATE: messages that fail hasMessage are marked ADDED, and
                    // the whole list is still emitted.
                    MessageEventType.CREATE -> {
                        event.messages?.filter { !Message.hasMessage(it) }?.forEach {
                            it.changeType = com.google.firebase.firestore.c_2.b.ADDED
                        }
                        emitter?.d(PagedResponse<Message>().also { it.list = event.messages?.toList() })
                    }
                }
            }
        }
        single.l(observer)
        // The observer is tracked so that clearCache can dispose it, which stops a late result
        // from reaching emitter.
        disposables.c(observer)
    }
}
