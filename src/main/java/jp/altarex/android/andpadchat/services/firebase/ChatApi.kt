package jp.altarex.android.andpadchat.services.firebase

import io.reactivex.Observable
import io.reactivex.Single
import java.util.Date
import jp.altarex.android.andpadchat.libs.chat.ChatFilter
import jp.altarex.android.andpadchat.models.ChatRoom
import jp.altarex.android.andpadchat.models.Member
import jp.altarex.android.andpadchat.models.Message
import jp.altarex.android.andpadchat.models.PagedResponse

/**
 * Single reads return Single, while observe methods return Observable and keep emitting as data
 * changes.
 */
interface ChatApi {
    fun fetchUserChat(userId: String, chatToken: String): Single<ChatRoom>
    fun fetchUnreadState(userId: String, chatToken: String): Single<ChatRoom>
    fun fetchChat(chatToken: String): Single<ChatRoom>
    fun observeChat(userId: String): Observable<PagedResponse<ChatRoom>>
    fun loadChat(userId: String, nextPage: Boolean): Single<PagedResponse<ChatRoom>>

    /**
     * nextPage resumes after the previous page; limit caps the page size.
     */
    fun fetchMessages(chatToken: String, type: ChatFilter, userId: String?, nextPage: Boolean, limit: Int): Single<PagedResponse<Message>>
    fun clearCache()
    /**
     * Emits messages of the chat updated after now.
     */
    fun observeMessagesSince(chatToken: String?, now: Date): Observable<PagedResponse<Message>>
    fun refresh()

    fun searchMessages(chatToken: String, idLt: String?, idGt: String?, limit: Int): Single<PagedResponse<Message>>

    fun loadChatList(userId: String, nextPage: Boolean): Single<PagedResponse<ChatRoom>>
    fun loadFavoriteChats(userId: String): Single<PagedResponse<ChatRoom>>

    /**
     * Defaults fetch 20 members with no answer filter, starting from the first page when lastItemId is
     * null.
     */
    fun getConfirmUsers(
            chatToken: String,
            messageUniqueId: String,
            limit: Int = 20,
            yes: Boolean? = null,
            lastItemId: Long? = null
    ): Single<PagedResponse<Member>>
}
