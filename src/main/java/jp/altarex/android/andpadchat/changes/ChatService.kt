/*
 * Declares the chat message contract: remote paged fetches, local reads, saves and deletes,
 * posting of text, files and photos, and read-time tracking. Remote and one-shot calls return
 * Single, and writes with no payload return Completable. Only observeMessages streams updates.
 * markRoomAsRead and clear return nothing, so callers get no completion signal from them.
 */
package jp.altarex.android.andpadchat.changes

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File
import java.util.Date
import jp.altarex.android.andpadchat.models.ChatRoom
import jp.altarex.android.andpadchat.models.Document
import jp.altarex.android.andpadchat.models.Message
import jp.altarex.android.andpadchat.models.MessageReadTime
import jp.altarex.android.andpadchat.models.PagedResponse
import retrofit2.Response

interface ChatService {

    fun clear()

    /**
     * search defaults to null, so plain paging calls may leave it out. page and size are plain
     * Ints and cannot be null.
     */
    fun getRemoteChatMessages(
        roomId: String?,
        idLt: String?,
        idGt: String?,
        page: Int,
        size: Int,
        search: String? = null
    ): Single<PagedResponse<Message>>

    fun getAcceptanceMessages(
        roomId: String?,
        settingType: String?,
        sort: String?,
        page: Int,
        size: Int
    ): Single<PagedResponse<Message>>

    /**
     * roomId must be non-null here, while from and to may be null. pageSize is a required Int.
     */
    fun getLocalMessages(
        roomId: String,
        from: Date?,
        to: Date?,
        pageSize: Int
    ): Single<List<Message>>

    /**
     * chatId may be null. The result is an Observable that keeps emitting, unlike the Single used
     * by the other fetches here.
     */
    fun observeMessages(
        roomId: String,
        chatId: Long?
    ): Observable<PagedResponse<Message>>

    fun saveMessages(messages: List<Message>): Completable

    /**
     * parentPhotoId and acceptOnly default to null, so callers may leave them unset.
     */
    fun postMessage(
        roomId: String?,
        message: String?,
        memberIds: LongArray?,
        files: List<File>?,
        toAll: Boolean?,
        uniqueKey: String?,
        parentPhotoId: Long? = null,
        acceptOnly: Boolean? = null
    ): Single<Message>

    fun uploadFiles(roomId: String?, files: List<File>?): Single<Message>

    fun getChatDetail(roomId: String): Single<ChatRoom>

    /**
     * Unlike getMessage, the result keeps the retrofit Response wrapper, so the caller can read
     * the HTTP status and headers instead of only the body.
     */
    fun fetchMessage(
        roomId: String,
        messageId: String
    ): Single<Response<Message>>

    fun acceptMessage(roomId: String?, messageId: String?): Single<Message>

    fun getMessage(roomId: String, messageId: String): Single<Message>

    /**
     * Returns nothing, unlike notifyMessagesReadTime, which gives the caller a Completable to wait
     * on.
     */
    fun markRoomAsRead(roomId: String)

    /**
     * parentPhotoId defaults to null. The trailing comma after it is allowed by Kotlin.
     */
    fun postAttachments(
        roomId: String?,
        message: String?,
        memberIds: LongArray?,
        files: List<File>?,
        toAll: Boolean?,
        uniqueKey: String?,
        parentPhotoId: Long? = null,
    ): Single<Message>

    /**
     * Takes photoIds as a non-null list of ids instead of files. It has neither parentPhotoId nor
     * acceptOnly.
     */
    fun postPhotos(
        roomId: String?,
        message: String?,
        memberIds: LongArray?,
        toAll: Boolean?,
        uniqueKey: String?,
        photoIds: List<Long>
    ): Single<Message>

    fun notifyMessagesReadTime(roomId: String): Completable

    fun getMessageReadTime(roomId: String): Single<MessageReadTime>

    /**
     * Takes only a messageId, with no roomId, unlike the other per-message calls.
     */
    fun deleteLocalMessage(messageId: String): Completable

    /**
     * id is a non-null Long, while roomId may be null.
     */
    fun readChatDocument(roomId: String?, id: Long): Single<Document>
}
