package jp.altarex.android.andpadchat.changes

import g.b.q
import jp.altarex.android.andpadchat.api.ChatRepository
import jp.altarex.android.andpadchat.models.ChatRoom
import jp.altarex.android.andpadchat.models.PagedResponse

/**
 * Membership calls go to apiClient; nothing here is stored locally.
 */
class ApiMemberRepository(private val apiClient: ChatRepository) : MemberService {

    // Completes immediately without emitting anything.
    private class EmptyMemberSubscriber : g.b.m_2<PagedResponse<ChatRoom>> {

        companion object {
            val instance = EmptyMemberSubscriber()
        }

        override fun a(observer: g.b.l_2<PagedResponse<ChatRoom>>) {
            // Completes right away, so getChatMembers never returns any pages.
            observer.b()
        }
    }

    override fun deleteChatMember(chatToken: String?, memberId: Long): g.b.b =
        apiClient.deleteChatMember(chatToken, memberId)

    override fun getChatMemberResponse(
        token: String,
        roomId: String?,
        flag1: Boolean,
        flag2: Boolean
    ): q<retrofit2.q<ChatRoom>> =
        apiClient.editChatWithFlags(token, roomId, flag1, flag2)

    /**
     * Nothing is cached here, so there is nothing to clear.
     */
    override fun clearMemberCache() { }

    override fun searchMembers(offset: Int, limit: Int, scope: String): q<PagedResponse<ChatRoom>> =
        apiClient.getChatsByScope(offset, limit, scope)

    override fun getChatMembers(userId: String): g.b.k_2<PagedResponse<ChatRoom>> =
        g.b.k_2.j(EmptyMemberSubscriber.instance)

    override fun getMembersByIds(userIds: LongArray): q<ChatRoom> =
        apiClient.createChat(userIds)

    override fun getInvitedMembers(offset: Int, limit: Int, scope: String): q<PagedResponse<ChatRoom>> =
        apiClient.getNotifyChats(offset, limit, scope)

    override fun getMembersPage(offset: Int, limit: Int, scope: String): q<PagedResponse<ChatRoom>> =
        apiClient.getUnreadChats(offset, limit, scope)
}
