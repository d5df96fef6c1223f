/*
 * Every Firestore read, paged or live, goes through withDetails before it reaches a caller, so
 * messages leave here with their senders, photos and documents filled in. withDetails turns the
 * ids on a page into at most three API calls and zips their results back onto the messages.
 * Search, acceptance, deletion and all posting go to the API; the local cache is read and written
 * only through realmClient. clear and markRoomAsRead both stop the Firestore listener; only clear
 * also drops pending requests.
 */
package jp.altarex.android.andpadchat.changes

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.util.Date
import jp.altarex.android.andpadchat.api.ChatRepository
import jp.altarex.android.andpadchat.api.ChatRepository2
import jp.altarex.android.andpadchat.libs.chat.ChatFilter
import jp.altarex.android.andpadchat.libs.chat.MessageSource
import jp.altarex.android.andpadchat.libs.utils.UserPreferences
import jp.altarex.android.andpadchat.models.ChatRoom
import jp.altarex.android.andpadchat.models.Document
import jp.altarex.android.andpadchat.models.Message
import jp.altarex.android.andpadchat.models.MessageReadTime
import jp.altarex.android.andpadchat.models.PagedResponse
import jp.altarex.android.andpadchat.models.Photo
import jp.altarex.android.andpadchat.models.PhotoTagList
import jp.altarex.android.andpadchat.services.firebase.ChatApi
import retrofit2.Response

/**
 * The Firestore-backed ChatService, chosen by Remote Config: messages are read from Firestore
 * (firebaseClient) and completed with their senders, photos and documents through the API's sync
 * calls; everything that writes goes to the API (apiClient), and the local cache to realmClient.
 */
class ChatRepositoryImpl(
    private val apiClient: ChatRepository,
    private val firebaseClient: ChatApi,
    private val realmClient: ChatRepository2,
    private val compositeDisposable: CompositeDisposable,
    private val userPreferences: UserPreferences
) : ChatService {

    /**
     * Fills in what Firestore's message documents hold only as ids: the sender's name, thumbnail
     * and company, and the photos and documents. A page without such ids makes no request.
     */
    private fun withDetails(chatToken: String, page: PagedResponse<Message>): Single<PagedResponse<Message>> {
        // A page with a null list is treated as empty and passes through with no API call.
        val messages = page.list.orEmpty()
        // Gathers one kind of id from every message and drops duplicates, so each photo or
        // document is asked for only once per page.
        fun ids(of: (Message) -> List<String>?) = messages.flatMap { of(it).orEmpty() }.distinct()
        // Every message adds its sender, so userIds is empty only for an empty page.
        val userIds = messages.map { it.userId.toString() }.distinct()
        val photoIds = ids { it.photoIds }
        val documentIds = ids { it.documentIds }
        // An empty id list becomes an immediate empty result instead of a request; for example, a
        // page of plain text messages makes one users call and none for photos or documents.
        val users = if (userIds.isEmpty()) Single.just(emptyList()) else apiClient.getSyncUsers(chatToken, userIds).map { it.list.orEmpty() }
        val photos = if (photoIds.isEmpty()) Single.just(emptyList()) else apiClient.getSyncPhotos(chatToken, photoIds).map { it.list.orEmpty() }
        val documents = if (documentIds.isEmpty()) Single.just(emptyList()) else apiClient.getSyncDocuments(chatToken, documentIds).map { it.list.orEmpty() }
        // zip waits for all three results and fails if any one fails, so a page is never emitted
        // half filled.
        return Single.zip(users, photos, documents) { u, p, d ->
            val byId = u.associateBy { it.id }
            // Read once per page, when the results arrive rather than when the requests start.
            val me = userPreferences.profile?.id
            messages.forEach { message ->
                // Firestore tells only user from system messages; the reader's own are shown as theirs.
                if (message.messageType == MessageSource.USER && message.userId == me) message.messageType = MessageSource.MY
                // A sender that the users call did not return keeps whatever name and images the
                // message already had.
                byId[message.userId]?.let {
                    message.userName = it.name
                    message.userImageThumbnailUrl = it.imageThumbnailUrl
                    message.clientName = it.clientName
                }
                // Each message keeps only the photos whose ids it lists, compared as text because
                // the ids are held as strings; a message with no id list keeps its photos as they
                // were.
                message.photoIds?.let { ids -> message.photos = Message.toRealmPhotos(p.filter { it.id.toString() in ids }) }
                message.documentIds?.let { ids -> message.documents = Message.toRealmDocuments(d.filter { it.id.toString() in ids }) }
            }
            // The same page object is returned, with its messages changed in place.
            page
        }
    }

    /**
     * Detaches the Firestore message listener and drops the requests still running.
     */
    override fun clear() {
        firebaseClient.refresh()
        // clear rather than dispose, so the same CompositeDisposable still accepts later requests.
        compositeDisposable.clear()
    }

    /**
     * Firestore pages by message id; a search keyword needs the API's full-text search.
     */
    override fun getRemoteChatMessages(
        chatToken: String?,
        idLt: String?,
        idGt: String?,
        offset: Int,
        limit: Int,
        search: String?
    ): Single<PagedResponse<Message>> =
        if (search != null) {
            // A search uses the offset; the Firestore path below ignores offset and pages by idLt
            // and idGt only.
            apiClient.getChatMessages(chatToken, idLt, idGt, offset, limit, search)
        } else {
            // chatToken must not be null here; the !! throws before any request is made.
            firebaseClient.searchMessages(chatToken!!, idLt, idGt, limit).flatMap { withDetails(chatToken, it) }
        }

    /**
     * settingType is the filter's query value (to_me, from_me or none); a page after the first
     * continues where the previous one ended.
     */
    override fun getAcceptanceMessages(
        chatToken: String?,
        settingType: String?,
        sort: String?,
        offset: Int,
        limit: Int
    ): Single<PagedResponse<Message>> =
        firebaseClient.fetchMessages(chatToken!!, ChatFilter.fromQuery(settingType), userPreferences.profile?.id?.toString(), offset > 0, limit)
            .flatMap { withDetails(chatToken, it) }

    /**
     * Reads the local cache only, with no network call and no detail filling.
     */
    override fun getLocalMessages(chatToken: String, from: Date?, to: Date?, limit: Int): Single<List<Message>> =
        realmClient.fetchMessages(chatToken, from, to, limit)

    /**
     * Messages written or changed in Firestore from now on, each marked with its change type.
     */
    override fun observeMessages(chatToken: String, roomId: Long?): Observable<PagedResponse<Message>> =
        firebaseClient.observeMessagesSince(chatToken, Date()).concatMapSingle { withDetails(chatToken, it) }

    /**
     * Writes to the local cache only; nothing is sent to the server.
     */
    override fun saveMessages(messages: List<Message>): Completable = realmClient.sendMessages(messages)

    /**
     * acceptOnly is passed by name as acceptance; postAttachments below makes the same call
     * without it.
     */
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
        apiClient.postChatMessageWithPhotoFiles(chatToken, message, memberIds, files, toAll, uniqueKey, parentPhotoId, acceptance = acceptOnly)

    /**
     * Documents go up as a message of their own, with no text or members given.
     */
    override fun uploadFiles(chatToken: String?, files: List<File>?): Single<Message> =
        apiClient.postChatMessageWithDocuments(chatToken, files)

    override fun getChatDetail(chatToken: String): Single<ChatRoom> = apiClient.getChatDetail(chatToken)

    override fun fetchMessage(chatToken: String, messageId: String): Single<Response<Message>> =
        apiClient.deleteChatMessage(chatToken, messageId)

    /**
     * Returns the message that the API sends back for the acceptance.
     */
    override fun acceptMessage(chatToken: String?, messageId: String?): Single<Message> =
        apiClient.doAcceptance(chatToken, messageId)

    override fun getMessage(token: String, messageId: String): Single<Message> = apiClient.getChatMessage(token, messageId)

    /**
     * Leaving the room stops its Firestore message listener.
     */
    override fun markRoomAsRead(chatToken: String) {
        firebaseClient.refresh()
    }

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

    /**
     * Posts photos already on the server by their ids, whereas postAttachments uploads files.
     */
    override fun postPhotos(
        chatToken: String?,
        message: String?,
        memberIds: LongArray?,
        toAll: Boolean?,
        uniqueKey: String?,
        photoIds: List<Long>
    ): Single<Message> =
        apiClient.postChatMessageWithPhotos(chatToken, message, memberIds, toAll, uniqueKey, photoIds)

    override fun notifyMessagesReadTime(token: String): Completable = apiClient.notifyMessagesReadTime(token)

    override fun getMessageReadTime(token: String): Single<MessageReadTime> = apiClient.getMessageReadTime(token)

    /**
     * Removes only the cached copy; this call sends nothing to the server.
     */
    override fun deleteLocalMessage(id: String): Completable = realmClient.deleteChat(id)

    override fun readChatDocument(chatToken: String?, documentId: Long): Single<Document> =
        apiClient.readChatDocument(chatToken, documentId)

    /** The chat's messages that match the keyword, by the API's full-text search. */
    fun searchMessages(keyword: String, chatToken: String, offset: Int, limit: Int): Single<PagedResponse<Message>> =
        apiClient.getSearchMessages(chatToken, keyword, offset, limit)

    /** The chat's photos, newest first. */
    fun getPhotoMessages(chatToken: String?, page: Int): Single<PagedResponse<Photo>> = apiClient.getPhotos(chatToken, page)

    /** The photos filed under one of the chat's photo tags. */
    fun getMessagesPage(chatToken: String?, photoTagId: Long, offset: Int, limit: Int): Single<PagedResponse<Photo>> =
        apiClient.getOrderTagsPhotos(chatToken, photoTagId, offset, limit)

    /** The chat's top-level photo tags. */
    fun photoTags(chatToken: String?): Single<PhotoTagList> = apiClient.getPhotoTags(chatToken, null)
}
