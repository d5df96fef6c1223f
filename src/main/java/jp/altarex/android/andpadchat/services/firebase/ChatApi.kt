package jp.altarex.android.andpadchat.services.firebase

import g.b.k
import g.b.q
import java.util.Date
import jp.altarex.android.andpadchat.libs.chat.ChatFilter
import jp.altarex.android.andpadchat.models.ChatRoom
import jp.altarex.android.andpadchat.models.Member
import jp.altarex.android.andpadchat.models.Message
import jp.altarex.android.andpadchat.models.PagedResponse

/**
 * Single reads return q, while observe methods return k and keep emitting as data changes.
 */
interface ChatApi {
    fun fetchChatByOrder(orderId: String, flowId: String): q<ChatRoom>
    fun fetchChatByClient(clientId: String, projectId: String): q<ChatRoom>
    fun fetchChat(chatId: String): q<ChatRoom>
    fun observeChat(chatId: String): k<PagedResponse<ChatRoom>>
    fun loadChat(chatId: String, forceRefresh: Boolean): q<PagedResponse<ChatRoom>>

    /**
     * cursor marks where paging resumes and reverse flips the read direction; limit caps the page
     * size.
     */
    fun fetchMessages(chatId: String, filter: ChatFilter, cursor: String, reverse: Boolean, limit: Int): q<PagedResponse<Message>>
    fun clearCache()
    /**
     * Emits messages of the chat newer than dataTime.
     */
    fun observeMessagesSince(id: String, dataTime: Date): k<PagedResponse<Message>>
    fun refresh()

    fun searchMessages(chatId: String, keyword: String, cursor: String, limit: Int): q<PagedResponse<Message>>

    fun fetchChatMembers(chatId: String, forceRefresh: Boolean): q<PagedResponse<ChatRoom>>
    fun loadChatDetail(chatId: String): q<PagedResponse<ChatRoom>>

    /**
     * Defaults fetch 20 members with no read filter, starting from the first page when cursor is
     * null.
     */
    fun getConfirmUsers(
            chatId: String,
            messageId: String,
            limit: Int = 20,
            unread: Boolean? = null,
            cursor: Long? = null
    ): q<PagedResponse<Member>>
}
