/*
 * Declares the app's HTTP endpoints as a Retrofit interface, where each method is one request
 * whose URL, verb, query and body come from its annotations. Calls return RxJava types: a Single
 * emits the parsed body, a Completable signals only success or failure, and Single<Response<T>>
 * also exposes the status code and headers. Paths are relative and resolve against the Retrofit
 * base URL. List endpoints page with limit and offset and wrap items in PagedResponse, and
 * Retrofit drops any @Query argument passed as null, so nullable filters are optional.
 */
package jp.altarex.android.andpadchat.services.service

import com.google.gson.JsonObject

import io.reactivex.Completable
import io.reactivex.Single

import jp.altarex.android.andpadchat.api.params.SendCodeParams
import jp.altarex.android.andpadchat.api.params.VerifyCodeParams
import jp.altarex.android.andpadchat.models.Account
import jp.altarex.android.andpadchat.models.ChatRoom
import jp.altarex.android.andpadchat.models.Client
import jp.altarex.android.andpadchat.models.ColumnSet
import jp.altarex.android.andpadchat.models.Device
import jp.altarex.android.andpadchat.models.Document
import jp.altarex.android.andpadchat.models.FeatureFlags
import jp.altarex.android.andpadchat.models.FirebaseToken
import jp.altarex.android.andpadchat.models.Member
import jp.altarex.android.andpadchat.models.Message
import jp.altarex.android.andpadchat.models.MessageReadTime
import jp.altarex.android.andpadchat.models.Order
import jp.altarex.android.andpadchat.models.PagedResponse
import jp.altarex.android.andpadchat.models.Photo
import jp.altarex.android.andpadchat.models.PhotoTagList
import jp.altarex.android.andpadchat.models.Project
import jp.altarex.android.andpadchat.models.Report
import jp.altarex.android.andpadchat.models.ServerTime
import jp.altarex.android.andpadchat.models.SsoInfo
import jp.altarex.android.andpadchat.models.Tag


import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit builds the implementation at runtime. Each call is lazy, so the request is sent when
 * the Rx type is subscribed, and subscribing twice sends it twice.
 */
interface ApiService {
    // push notification

    @POST("device")
    fun setDevice(@Body params: JsonObject): Single<Device>

    // firebase

    @PUT("my/firebase_token_40")
    fun updateFirebaseToken(): Single<FirebaseToken>

    // server time

    @GET("my/chats/time")
    fun getServerTime(): Single<ServerTime>

    // member

    @GET("my/users")
    fun getMembers(@Query("client_id_eq") clientId: Long?,
                   @Query("name_or_client_name_cont") name: String?,
                   @Query("offset") offset: Int,
                   @Query("limit") limit: Int,
                   @Query("s1") sort1: String,
                   @Query("s2") sort2: String): Single<PagedResponse<Member>>

    /**
     * The JsonObject body is written as JSON by the configured converter, and the returned Account
     * is the same type that samlAssertion and getProfile produce.
     */
    @POST("login")
    fun login(@Body params: JsonObject): Single<Account>

    // profile

    @GET("my/profile")
    fun getProfile(): Single<Account>

    /**
     * Sends the password fields as a JSON body with PUT and parses the updated Account from the
     * reply.
     */
    @PUT("my/profile_password")
    fun updatePassword(@Body params: JsonObject): Single<Account>

    // logout

    @DELETE("logout")
    fun logout(): Completable

    // rooms

    @GET("my/chats")
    fun getChats(@Query("limit") limit: Int,
                 @Query("offset") offset: Long): Single<PagedResponse<ChatRoom>>

    // search

    @GET("my/chats")
    fun getChats(@Query("name_cont") name: String,
                 @Query("limit") limit: Int,
                 @Query("offset") offset: Long): Single<PagedResponse<ChatRoom>>

    /**
     * The project id fills the {project_id} path segment. Unlike getChats, offset here is an Int.
     */
    @GET("my/chats/projects/{project_id}")
    fun getChatsByProject(@Path("project_id") projectId: Long,
                          @Query("limit") limit: Int,
                          @Query("offset") offset: Int): Single<PagedResponse<ChatRoom>>

    /**
     * Pages through the projects that back chats, so each Project can then be passed to
     * getChatsByProject.
     */
    @GET("my/chats/projects")
    fun getChatProject(@Query("limit") limit: Int,
                       @Query("offset") offset: Int): Single<PagedResponse<Project>>

    /**
     * This is the third getChats overload, and Kotlin picks one by its argument list. (limit,
     * offset) sends no filter, the name overload adds name_cont, and this one adds scope.
     */
    @GET("my/chats")
    fun getChats(@Query("limit") limit: Int,
                 @Query("offset") offset: Long,
                 @Query("scope") scope: String): Single<PagedResponse<ChatRoom>>

    /**
     * Takes no parameters and returns the FeatureFlags from the search_enabled endpoint.
     */
    @GET("my/chats/search_enabled")
    fun getSearchChatEnabled(): Single<FeatureFlags>

    /**
     * The flow string is sent unchanged as the flow query value.
     */
    @GET("my/chats/order_flow")
    fun getSearchChatsByWorkFlow(@Query("flow") flow: String,
                                 @Query("limit") limit: Int,
                                 @Query("offset") offset: Int): Single<PagedResponse<ChatRoom>>

    /**
     * Lists clients page by page. A Client id from here feeds getSearchChatsByClient.
     */
    @GET("my/chats/clients")
    fun getSearchChatClients(@Query("limit") limit: Int,
                             @Query("offset") offset: Int): Single<PagedResponse<Client>>

    /**
     * The client id fills the {clientId} path segment, and paging works as in
     * getSearchChatClients.
     */
    @GET("my/chats/clients/{clientId}")
    fun getSearchChatsByClient(@Path("clientId") clientId: Long,
                               @Query("limit") limit: Int,
                               @Query("offset") offset: Int
    ): Single<PagedResponse<ChatRoom>>

    /**
     * Takes the same limit, offset and scope as the scoped getChats, but targets the unread path.
     */
    @GET("my/chats/unread")
    fun getUnreadChats(@Query("limit") limit: Int,
                       @Query("offset") offset: Long,
                       @Query("scope") scope: String): Single<PagedResponse<ChatRoom>>

    /**
     * Uses the same paging and scope as getUnreadChats, against the notify path.
     */
    @GET("my/chats/notify")
    fun getNotifyChats(@Query("limit") limit: Int,
                       @Query("offset") offset: Long,
                       @Query("scope") scope: String): Single<PagedResponse<ChatRoom>>

    /**
     * Takes no paging arguments, so one call returns the server's whole reply as a single
     * PagedResponse.
     */
    @GET("my/sync_favorite_chats")
    fun getSyncFavoriteChats(
    ): Single<PagedResponse<ChatRoom>>

    /**
     * Takes no parameters, like getSyncFavoriteChats, and targets the unread favourites path.
     */
    @GET("my/sync_unread_favorite_chats")
    fun getSyncUnreadFavoriteChats(
    ): Single<PagedResponse<ChatRoom>>

    /**
     * Sync endpoints for chats, users, documents and photos all POST a JsonObject body instead of
     * query parameters and return a PagedResponse.
     */
    @POST("my/sync_chats")
    fun getSyncChats(@Body params: JsonObject
    ): Single<PagedResponse<ChatRoom>>

    // new_chat_clients

    @GET("my/users/new_chat_clients")
    fun getClients(@Query("limit") limit: Int,
                   @Query("offset") offset: Int): Single<PagedResponse<Client>>

    // sso

    @POST("sso")
    fun sso(@Body params: JsonObject): Single<SsoInfo>

    @FormUrlEncoded
    @POST("sso/acs")
    fun samlAssertion(@Field("SAMLResponse") samlResponse: String,
                      @Field("client_identify_code") clientIdentifyCode: String,
                      @Field("request_id") requestId: String): Single<Account>

    // create chat

    @POST("my/chats")
    fun createChat(@Body params: JsonObject): Single<ChatRoom>

    // chat

    @GET("my/chats/{token}")
    fun getChatDetail(@Path("token") chatToken: String?): Single<ChatRoom>

    /**
     * A null name, mute_flg or favorite_flg is left out of the query, so only the given settings
     * are sent. Because of the Response wrapper, a non-2xx reply still reaches onSuccess, and the
     * caller must check the status code.
     */
    @PUT("my/chats/{token}")
    fun editChat(@Path("token") chatToken: String?,
                 @Query("name") name: String?,
                 @Query("mute_flg") muteFlg: Boolean?,
                 @Query("favorite_flg") favoriteFlg: Boolean?,
    ): Single<Response<ChatRoom>>

    // members

    @GET("my/chats/{token}/users")
    fun getChatMembers(@Path("token") chatToken: String?,
                       @Query("client_id_eq") clientId: Long?,
                       @Query("name_or_client_name_cont") name: String?,
                       @Query("offset") offset: Int?,
                       @Query("limit") limit: Int?
    ): Single<PagedResponse<Member>>

    /**
     * Takes no paging parameters and returns the clients that members of this chat belong to.
     */
    @GET("my/chats/{token}/users/clients")
    fun getChatClients(@Path("token") chatToken: String?): Single<PagedResponse<Client>>

    /**
     * The chat token and the user id fill the two path segments. The result is a single Member,
     * not a page.
     */
    @GET("my/chats/{token}/users/{userid}")
    fun getUserDetail(@Path("token") chatToken: String?,
                      @Path("userid") userId: Long): Single<Member>

    /**
     * Posts the members to add as a JSON body, and the reply is parsed as a page of Member.
     */
    @POST("my/chats/{token}/users")
    fun addChatMember(@Path("token") chatToken: String?, @Body params: JsonObject
    ): Single<PagedResponse<Member>>

    /**
     * Completable ignores any reply body and completes on a 2xx status.
     */
    @DELETE("my/chats/{token}/users/{user_id}")
    fun deleteChatMember(@Path("token") chatToken: String?, @Path("user_id") userId: Long): Completable

    /**
     * Chat-scoped sync call. The token goes in the path and the filter goes in the JSON body.
     */
    @POST("my/chats/{token}/sync_users")
    fun getSyncUsers(@Path("token") chatToken: String?, @Body params: JsonObject): Single<PagedResponse<Member>>

    // messages

    @GET("my/chats/{token}/fix/messages")
    fun getChatMessages(@Path("token") chatToken: String?,
                        @Query("id_lt") idLt: String?,
                        @Query("id_gt") idGt: String?,
                        @Query("offset") offset: Int,
                        @Query("limit") limit: Int,
                        @Query("s") search: String? = null,
                        @Query("except_deleted") exceptDeleted: Int = 1,
                        @Query("not_read") notRead: Int = 1): Single<PagedResponse<Message>>

    /**
     * Like getChatMessages, a null setting type or search leaves that parameter out.
     */
    @GET("my/chats/{token}/fix/acceptance_messages")
    fun getAcceptanceMessages(@Path("token") chatToken: String?,
                              @Query("setting_type") settingType: String?,
                              @Query("s") search: String?,
                              @Query("offset") offset: Int,
                              @Query("limit") limit: Int): Single<PagedResponse<Message>>

    @GET("my/chats/{token}/messages/{message_id}")
    fun getChatMessage(@Path("token") chatToken: String?,
                       @Path("message_id") messageId: String
    ): Single<Message>

    @Multipart
    @POST("my/chats/{token}/fix/messages")
    fun postChatMessage(@Path("token") chatToken: String?,
                        @PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>
    ): Single<Message>

    /**
     * Pages through the users notified about one message, with the same offset and limit as the
     * other per-message user lists.
     */
    @GET("my/chats/{token}/messages/{messageId}/notify_users")
    fun getNotifyUsers(@Path("token") chatToken: String?,
                       @Path("messageId") messageId: String?,
                       @Query("offset") offset: Int,
                       @Query("limit") limit: Int): Single<PagedResponse<Member>>

    /**
     * Takes the same arguments as getNotifyUsers, for users who accepted the message.
     */
    @GET("my/chats/{token}/messages/{messageId}/accepted_users")
    fun getAcceptedUsers(@Path("token") chatToken: String?,
                         @Path("messageId") messageId: String?,
                         @Query("offset") offset: Int,
                         @Query("limit") limit: Int): Single<PagedResponse<Member>>

    /**
     * The counterpart of getAcceptedUsers, for users who have not accepted.
     */
    @GET("my/chats/{token}/messages/{messageId}/unaccepted_users")
    fun getUnAcceptedUsers(@Path("token") chatToken: String?,
                           @Path("messageId") messageId: String?,
                           @Query("offset") offset: Int,
                           @Query("limit") limit: Int): Single<PagedResponse<Member>>

    /**
     * Takes only a limit with no offset, so it cannot page past the first batch.
     */
    @GET("my/chats/{token}/messages/{messageId}/read_users")
    fun getReadMembers(@Path("token") chatToken: String?,
                       @Path("messageId") messageId: String?,
                       @Query("limit") limit: Int): Single<PagedResponse<Member>>

    /**
     * The answer type goes into the answer_type query. The Single emits the message as returned
     * after the answer.
     */
    @PUT("my/chats/{token}/fix/messages/{messageId}/message_tos/answer")
    fun doAcceptance(@Path("token") chatToken: String?,
                     @Path("messageId") messageId: String?,
                     @Query("answer_type") type: String
    ): Single<Message>

    /**
     * A null query is omitted from the request, leaving only offset and limit.
     */
    @GET("my/chats/{token}/fix/messages/search")
    fun getSearchMessages(@Path("token") chatToken: String?,
                          @Query("query") query: String?,
                          @Query("offset") offset: Int,
                          @Query("limit") limit: Int
    ): Single<PagedResponse<Message>>

    /**
     * With the Response wrapper, the caller reads the status code itself, and a non-2xx reply does
     * not become onError.
     */
    @DELETE("my/chats/{token}/fix/messages/{messageid}")
    fun deleteChatMessage(@Path("token") chatToken: String?,
                          @Path("messageid") messageId: String?): Single<Response<Message>>

    // documents

    @GET("my/chats/{token}/documents")
    fun getChatDocuments(@Path("token") chatToken: String?,
                         @Query("limit") limit: Int): Single<PagedResponse<Document>>

    /**
     * Uses PUT on the document's read path with no body and returns the updated Document.
     */
    @PUT("my/chats/{token}/documents/{documentid}/read")
    fun readChatDocument(@Path("token") chatToken: String?,
                         @Path("documentid") documentId: Long): Single<Document>

    /**
     * Takes the same body-based sync form as getSyncChats, scoped to one chat's documents.
     */
    @POST("my/chats/{token}/sync_documents")
    fun getSyncDocuments(@Path("token") chatToken: String?, @Body params: JsonObject): Single<PagedResponse<Document>>

    // photos

    @GET("my/chats/{token}/photos")
    fun getChatPhotos(@Path("token") chatToken: String?,
                      @Query("offset") offset: Int,
                      @Query("limit") limit: Int): Single<PagedResponse<Photo>>

    /**
     * Takes the same body-based sync form as getSyncDocuments, for photos.
     */
    @POST("my/chats/{token}/sync_photos")
    fun getSyncPhotos(@Path("token") chatToken: String?, @Body params: JsonObject): Single<PagedResponse<Photo>>

    // report

    @GET("my/chats/{token}/reports/structure")
    fun getReportFormStructure(@Path("token") chatToken: String?, @Query("action_type") actionType: String?): Single<ColumnSet>

    /**
     * Takes a multipart part map like postChatMessage, but posts a report under one chat.
     */
    @Multipart
    @POST("my/chats/{token}/reports")
    fun postChatReport(@Path("token") chatToken: String?,
                       @PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>
    ): Single<Report>

    /**
     * Sends the same multipart form as postChatReport with no chat token, to the account-wide
     * reports path.
     */
    @Multipart
    @POST("my/reports")
    fun postReport(@PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>
    ): Single<Report>

    /**
     * Overloads getOrderTagsPhotos by its first parameter: a String? chat token here, a Long order
     * id in the other.
     */
    @GET("my/chats//{token}/photo_tags/{phototagid}/photos")
    fun getOrderTagsPhotos(@Path("token") chatToken: String?,
                           @Path("phototagid") phototagid: Long,
                           @Query("offset") offset: Int,
                           @Query("limit") limit: Int): Single<PagedResponse<Photo>>

    // orders

    @GET("my/orders/{orderid}")
    fun getOrderDetail(@Path("orderid") orderId: Long): Single<Order>

    /**
     * The order id and the document id fill the two path segments.
     */
    @GET("my/orders/{orderid}/documents/{documentid}")
    fun getDocument(@Path("orderid") orderId: Long,
                    @Path("documentid") documentId: Long): Single<Document>

    /**
     * The reply body is parsed as a PagedResponse of Document, not as an empty result.
     */
    @DELETE("my/orders/{orderid}/documents/{documentid}")
    fun deleteDocument(@Path("orderid") orderId: Long,
                       @Path("documentid") documentId: Long): Single<PagedResponse<Document>>

    // photos

    @GET("my/orders/{orderid}/photo_tags/{phototagid}/photos")
    fun getOrderTagsPhotos(@Path("orderid") orderId: Long,
                           @Path("phototagid") phototagid: Long,
                           @Query("offset") offset: Int,
                           @Query("limit") limit: Int): Single<PagedResponse<Photo>>

    /**
     * The id passed as phototagid fills that path slot under photo_categories. Paging matches
     * getOrderTagsPhotos.
     */
    @GET("my/orders/{orderid}/photo_categories/{phototagid}/photos")
    fun getOrderCategoriesPhotos(@Path("orderid") orderId: Long,
                                 @Path("phototagid") phototagid: Long,
                                 @Query("offset") offset: Int,
                                 @Query("limit") limit: Int): Single<PagedResponse<Photo>>

    /**
     * Has the same shape as getOrderCategoriesPhotos, under photo_dates.
     */
    @GET("my/orders/{orderid}/photo_dates/{phototagid}/photos")
    fun getOrderDatesPhotos(@Path("orderid") orderId: Long,
                            @Path("phototagid") phototagid: Long,
                            @Query("offset") offset: Int,
                            @Query("limit") limit: Int): Single<PagedResponse<Photo>>

    /**
     * Like deleteDocument, parses the reply as a page, here of Photo.
     */
    @DELETE("my/orders/{orderid}/photos/{photoid}")
    fun deletePhoto(@Path("orderid") orderId: Long, @Path("photoid") photoId: Long): Single<PagedResponse<Photo>>

    /**
     * All ids travel in one photo_ids query string. The reply is ignored, and the call completes
     * on a 2xx status.
     */
    @DELETE("my/orders/{orderid}/photos")
    fun deletePhotos(@Path("orderid") orderId: Long, @Query("photo_ids") photoIds: String): Completable

    /**
     * The map values are typed nullable, but Retrofit throws IllegalArgumentException when a part
     * map holds a null value, so every entry needs a body.
     */
    @Multipart
    @POST("my/orders/{orderid}/photos")
    fun postPhotos(@Path("orderid") orderId: Long,
                   @Query("photo_tag_id") photo_tag_id: Long,
                   @PartMap body: Map<String, @JvmSuppressWildcards RequestBody?>): Single<Photo>

    /**
     * The chat token and the photo tag id both fill path segments, and the result is a
     * PhotoTagList.
     */
    @GET("my/chats/{token}/photo_tags/{photoTagId}/photo_folders")
    fun getPhotoTagPhotoFolderList(@Path("token") chatToken: String?,
                                   @Path("photoTagId") photoTagId: Long
    ): Single<PhotoTagList>

    /**
     * A null orderId drops the order_id filter from the query.
     */
    @GET("my/chats/{token}/photo_tags")
    fun getPhotoTags(@Path("token") chatToken: String?,
                     @Query("order_id") orderId: Long?
    ): Single<PhotoTagList>

    /**
     * Both this call and getPhotoCategories return Tag pages whose ids can fill the phototagid
     * slot of the photo listing calls.
     */
    @GET("my/orders/{orderid}/photo_dates")
    fun getPhotoDates(@Path("orderid") orderId: Long): Single<PagedResponse<Tag>>

    /**
     * Has the same shape as getPhotoDates, for categories.
     */
    @GET("my/orders/{orderid}/photo_categories")
    fun getPhotoCategories(@Path("orderid") orderId: Long): Single<PagedResponse<Tag>>

    /**
     * Annotation order does not matter to Retrofit. The null-value rule from postPhotos applies
     * here too.
     */
    @POST("my/photos")
    @Multipart
    fun postIdPhotos(@PartMap body: Map<String, @JvmSuppressWildcards RequestBody?>
    ): Single<Photo>

    /**
     * Unlike getChatPhotos, there is no offset, and a null limit is omitted.
     */
    @GET("my/chats/{token}/photos")
    fun getPhotos(@Path("token") chatToken: String?,
                  @Query("limit") limit: Int?
    ): Single<PagedResponse<Photo>>

    /**
     * A null body is left out of the query, while tagId is always sent. The Response wrapper
     * leaves status checks to the caller.
     */
    @PUT("my/orders/{orderid}/photos/{photoid}")
    fun editPhoto(@Path("orderid") orderId: Long,
                  @Path("photoid") photoId: Long,
                  @Query("photo_tag_id") tagId: Long,
                  @Query("body") body: String?
    ): Single<Response<Photo>>

    /**
     * Moves the photos listed in photo_ids to photo_tag_id with one PUT. No reply body is used.
     */
    @PUT("my/orders/{orderid}/photos")
    fun movePhotosToTag(@Path("orderid") orderId: Long,
                        @Query("photo_tag_id") photo_tag_id: Long,
                        @Query("photo_ids") photo_ids: String): Completable

    // notifications

    @PUT("my/chats/{token}/notification_message_read_time")
    fun notifyMessagesReadTime(@Path("token") chatToken: String?): Completable

    /**
     * Reads the read time for one chat, while notifyMessagesReadTime above writes it.
     */
    @GET("my/chats/{token}/message_read_time")
    fun getMessageReadTime(@Path("token") chatToken: String?): Single<MessageReadTime>

    // chat verify

    @PUT("my/send_mfa_code")
    fun sendVerificationCode(@Body params: SendCodeParams): Completable

    /**
     * VerifyCodeParams is serialized as the JSON body, and the call only signals success or
     * failure.
     */
    @PUT("my/authenticate_mfa_code")
    fun verify(@Body params: VerifyCodeParams): Completable
}
