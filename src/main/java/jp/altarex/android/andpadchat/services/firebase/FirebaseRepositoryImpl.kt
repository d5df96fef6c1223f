package jp.altarex.android.andpadchat.services.firebase

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import io.reactivex.Observable
import io.reactivex.Single
import jp.altarex.android.andpadchat.libs.chat.ChatFilter
import jp.altarex.android.andpadchat.models.ChatRoom
import jp.altarex.android.andpadchat.models.Member
import jp.altarex.android.andpadchat.models.Message
import jp.altarex.android.andpadchat.models.PagedResponse
import timber.log.Timber
import java.util.Date

class FirebaseRepositoryImpl: ChatApi {
    private val firestore by lazy { FirebaseFirestore.getInstance() }

    private var nextMessagesQuery: Query? = null
    private var nextChatsPageQuery: Query? = null
    private var nextUnreadChatsQuery: Query? = null

    private var messagesListener: ListenerRegistration? = null
    private var chatsListener: ListenerRegistration? = null

    private var messagesFirstLoad = true
    private var chatsFirstLoad = true

    /**
     * Resets the first-load flag and detaches the live chats listener; the Observable itself is
     * never completed here.
     */
    override fun clearCache() {
        chatsFirstLoad = true
        chatsListener?.remove()
    }

    override fun observeChat(userId: String): Observable<PagedResponse<ChatRoom>> {
        return Observable.create {
            chatsListener = chatsQueryForUser(userId)
                    .limit(10)
                .addSnapshotListener { snapshot, error ->
                    if (error != null) {
                        Timber.e(error)
                        // A listener error ends the stream with onComplete rather than onError, so
                        // subscribers cannot tell it from a normal end.
                        it.onComplete()
                    } else {
                        snapshot!!
                            .documents
                            .map { document -> document.data!! }
                            .let(FirebaseDocumentMapper::parseChats)
                            .onEach { chatRoom ->
                                snapshot.documentChanges.forEach { documentChange ->
                                    if ((documentChange.document["id"] as Long).toString() == chatRoom.id) {
                                        // Pairs a change with its room by comparing the numeric
                                        // "id" field as a string; a change whose document lacks
                                        // "id" or holds a non-Long value throws here.
                                        chatRoom.changeType = documentChange.type
                                    }
                                }
                            }
                            .filter { chatRoom -> chatRoom.changeType != null }
                            .run {
                                // The first snapshot carries every current chat as "added"; it is
                                // swallowed so subscribers only see changes after attaching.
                                // clearCache resets this so the next listener also skips its
                                // initial snapshot.
                                if (!chatsFirstLoad) {
                                    it.onNext(
                                        PagedResponse<ChatRoom>().apply { list = this@run.toList() }
                                    )
                                }
                            }
                        // Set after every snapshot, so only the first delivered snapshot is ever
                        // suppressed.
                        chatsFirstLoad = false
                    }
                }
        }
    }

    private fun chatDocumentRef(chatToken: String): DocumentReference {
        return firestore
            .collection("chats")
            .document(chatToken)
    }

    override fun loadChat(
            userId: String,
            nextPage: Boolean
    ) : Single<PagedResponse<ChatRoom>> {
        return Single.create { emitter ->
            val query = if (nextPage) {
                // Asking for a next page before any first page has produced a cursor fails with a
                // plain Exception.
                nextUnreadChatsQuery ?: run {
                    emitter.onError(Exception())
                    return@create
                }
            } else {
                unreadChatsQuery(userId, 20)
            }
            query
                .get()
                .addOnSuccessListener {
                    // Next-page cursor starts after the last document of this page. An empty page
                    // leaves the previous cursor in place.
                    it.documents.lastOrNull()?.let { lastSnap ->
                        nextUnreadChatsQuery = unreadChatsQuery(userId, 20)
                            .startAfter(lastSnap)
                    }

                    it.documents
                            .map { document -> document.data!! }
                            .let(FirebaseDocumentMapper::parseChats)
                            .let { chats ->
                                PagedResponse<ChatRoom>().apply { list = chats.toList() }
                            }.let { pagedResponse ->
                                emitter.onSuccess(pagedResponse)
                            }
                }.addOnFailureListener {
                    emitter.onError(it)
                }
        }
    }

    private fun chatsQueryForUser(userId: String): Query {
        return firestore
                .collection("chats")
                .whereArrayContains("members", userId)
                .orderBy("message_at", Query.Direction.DESCENDING)
    }

    private fun unreadChatsQuery(userId: String, limit: Long): Query {
        return firestore
            .collection("users")
            .document(userId)
            .collection("unread_chats")
            .orderBy("message_at", Query.Direction.DESCENDING)
            .limit(limit)
    }

    override fun fetchChat(chatToken: String): Single<ChatRoom> {
        return Single.create { emitter ->
            chatDocumentRef(chatToken)
                .get()
                .addOnSuccessListener {
                    it.data!!
                            .let(FirebaseDocumentMapper::parseChat)
                            .let { chatRoom ->
                                emitter.onSuccess(chatRoom)
                            }
                }.addOnFailureListener {
                    emitter.onError(it)
                }
        }
    }

    /**
     * Resets the first-load flag and detaches the live messages listener; the Observable is never
     * completed here.
     */
    override fun refresh() {
        messagesFirstLoad = true
        messagesListener?.remove()
    }

    override fun searchMessages(
        chatToken: String,
        idLt: String?,
        idGt: String?,
        limit: Int
    ): Single<PagedResponse<Message>> {
        // A failed require throws inside create, so RxJava reports it as onError on the Single
        // rather than to the caller.
        return Single.create { emitter ->
            require(idGt == null || idLt == null) {
                "id_gt and id_lt cannot be specified together"
            }
            firestore
                .collection("chats")
                .document(chatToken)
                .collection("messages")
                .whereEqualTo("deleted_at", null)
                .let { q ->
                    when {
                        // The string ids are turned into Long for comparison, so a non-numeric
                        // idGt or idLt throws NumberFormatException. Ascending order after idGt
                        // yields the messages nearest above it first.
                        idGt != null -> q
                                .whereGreaterThan("id", idGt.toLong())
                                .orderBy("id", Query.Direction.ASCENDING)
                        idLt != null -> q
                                .whereLessThan("id", idLt.toLong())
                                .orderBy("id", Query.Direction.DESCENDING)
                        else -> q
                                .orderBy("id", Query.Direction.DESCENDING)
                    }
                }
                .let { q ->
                    if (limit > -1) {
                        // A limit of -1 or less means no limit at all.
                        q.limit(limit.toLong())
                    } else {
                        q
                    }
                }
                .get()
                .addOnSuccessListener {
                    it
                        .documents
                        .map { document ->
                            document.data!!
                        }
                        .let(FirebaseDocumentMapper::parseMessages)
                        .let { messages ->
                            PagedResponse<Message>().apply { list = messages.toList() }
                        }
                        .let { pagedResponse ->
                            emitter.onSuccess(pagedResponse)
                        }
                }.addOnFailureListener {
                    emitter.onError(it)
                }
        }
    }

    override fun fetchMessages(
            chatToken: String,
            type: ChatFilter,
            userId: String?,
            nextPage: Boolean,
            limit: Int
    ): Single<PagedResponse<Message>>  {
        return Single.create { emitter ->
            var query = firestore
                    .collection("chats")
                    .document(chatToken)
                    .collection("messages")
                    .whereEqualTo("message_type", 3)
                    .whereEqualTo("deleted_at", null)
                    .orderBy("created_at", Query.Direction.DESCENDING)
            when (type) {
                ChatFilter.TOME -> {
                    // TOME and FROMME require userId; a null userId throws here.
                    query = query.whereArrayContains("to_user_ids", userId!!)
                }
                ChatFilter.FROMME -> {
                    query = query.whereEqualTo("user_id", userId!!.toLong())
                }
                else -> {
                    // nop
                }
            }
            // A limit of -1 or less leaves the query unbounded.
            if (limit > -1) {
                query = query.limit(limit.toLong())
            }
            if (nextPage) {
                // When nextPage is set and a cursor exists it replaces the whole query, so a
                // filter or limit passed in this call is ignored in favour of the one saved with
                // the cursor.
                nextMessagesQuery?.let { nextQuery ->
                    query = nextQuery
                }
            }
            query
                    .get()
                    .addOnSuccessListener {
                        // Next-page cursor is built from the query just run and starts after its
                        // first document, so a following nextPage call re-reads from the second
                        // document of this page. An empty result keeps the old cursor, so the same
                        // page is fetched again.
                        it
                                .documents
                                .firstOrNull()
                                ?.let { lastDocumentSnap ->
                                    nextMessagesQuery = query
                                            .startAfter(lastDocumentSnap)
                                }

                        it
                                .documents
                                .map { document ->
                                    document.data!!
                                }
                                .let(FirebaseDocumentMapper::parseMessages)
                                .let { messages ->
                                    PagedResponse<Message>().apply { list = messages.toList() }
                                }
                                .let { pagedResponse ->
                                    emitter.onSuccess(pagedResponse)
                                }
                    }
                    .addOnFailureListener {
                        emitter.onError(it)
                    }
        }
    }

    override fun loadFavoriteChats(userId: String): Single<PagedResponse<ChatRoom>> {
        return Single.create { emitter ->
            firestore.collection("users").document(userId).collection("chat_settings")
                .whereEqualTo("favorite_flg", true)
                .get()
                .addOnSuccessListener {
                    it.documents
                        .map { document ->
                            document.data!!.toMutableMap() to document.reference
                        }.map { (data, ref) ->
                            data.apply {
                                // The document id is stored as "token" because the chat_settings
                                // data itself does not carry it.
                                put("token", ref.id)
                            }.toMap()
                        }
                        .let(FirebaseDocumentMapper::parseChats)
                        .let { chats ->
                            PagedResponse<ChatRoom>().apply { list = chats.toList() }
                        }
                        .let { pagedResponse ->
                            emitter.onSuccess(pagedResponse)
                        }
                }.addOnFailureListener {
                    emitter.onError(it)
                }
        }
    }

    override fun loadChatList(
        userId: String,
        nextPage: Boolean
    ): Single<PagedResponse<ChatRoom>> {
        return Single.create { emitter ->
            val query = if (nextPage) {
                // With no saved cursor the Single never emits nor errors, so a subscriber waits
                // forever; loadChat signals an error in the same case instead.
                nextChatsPageQuery ?: return@create
            } else {
                chatsQueryForUser(userId)
            }

            query
                    .limit(20)
                    .get()
                    .addOnSuccessListener {
                        // Cursor starts after the last document of this page and is rebuilt from
                        // chatsQueryForUser without a limit; the limit(20) is applied again when
                        // the page is fetched.
                        it.documents.lastOrNull()?.let { lastSnap ->
                            nextChatsPageQuery = chatsQueryForUser(userId)
                                    .startAfter(lastSnap)
                        }
                        it.documents
                            .map { document -> document.data!! }
                            .let(FirebaseDocumentMapper::parseChats)
                            .let { chats ->
                                PagedResponse<ChatRoom>().apply { list = chats.toList() }
                            }
                            .let { pagedResponse ->
                                emitter.onSuccess(pagedResponse)
                            }
                }
                    .addOnFailureListener {
                        emitter.onError(it)
                    }
        }
    }

    override fun observeMessagesSince(
        chatToken: String?,
        now: Date
    ): Observable<PagedResponse<Message>> {
        return Observable.create {
            messagesListener = firestore
                .collection("chats")
                .document(chatToken!!)
                .collection("messages")
                .whereGreaterThan("updated_at", Timestamp(now))
                .orderBy("updated_at", Query.Direction.DESCENDING)
                .addSnapshotListener { snapshot, error ->
                    if (error != null) {
                        // Listener errors end the stream quietly with onComplete and are not
                        // logged, unlike observeChat.
                        it.onComplete()
                    } else {
                        snapshot!!
                            .documents
                            .map { document -> document.data!! }
                            .let(FirebaseDocumentMapper::parseMessages)
                            .onEach { message ->
                                snapshot.documentChanges.forEach { documentChange ->
                                    if ((documentChange.document["id"] as Long).toString() == message.id) {
                                        // Pairs a change with its message through the numeric "id"
                                        // field as a string; a missing or non-Long "id" throws
                                        // here.
                                        message.changeType = documentChange.type
                                    }
                                }
                            }
                            .filter { message -> message.changeType != null }
                            .run {
                                // First snapshot lists all matching messages as "added"; it is
                                // skipped so only later changes are emitted. refresh resets the
                                // flag for the next listener.
                                if (!messagesFirstLoad) {
                                    it.onNext(
                                        PagedResponse<Message>().apply { list = this@run.toList() }
                                    )
                                }
                            }
                        // Set after every snapshot, so only the first delivered snapshot is ever
                        // suppressed.
                        messagesFirstLoad = false
                    }
                }
        }
    }

    override fun fetchUserChat(userId: String, chatToken: String): Single<ChatRoom> {
        return Single.create { emitter ->
            firestore
                .collection("users")
                .document(userId)
                .collection("chat_settings")
                .document(chatToken)
                .get()
                .addOnSuccessListener {
                    // A missing settings document becomes an error rather than an empty room.
                    if (it.data != null) {
                        it.data!!
                            .let(FirebaseDocumentMapper::parseChat)
                            .let { chatRoom ->
                                emitter.onSuccess(chatRoom)
                            }
                    } else {
                        emitter.onError(Exception())
                    }
                }.addOnFailureListener {
                    emitter.onError(it)
                }
        }
    }

    override fun fetchUnreadState(userId: String, chatToken: String): Single<ChatRoom> {
        return Single.create { emitter ->
            firestore
                .collection("users")
                .document(userId)
                .collection("unread_chats")
                .document(chatToken)
                .get()
                .addOnSuccessListener {
                    var chatRoom = ChatRoom()

                    // A present unread_chats entry means the room has unread messages; when absent
                    // a bare room with only the token is returned and unreadFlg false, never an
                    // error.
                    if (it.data != null) {
                        chatRoom = it.data!!.let(FirebaseDocumentMapper::parseChat)
                        chatRoom.unreadFlg = true
                        emitter.onSuccess(chatRoom)
                    } else {
                        chatRoom.token = chatToken
                        chatRoom.unreadFlg = false
                        emitter.onSuccess(chatRoom)
                    }
                }.addOnFailureListener {
                    emitter.onError(it)
                }
        }
    }

    override fun getConfirmUsers(
        chatToken: String,
        messageUniqueId: String,
        limit: Int,
        yes: Boolean?,
        lastItemId: Long?
    ): Single<PagedResponse<Member>> {
        // startAfter takes one value because the order is on "user_id" alone, so lastItemId must
        // be the last user_id seen. A limit of -1 is capped at 9999 rows.
        return Single.create { emitter ->
            firestore
                .collection("chats")
                .document(chatToken)
                .collection("messages")
                .document(messageUniqueId)
                .collection("to_users")
                .orderBy("user_id", Query.Direction.DESCENDING)
                .let { query ->
                    lastItemId?.let { id ->
                        query.startAfter(id)
                    } ?: query
                }.let { query ->
                    if (limit == -1) query.limit(9999L) else query.limit(limit.toLong())
                }
                .let { query ->
                    yes?.let { isYes ->
                        if (isYes)
                            // answer_type 1 matches yes answers and 0 no answers; a null yes
                            // applies no filter.
                            query.whereEqualTo("answer_type", 1L)
                        else
                            query.whereEqualTo("answer_type", 0L)
                    } ?: query
                }
                .get()
                .addOnSuccessListener { querySnapshot ->
                    val members = querySnapshot.documents.map {
                       it.data!!
                    }.let {
                        FirebaseDocumentMapper.parseAnswers(it)
                    }
                    emitter.onSuccess(PagedResponse<Member>().apply { list = members.toList() })
                }.addOnFailureListener { exception ->
                    emitter.onError(exception)
                }
        }
    }
}
