package jp.altarex.android.andpadchat.changes

import g.b.q
import jp.altarex.android.andpadchat.api.ChatRepository
import jp.altarex.android.andpadchat.api.RealmClient
import jp.altarex.android.andpadchat.libs.utils.UserPreferences
import jp.altarex.android.andpadchat.models.Member
import jp.altarex.android.andpadchat.models.PagedResponse
import jp.altarex.android.andpadchat.services.firebase.ChatApi

/**
 * Every call goes to apiClient; firebaseClient, realmClient and sharedPreferences are accepted but
 * never used.
 */
class ChatListRepository(
    private val apiClient: ChatRepository,
    private val firebaseClient: ChatApi,
    realmClient: RealmClient,
    sharedPreferences: UserPreferences
) : MessageService {
    override fun getMessagePage(chatToken: String?, roomId: Long?, scope: String?, offset: Int, limit: Int): q<PagedResponse<Member>> =
        apiClient.getChatMembers(chatToken, roomId, scope, offset, limit)

    /**
     * scope and cursor are not passed on; only the token pair, offset and limit reach the API.
     */
    override fun getMessagesSince(chatToken: String?, token: String?, scope: String?, offset: Int, limit: Int, cursor: Long?): q<PagedResponse<Member>> =
        apiClient.getUnAcceptedUsers(chatToken, token, offset, limit)

    /**
     * As above, scope and cursor are ignored.
     */
    override fun getMessagesBefore(chatToken: String?, token: String?, scope: String?, offset: Int, limit: Int, cursor: Long?): q<PagedResponse<Member>> =
        apiClient.getNotifyUsers(chatToken, token, offset, limit)

    /**
     * As above, scope and cursor are ignored.
     */
    override fun getMessagesAfter(chatToken: String?, token: String?, scope: String?, offset: Int, limit: Int, cursor: Long?): q<PagedResponse<Member>> =
        apiClient.getAcceptedUsers(chatToken, token, offset, limit)

    override fun getMessagesForRoom(roomId: Long?, scope: String?, offset: Int, limit: Int): q<PagedResponse<Member>> =
        apiClient.getMessagesForRoom(roomId, scope, offset, limit)
}
