/*
 * Serves as the contract MessageRemoteSource implements: member lists for a chat, three
 * confirmation lists tied to a message through messageId, and user search. Each method returns a
 * Single, which yields one page or one error.
 */
package jp.altarex.android.andpadchat.changes

import io.reactivex.Single
import jp.altarex.android.andpadchat.models.Member
import jp.altarex.android.andpadchat.models.PagedResponse

/**
 * Member lookups: every paged query here yields Member pages. chatId and filter are nullable in
 * the signatures.
 */
interface MessageService {
    fun getChatMembers(
        chatId: String?,
        confirmedId: Long?,
        filter: String?,
        page: Int,
        pageSize: Int
    ): Single<PagedResponse<Member>>

    /**
     * messageId may be null. MessageRemoteSource passes it to the firebase read unchanged.
     */
    fun getUnansweredMembers(
        chatId: String?,
        order: String?,
        filter: String?,
        page: Int,
        pageSize: Int,
        messageId: Long?
    ): Single<PagedResponse<Member>>

    fun getNotifyUsers(
        chatId: String?,
        order: String?,
        filter: String?,
        page: Int,
        pageSize: Int,
        messageId: Long?
    ): Single<PagedResponse<Member>>

    fun getAcceptedMembers(
        chatId: String?,
        order: String?,
        filter: String?,
        page: Int,
        pageSize: Int,
        messageId: Long?
    ): Single<PagedResponse<Member>>

    fun searchUsers(
        roomId: Long?,
        filter: String?,
        page: Int,
        pageSize: Int
    ): Single<PagedResponse<Member>>

    /**
     * Defaults is a named companion, so the value can be read as MessageService.pageSize or
     * MessageService.Defaults.pageSize. It is an Int val equal to 20 without const, so it is read
     * through a getter.
     */
    companion object Defaults {
        val pageSize = 20
    }
}
