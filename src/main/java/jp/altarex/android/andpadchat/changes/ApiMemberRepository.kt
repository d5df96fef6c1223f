/*
 * Implements MemberService by passing each call straight to the ChatRepository client and
 * returning the client's Rx type unchanged, so the request runs only when the caller subscribes.
 * The exceptions are getChatMembers, which returns an Observable that completes at once with no
 * items, and clearMemberCache, which does nothing.
 */
package jp.altarex.android.andpadchat.changes

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Single
import jp.altarex.android.andpadchat.api.ChatRepository
import jp.altarex.android.andpadchat.models.ChatRoom
import jp.altarex.android.andpadchat.models.PagedResponse
import retrofit2.Response

class ApiMemberRepository(private val apiClient: ChatRepository) : MemberService {

    // Completes immediately without emitting anything.
    private class EmptyMemberSubscriber : ObservableOnSubscribe<PagedResponse<ChatRoom>> {

        /**
         * One shared instance is enough because the subscriber keeps no state, so every
         * subscription reuses it.
         */
        companion object {
            val instance = EmptyMemberSubscriber()
        }

        override fun subscribe(observer: ObservableEmitter<PagedResponse<ChatRoom>>) {
            observer.onComplete()
        }
    }

    override fun deleteChatMember(chatToken: String?, memberId: Long): Completable =
        apiClient.deleteChatMember(chatToken, memberId)

    /**
     * The whole Retrofit Response is returned rather than just the body, so callers can check the
     * HTTP status along with the edited ChatRoom.
     */
    override fun getChatMemberResponse(
        token: String,
        name: String?,
        mute: Boolean,
        favorite: Boolean
    ): Single<Response<ChatRoom>> =
        apiClient.editChatWithFlags(token, name, mute, favorite)

    override fun clearMemberCache() { }

    /**
     * The offset and limit page values and the scope string go to getChatsByScope as given.
     */
    override fun searchMembers(offset: Int, limit: Int, scope: String): Single<PagedResponse<ChatRoom>> =
        apiClient.getChatsByScope(offset, limit, scope)

    /**
     * Every subscriber receives only onComplete and no PagedResponse.
     */
    override fun getChatMembers(userId: String): Observable<PagedResponse<ChatRoom>> =
        Observable.create(EmptyMemberSubscriber.instance)

    /**
     * Inside the method the vararg is a LongArray, and that array goes to createChat as it is.
     */
    override fun getMembersByIds(vararg userIds: Long): Single<ChatRoom> =
        apiClient.createChat(userIds)

    override fun getInvitedMembers(offset: Int, limit: Int, scope: String): Single<PagedResponse<ChatRoom>> =
        apiClient.getNotifyChats(offset, limit, scope)

    override fun getMembersPage(offset: Int, limit: Int, scope: String): Single<PagedResponse<ChatRoom>> =
        apiClient.getUnreadChats(offset, limit, scope)
}
