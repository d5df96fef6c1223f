/*
 * Implements MessageService's member lookups by passing each call to the ChatRepository client,
 * which returns a Single holding one page of Member results. Paging is offset-based: offset and
 * limit reach the client unchanged, so the caller keeps track of where the next page starts.
 * Nullable tokens and filters are passed through as they are, with no checks made here.
 */
package jp.altarex.android.andpadchat.changes

import io.reactivex.Single
import jp.altarex.android.andpadchat.api.ChatRepository
import jp.altarex.android.andpadchat.api.ChatRepository2
import jp.altarex.android.andpadchat.libs.utils.UserPreferences
import jp.altarex.android.andpadchat.models.Member
import jp.altarex.android.andpadchat.models.PagedResponse
import jp.altarex.android.andpadchat.services.firebase.ChatApi

class ChatListRepository(
    private val apiClient: ChatRepository,
    private val firebaseClient: ChatApi,
    realmClient: ChatRepository2,
    sharedPreferences: UserPreferences
) : MessageService {
    /**
     * This is the only lookup that sends roomId and scope on to the client as well as the paging
     * values.
     */
    override fun getChatMembers(chatToken: String?, roomId: Long?, scope: String?, offset: Int, limit: Int): Single<PagedResponse<Member>> =
        apiClient.getChatMembers(chatToken, roomId, scope, offset, limit)

    /**
     * This method and the two below it have the same shape: each sends the chat token, the second
     * token and offset/limit to a different client query.
     */
    override fun getUnansweredMembers(chatToken: String?, token: String?, scope: String?, offset: Int, limit: Int, cursor: Long?): Single<PagedResponse<Member>> =
        apiClient.getUnAcceptedUsers(chatToken, token, offset, limit)

    override fun getNotifyUsers(chatToken: String?, token: String?, scope: String?, offset: Int, limit: Int, cursor: Long?): Single<PagedResponse<Member>> =
        apiClient.getNotifyUsers(chatToken, token, offset, limit)

    override fun getAcceptedMembers(chatToken: String?, token: String?, scope: String?, offset: Int, limit: Int, cursor: Long?): Single<PagedResponse<Member>> =
        apiClient.getAcceptedUsers(chatToken, token, offset, limit)

    /**
     * A user search is narrowed by client id and free-text query, and both may be null.
     */
    override fun searchUsers(clientId: Long?, query: String?, offset: Int, limit: Int): Single<PagedResponse<Member>> =
        apiClient.getMembers(clientId, query, offset, limit)
}
