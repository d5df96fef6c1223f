/*
 * Wraps the ApiService calls the chat screens need, mostly passing arguments straight through and
 * returning the service's Single or Completable unchanged. Where a request carries a list of ids,
 * the method turns the ids into numbers, writes them as JSON array text and sends that text as one
 * string property of a Gson JsonObject. The three post methods build a multipart map of text and
 * file parts inside Single.create, so nothing is built or sent until the returned Single is
 * subscribed. Each then subscribes to the upload with a forwarding observer and adds that
 * subscription to the shared CompositeDisposable, which dispose() clears to cancel uploads still
 * in flight.
 */
package jp.altarex.android.andpadchat.api

import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.CompositeDisposable
import jp.altarex.android.andpadchat.libs.chat.OrderStatus
import jp.altarex.android.andpadchat.libs.utils.ImageFileUtils
import jp.altarex.android.andpadchat.models.Account
import jp.altarex.android.andpadchat.models.ChatRoom
import jp.altarex.android.andpadchat.models.Client
import jp.altarex.android.andpadchat.models.ColumnSet
import jp.altarex.android.andpadchat.models.Device
import jp.altarex.android.andpadchat.models.Document
import jp.altarex.android.andpadchat.models.FeatureFlags
import jp.altarex.android.andpadchat.models.Member
import jp.altarex.android.andpadchat.models.Message
import jp.altarex.android.andpadchat.models.MessageReadTime
import jp.altarex.android.andpadchat.models.Order
import jp.altarex.android.andpadchat.models.PagedResponse
import jp.altarex.android.andpadchat.models.Photo
import jp.altarex.android.andpadchat.models.PhotoTagList
import jp.altarex.android.andpadchat.models.PostReportRequest
import jp.altarex.android.andpadchat.models.Project
import jp.altarex.android.andpadchat.models.Report
import jp.altarex.android.andpadchat.models.ServerTime
import jp.altarex.android.andpadchat.services.service.ApiService
import okhttp3.RequestBody
import org.json.JSONArray
import retrofit2.Response
import java.io.File

/**
 * Holds no state of its own besides the shared CompositeDisposable, which is public; each post
 * method adds its upload subscription there and dispose() clears it.
 */
class ChatRepository(
        private val service: ApiService,
        val compositeDisposable: CompositeDisposable
) : ChatApi {

    fun getAcceptanceMessages(
        token: String?,
        settingType: String?,
        sort: String?,
        offset: Int,
        limit: Int
    ): Single<PagedResponse<Message>> {
        return service.getAcceptanceMessages(token, settingType, sort, offset, limit)
    }

    fun getAcceptedUsers(
        token: String?,
        chatId: String?,
        offset: Int,
        limit: Int
    ): Single<PagedResponse<Member>> {
        return service.getAcceptedUsers(token, chatId, offset, limit)
    }

    fun getChatClients(chatId: String?): Single<PagedResponse<Client>> {
        return service.getChatClients(chatId)
    }

    fun getChatDetail(chatId: String?): Single<ChatRoom> {
        return service.getChatDetail(chatId)
    }

    fun getChatDocuments(chatId: String?): Single<PagedResponse<Document>> {
        // Takes no paging arguments from callers and always passes the fixed -1 as the service's
        // second argument.
        return service.getChatDocuments(chatId, -1)
    }

    fun getChatMembers(
        chatId: String?,
        clientId: Long?,
        query: String?,
        offset: Int,
        limit: Int
    ): Single<PagedResponse<Member>> {
        return service.getChatMembers(chatId, clientId, query, offset, limit)
    }

    /**
     * Called with omitted arguments, this uses the ChatApi defaults: offset 0, limit 20 and the
     * two sort strings.
     */
    override fun getMembers(
        chatId: Long?,
        query: String?,
        offset: Int,
        limit: Int,
        sortBy: String,
        sortOrder: String
    ): Single<PagedResponse<Member>> {
        return service.getMembers(chatId, query, offset, limit, sortBy, sortOrder)
    }

    fun getChatMessage(token: String, message_id: String): Single<Message> {
        return service.getChatMessage(token, message_id)
    }

    fun getChatMessages(
        token: String?,
        idLt: String?,
        idGt: String?,
        offset: Int,
        limit: Int,
        keyword: String?
    ): Single<PagedResponse<Message>> {
        return service.getChatMessages(token, idLt, idGt, offset, limit, keyword)
    }

    fun getChatPhotos(
        chatId: String?,
        offset: Int,
        limit: Int
    ): Single<PagedResponse<Photo>> {
        return service.getChatPhotos(chatId, offset, limit)
    }

    fun getChatProject(offset: Int, limit: Int): Single<PagedResponse<Project>> {
        return service.getChatProject(offset, limit)
    }

    fun getChatsByScope(limit: Int, offset: Int, scope: String): Single<PagedResponse<ChatRoom>> {
        // Argument order is limit then offset, the reverse of most methods here; offset is widened
        // to Long for the service.
        return service.getChats(limit, offset.toLong(), scope)
    }

    fun getChatsFiltered(
        keyword: String?,
        offset: Int
    ): Single<PagedResponse<ChatRoom>> {
        // Null and empty keywords both take the keyword-free overload, and the page size is always
        // defaultLimit. Example: keyword "" and offset 40 call getChats(20, 40L), while keyword
        // "roof" calls getChats("roof", 20, 40L).
        return if (keyword.isNullOrEmpty()) {
            service.getChats(defaultLimit, offset.toLong())
        } else {
            service.getChats(keyword, defaultLimit, offset.toLong())
        }
    }

    fun getChatsByProject(
        projectId: Long,
        offset: Int,
        limit: Int
    ): Single<PagedResponse<ChatRoom>> {
        return service.getChatsByProject(projectId, offset, limit)
    }

    fun getClients(offset: Int, limit: Int): Single<PagedResponse<Client>> {
        return service.getClients(offset, limit)
    }

    fun getDocument(orderId: Long, documentId: Long): Single<Document> {
        return service.getDocument(orderId, documentId)
    }

    fun getMessageReadTime(token: String): Single<MessageReadTime> {
        return service.getMessageReadTime(token)
    }

    fun getNotifyChats(
        limit: Int,
        offset: Int,
        scope: String
    ): Single<PagedResponse<ChatRoom>> {
        // Like getChatsByScope, limit comes first and offset is widened to Long.
        return service.getNotifyChats(limit, offset.toLong(), scope)
    }

    fun getNotifyUsers(
        token: String?,
        query: String?,
        offset: Int,
        limit: Int
    ): Single<PagedResponse<Member>> {
        return service.getNotifyUsers(token, query, offset, limit)
    }

    fun getOrderDetail(orderId: Long): Single<Order> {
        return service.getOrderDetail(orderId)
    }

    fun getOrderTagsPhotos(
        token: String?,
        photoTagId: Long,
        offset: Int,
        limit: Int
    ): Single<PagedResponse<Photo>> {
        return service.getOrderTagsPhotos(token, photoTagId, offset, limit)
    }

    fun getPhotoTagPhotoFolderList(token: String?, folderId: Long): Single<PhotoTagList> {
        return service.getPhotoTagPhotoFolderList(token, folderId)
    }

    override fun getPhotoTags(token: String?, folderId: Long?): Single<PhotoTagList> {
        return service.getPhotoTags(token, folderId)
    }

    fun getPhotos(token: String?, page: Int?): Single<PagedResponse<Photo>> {
        return service.getPhotos(token, page)
    }

    /**
     * Each read of this property calls getProfile again and returns a new Single; nothing is
     * cached.
     */
    val profile: Single<Account>
        get() = service.getProfile()

    fun getReadMembers(
        token: String?,
        chatId: String?,
        limit: Int
    ): Single<PagedResponse<Member>> {
        return service.getReadMembers(token, chatId, limit)
    }

    fun getReportFormStructure(
        token: String?,
        type: String?
    ): Single<ColumnSet> {
        return service.getReportFormStructure(token, type)
    }

    fun getSearchChatClients(offset: Int, limit: Int): Single<PagedResponse<Client>> {
        return service.getSearchChatClients(offset, limit)
    }

    fun getSearchChatEnabled(): Single<FeatureFlags> {
        return service.getSearchChatEnabled()
    }

    fun getSearchChatsByClient(
        clientId: Long,
        offset: Int,
        limit: Int
    ): Single<PagedResponse<ChatRoom>> {
        return service.getSearchChatsByClient(clientId, offset, limit)
    }

    fun getSearchChatsByWorkFlow(
        workFlowType: OrderStatus,
        offset: Int,
        limit: Int
    ): Single<PagedResponse<ChatRoom>> {
        // Only the enum's queryParam string reaches the service.
        return service.getSearchChatsByWorkFlow(workFlowType.queryParam, offset, limit)
    }

    fun getSearchMessages(
        token: String?,
        keyword: String?,
        offset: Int,
        limit: Int
    ): Single<PagedResponse<Message>> {
        return service.getSearchMessages(token, keyword, offset, limit)
    }

    fun getServerTime(): Single<ServerTime> {
        return service.getServerTime()
    }

    fun getSyncChats(chat_ids: List<String>): Single<PagedResponse<ChatRoom>> {
        // The body is built eagerly when this method is called, not on subscription, so a
        // non-numeric id or one outside Int range throws NumberFormatException here rather than
        // arriving as an error of the Single.
        val jsonArray = JSONArray()
        for (i in chat_ids.indices) {
            jsonArray.put(Integer.parseInt(chat_ids[i]))
        }
        val jsonString = jsonArray.toString()
        val json = JsonObject()
        // The property's value is JSON array text held in a string: ["3", "15"] gives the string
        // "[3,15]", and an empty list gives "[]".
        json.addProperty("chat_ids", jsonString)
        return service.getSyncChats(json)
    }

    fun getSyncDocuments(
        token: String,
        document_ids: List<String>
    ): Single<PagedResponse<Document>> {
        val jsonArray = JSONArray()
        for (i in document_ids.indices) {
            // Same pattern as getSyncChats, but ids are parsed as Long, so values beyond Int range
            // are accepted; a non-numeric id still throws before the Single exists.
            jsonArray.put(document_ids[i].toLong())
        }
        val jsonString = jsonArray.toString()
        val json = JsonObject()
        json.addProperty("document_ids", jsonString)
        return service.getSyncDocuments(token, json)
    }

    fun getSyncPhotos(
        token: String,
        photo_ids: List<String>
    ): Single<PagedResponse<Photo>> {
        val jsonArray = JSONArray()
        for (i in photo_ids.indices) {
            // Same string-wrapped JSON array as getSyncDocuments, under the photo_ids key.
            jsonArray.put(photo_ids[i].toLong())
        }
        val jsonString = jsonArray.toString()
        val json = JsonObject()
        json.addProperty("photo_ids", jsonString)
        return service.getSyncPhotos(token, json)
    }

    fun getSyncUsers(
        token: String,
        user_ids: List<String>
    ): Single<PagedResponse<Member>> {
        val jsonArray = JSONArray()
        for (i in user_ids.indices) {
            // Same string-wrapped JSON array, under the user_ids key.
            jsonArray.put(user_ids[i].toLong())
        }
        val jsonString = jsonArray.toString()
        val json = JsonObject()
        json.addProperty("user_ids", jsonString)
        return service.getSyncUsers(token, json)
    }

    fun getUnAcceptedUsers(
        token: String?,
        chatId: String?,
        offset: Int,
        limit: Int
    ): Single<PagedResponse<Member>> {
        return service.getUnAcceptedUsers(token, chatId, offset, limit)
    }

    fun getUnreadChats(
        limit: Int,
        offset: Int,
        scope: String
    ): Single<PagedResponse<ChatRoom>> {
        // Limit comes first and offset is widened to Long, as in getNotifyChats.
        return service.getUnreadChats(limit, offset.toLong(), scope)
    }

    fun getUserDetail(token: String?, userId: Long): Single<Member> {
        return service.getUserDetail(token, userId)
    }

    fun notifyMessagesReadTime(token: String): Completable {
        return service.notifyMessagesReadTime(token)
    }

    fun postChatMessageWithPhotos(
        chatId: String?,
        body: String?,
        to_ids: LongArray?,
        to_all: Boolean?,
        uniqueKey: String?,
        photoIds: List<Long>
    ): Single<Message> {
        // The form is assembled and the upload started only when the returned Single is
        // subscribed; each new subscription posts again.
        return Single.create<Message> { single: SingleEmitter<Message> ->
            val requestParams: HashMap<String, RequestBody> = HashMap<String, RequestBody>()
            // Null arguments are left out of the form entirely rather than sent as empty text.
            if (body != null) {
                requestParams["body"] = ImageFileUtils.toTextBody(body)
            }
            if (to_ids != null) {
                // to_ids is sent as JSON array text, so [7, 12] becomes "[7,12]".
                val jsonArray = JSONArray()
                for (i in to_ids.indices) {
                    jsonArray.put(to_ids[i])
                }
                val jsonString = jsonArray.toString()
                requestParams["to_ids"] = ImageFileUtils.toTextBody(jsonString)
            }
            if (uniqueKey != null) {
                requestParams["unique_key"] = ImageFileUtils.toTextBody(uniqueKey)
            }
            if (to_all != null) {
                // Booleans are sent as the text "true" or "false".
                requestParams["to_all"] = ImageFileUtils.toTextBody(to_all.toString())
            }
            // Always sent, even for an empty list, which gives "[]". This uses Kotlin's
            // List.toString, so [5, 6] becomes "[5, 6]" with a space, unlike the JSONArray text
            // used for to_ids.
            requestParams["attachment_photo_ids"] = ImageFileUtils.toTextBody(photoIds.toString())
            // The observer relays the upload result to this Single; registering it in
            // compositeDisposable lets dispose() cancel the request while it is in flight.
            val dispose = service.postChatMessage(
                chatId,
                requestParams
            ).subscribeWith(PostMessageObserver(single))
            compositeDisposable.add(dispose)
        }
    }

    fun postChatMessageWithDocuments(
        chatId: String?,
        documents: List<File>?
    ): Single<Message> {
        // Sends only the document file parts, with no body, recipients or unique key.
        return Single.create<Message> { single: SingleEmitter<Message> ->
            val requestParams = ImageFileUtils.toMultipartParts(
                documents,
                "document_files[]\"; filename=\""
            )
            // Tracked in compositeDisposable like the other post methods, so dispose() can cancel
            // it.
            val dispose = service.postChatMessage(
                chatId,
                requestParams
            ).subscribeWith(PostDocumentFilesObserver(single))
            compositeDisposable.add(dispose)
        }
    }

    fun postChatMessageWithPhotoFiles(
        chatId: String?,
        body: String?,
        to_ids: LongArray?,
        photos: List<File>?,
        to_all: Boolean?,
        uniqueKey: String?, parentPhotoId: Long? = null, acceptance: Boolean? = null
    ): Single<Message> {
        // Same deferred build-and-post pattern as postChatMessageWithPhotos, but photos go out as
        // file parts and no attachment_photo_ids field is sent.
        return Single.create<Message> { single: SingleEmitter<Message> ->
            // Part names end with the filename header so each file goes out as form-data
            val requestParams = ImageFileUtils.toImageParts(photos, "photo_files[]\"; filename=\"").toMutableMap()
            if (body != null) {
                requestParams["body"] = ImageFileUtils.toTextBody(body)
            }
            if (to_ids != null) {
                val jsonArray = JSONArray()
                for (i in to_ids.indices) {
                    jsonArray.put(to_ids[i])
                }
                val jsonString = jsonArray.toString()
                requestParams["to_ids"] = ImageFileUtils.toTextBody(jsonString)
            }
            if (uniqueKey != null) {
                requestParams["unique_key"] = ImageFileUtils.toTextBody(uniqueKey)
            }
            if (to_all != null) {
                requestParams["to_all"] = ImageFileUtils.toTextBody(to_all.toString())
            }
            // parentPhotoId and acceptance default to null, so callers that omit them send neither
            // field.
            if (parentPhotoId != null) {
                requestParams["parent_photo_id"] = ImageFileUtils.toTextBody(parentPhotoId.toString())
            }
            if (acceptance != null) {
                requestParams["acceptance"] = ImageFileUtils.toTextBody(acceptance.toString())
            }
            val dispose = service.postChatMessage(
                chatId,
                requestParams
            ).subscribeWith(PostPhotoFilesObserver(single))
            compositeDisposable.add(dispose)
        }
    }

    fun addChatMember(token: String, ids: LongArray?): Single<PagedResponse<Member>> {
        // Without ids an empty string is sent
        val idsParams = StringBuffer()
        // Null ids leave the buffer empty, whereas an empty array still sends "[]".
        if (ids != null) {
            val jsonArray = JSONArray()
            for (id in ids) {
                jsonArray.put(id)
            }
            idsParams.append(jsonArray.toString())
        }
        // The ids property is JSON array text inside a string, so [4, 9] gives the string "[4,9]".
        val json = JsonObject()
        json.addProperty("ids", idsParams.toString())
        return service.addChatMember(token, json)
    }

    fun postChatReport(
        token: String?,
        req: PostReportRequest,
        photos: List<File>?
    ): Single<Report> {
        // Report fields are copied into a mutable map first and photo parts are then written over
        // it, so a photo part whose key matches a report field replaces that field.
        val params = req.requestParams.toMutableMap()
        val files = ImageFileUtils.toImageParts(photos, "photo_files[]\"; filename=\"")
        for ((key, value) in files) {
            params[key] = value
        }
        return service.postChatReport(token, params)
    }

    /**
     * Built eagerly at call time; the user ids travel as JSON array text in the user_ids string
     * property, so [2, 8] gives "[2,8]".
     */
    fun createChat(user_ids: LongArray): Single<ChatRoom> {
        val jsonArray = JSONArray()
        for (id in user_ids) {
            jsonArray.put(id)
        }
        val jsonString = jsonArray.toString()
        val json = JsonObject()
        json.addProperty("user_ids", jsonString)
        return service.createChat(json)
    }

    fun readChatDocument(token: String?, messageId: Long): Single<Document> {
        return service.readChatDocument(token, messageId)
    }

    fun deleteChatMember(token: String?, userId: Long): Completable {
        return service.deleteChatMember(token, userId)
    }

    fun setDevice(device: Device): Single<Device> {
        // Maps Device properties to the snake_case keys of the request body; appName is sent under
        // the key app.
        val json = JsonObject()
        json.addProperty("uuid", device.uuid)
        json.addProperty("name", device.name)
        json.addProperty("os_version", device.osVersion)
        json.addProperty("app", device.appName)
        json.addProperty("push_token", device.pushToken)
        return service.setDevice(json)
    }

    fun deleteChatMessage(token: String, messageId: String?): Single<Response<Message>> {
        return service.deleteChatMessage(token, messageId)
    }

    /**
     * Both values are sent as given; this method does not compare them.
     */
    fun updatePassword(password: String, passwordConfirm: String): Single<Account> {
        val json = JsonObject()
        json.addProperty("password", password)
        json.addProperty("password_confirmation", passwordConfirm)
        return service.updatePassword(json)
    }

    fun doAcceptance(
        token: String?,
        messageId: String?
    ): Single<Message> {
        // The status argument is always the fixed text accepted.
        return service.doAcceptance(token, messageId, "accepted")
    }

    fun editChatWithFlags(
        token: String?,
        name: String?,
        mute: Boolean,
        favorite: Boolean
    ): Single<Response<ChatRoom>> {
        // Both flags are always sent here, whereas editChat passes null for them.
        return service.editChat(token, name, mute, favorite)
    }

    fun editChat(token: String?, name: String?): Single<Response<ChatRoom>> {
        // Null flags leave mute and favorite out of the edit.
        return service.editChat(token, name, null, null)
    }

    fun dispose() {
        // Cancels every pending message upload added by the post methods; the container stays
        // usable for later posts.
        compositeDisposable.clear()
    }

    companion object {
        /**
         * Public paging defaults; getChatsFiltered uses defaultLimit as its fixed page size. They
         * are separate from ChatApi's private defaults, which hold the same numbers.
         */
        val defaultOffset = 0
        val defaultLimit = 20
    }
}
