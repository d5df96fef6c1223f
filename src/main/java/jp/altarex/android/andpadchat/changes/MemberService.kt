/*
 * Declares member-related queries: paged listings by scope, lookup by ids, removal of a member,
 * and a per-chat call carrying name, mute and favorite. Every paged result is a PagedResponse of
 * ChatRoom rather than of Member.
 */
package jp.altarex.android.andpadchat.changes

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import jp.altarex.android.andpadchat.models.ChatRoom
import jp.altarex.android.andpadchat.models.PagedResponse
import retrofit2.Response

interface MemberService {

    fun clearMemberCache()

    fun getInvitedMembers(page: Int, size: Int, scope: String): Single<PagedResponse<ChatRoom>>

    /**
     * ids is vararg, so callers pass any number of Long ids and get a single ChatRoom back.
     */
    fun getMembersByIds(vararg ids: Long): Single<ChatRoom>

    /**
     * Returns an Observable rather than Single, the same as observeMessages in ChatService.
     */
    fun getChatMembers(chatId: String): Observable<PagedResponse<ChatRoom>>

    fun deleteChatMember(chatId: String?, memberId: Long): Completable

    fun searchMembers(
        page: Int,
        size: Int,
        scope: String
    ): Single<PagedResponse<ChatRoom>>

    fun getMembersPage(page: Int, size: Int, scope: String): Single<PagedResponse<ChatRoom>>

    /**
     * Wraps the ChatRoom in a retrofit Response, so status and headers reach the caller. name may
     * be null, but mute and favorite are always given.
     */
    fun getChatMemberResponse(
        chatId: String,
        name: String?,
        mute: Boolean,
        favorite: Boolean,
    ): Single<Response<ChatRoom>>
}
