package jp.altarex.android.andpadchat.changes

import io.reactivex.Single
import jp.altarex.android.andpadchat.models.Member
import jp.altarex.android.andpadchat.models.PagedResponse

/**
 * All paged queries here yield Member pages, despite the message names. chatId and filter are
 * nullable in the signatures.
 */
interface MessageService {
    fun getMessagePage(
        chatId: String?,
        confirmedId: Long?,
        filter: String?,
        page: Int,
        pageSize: Int
    ): Single<PagedResponse<Member>>

    fun getMessagesSince(
        chatId: String?,
        order: String?,
        filter: String?,
        page: Int,
        pageSize: Int,
        messageId: Long?
    ): Single<PagedResponse<Member>>

    fun getMessagesBefore(
        chatId: String?,
        order: String?,
        filter: String?,
        page: Int,
        pageSize: Int,
        messageId: Long?
    ): Single<PagedResponse<Member>>

    fun getMessagesAfter(
        chatId: String?,
        order: String?,
        filter: String?,
        page: Int,
        pageSize: Int,
        messageId: Long?
    ): Single<PagedResponse<Member>>

    fun getMessagesForRoom(
        roomId: Long?,
        filter: String?,
        page: Int,
        pageSize: Int
    ): Single<PagedResponse<Member>>

    /**
     * pageSize is a shared default of 20 items per page. Implementations still receive pageSize
     * explicitly on every call.
     */
    companion object Defaults {
        val pageSize = 20
    }
}
