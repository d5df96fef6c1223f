package jp.altarex.android.andpadchat.changes

import g.b.k_2
import io.reactivex.Completable
import io.reactivex.Single
import jp.altarex.android.andpadchat.models.ChatRoom
import jp.altarex.android.andpadchat.models.PagedResponse
import retrofit2.Response

/**
 * Contract for chat member lookups. Paged calls take a page index and a page size.
 */
interface MemberService {

    fun clearMemberCache()

    fun getInvitedMembers(page: Int, size: Int, chatId: String?): Single<PagedResponse<ChatRoom>>

    fun getMembersByIds(ids: LongArray): Single<ChatRoom>

    /**
     * Returns k_2 rather than Single, the same as getChatMessages in ChatService.
     */
    fun getChatMembers(chatId: String): k_2<PagedResponse<ChatRoom>>

    fun deleteChatMember(chatId: String, memberId: Long): Completable

    fun searchMembers(
        page: Int,
        size: Int,
        chatId: String?
    ): Single<PagedResponse<ChatRoom>>

    fun getMembersPage(page: Int, size: Int, excludeChatId: String?): Single<PagedResponse<ChatRoom>>

    /**
     * Returns the raw Retrofit Response so the caller can read the status before the body.
     */
    fun getChatMemberResponse(
        chatId: String,
        lastId: String,
        showAll: Boolean,
        includeCurrentUser: Boolean,
    ): Single<Response<ChatRoom>>
}
