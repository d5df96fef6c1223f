package jp.altarex.android.andpadchat.changes

import g.b.k_2
import io.reactivex.Completable
import io.reactivex.Single
import java.io.File
import java.util.Date
import jp.altarex.android.andpadchat.models.ChatRoom
import jp.altarex.android.andpadchat.models.Document
import jp.altarex.android.andpadchat.models.Message
import jp.altarex.android.andpadchat.models.MessageReadTime
import jp.altarex.android.andpadchat.models.PagedResponse
import retrofit2.Response

/**
 * Contract for chat rooms and their messages. Results come back as RxJava Single or Completable,
 * so nothing runs until a caller subscribes.
 */
interface ChatService {

    fun clearCache()

    /**
     * token is optional and defaults to null, so callers that don't page with a token can leave it
     * out.
     */
    fun getRemoteChatMessages(
        roomId: String,
        sort: String,
        beforeDate: String,
        page: Int,
        size: Int,
        token: String? = null
    ): Single<PagedResponse<Message>>

    fun getAcceptanceMessages(
        roomId: String,
        since: String,
        until: String,
        page: Int,
        size: Int
    ): Single<PagedResponse<Message>>

    fun getMessagesBetween(
        roomId: String,
        from: Date,
        to: Date,
        pageSize: Int
    ): Single<List<Message>>

    /**
     * messageId may be null. The result type k_2 differs from the Single used by the other fetches
     * here.
     */
    fun getChatMessages(
        roomId: String,
        messageId: Long?
    ): k_2<PagedResponse<Message>>

    fun deleteChatMessages(messages: List<Message>): Completable

    /**
     * stampSize and hasFile default to null, so callers may leave them unset. needStamp is
     * nullable too, while stampColor must always be given.
     */
    fun postChatMessage(
        roomId: String,
        message: String,
        memberIds: LongArray,
        files: List<File>,
        needStamp: Boolean?,
        stampColor: String,
        stampSize: Long? = null,
        hasFile: Boolean? = null
    ): Single<Message>

    fun uploadChatFiles(roomId: String, files: List<File>): Single<Message>

    fun getChatDetail(roomId: String): Single<ChatRoom>

    /**
     * Returns the Retrofit Response itself rather than the parsed body, so the caller can check
     * the status and headers.
     */
    fun getChatMessageResponse(
        roomId: String,
        messageId: String
    ): Single<Response<Message>>

    fun updateChatRoom(roomId: String, name: String): Single<Message>

    fun postChatRoom(name: String, description: String): Single<Message>

    /**
     * This returns nothing, unlike the other calls, so the caller gets no completion or error
     * signal.
     */
    fun deleteChatRoom(roomId: String)

    /**
     * compositionId defaults to null. The trailing comma after it is allowed by Kotlin.
     */
    fun postChatPhoto(
        roomId: String,
        message: String,
        memberIds: LongArray,
        files: List<File>,
        isDraft: Boolean?,
        format: String,
        compositionId: Long? = null,
    ): Single<Message>

    fun postChatWithMembers(
        name: String,
        description: String,
        memberIds: LongArray,
        isClient: Boolean?,
        chatType: String,
        orgIds: List<Long>
    ): Single<Message>

    fun notifyMessagesReadTime(roomId: String): Completable

    fun getMessageReadTime(roomId: String): Single<MessageReadTime>

    fun markMessagesRead(messageId: String): Completable

    fun readChatDocument(roomId: String, id: Long): Single<Document>
}
