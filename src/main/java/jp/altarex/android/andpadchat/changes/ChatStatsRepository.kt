/*
 * Exposes three client queries from ChatRepository, and each returns a Single holding one
 * PagedResponse of Client.
 */
package jp.altarex.android.andpadchat.changes

import io.reactivex.Single
import jp.altarex.android.andpadchat.api.ChatRepository
import jp.altarex.android.andpadchat.api.ChatRepository2
import jp.altarex.android.andpadchat.models.Client
import jp.altarex.android.andpadchat.models.PagedResponse
import jp.altarex.android.andpadchat.services.firebase.ChatApi

class ChatStatsRepository(
    private val apiClient: ChatRepository,
    realmClient: ChatRepository2,
    private val firebaseClient: ChatApi
) {
    /**
     * Gets the clients tied to one chat token.
     */
    fun fetchChatStats(chatToken: String): Single<PagedResponse<Client>> {
        return apiClient.getChatClients(chatToken)
    }

    /**
     * Gets one page of clients, starting at the given offset.
     */
    fun fetchStatsPage(offset: Int, limit: Int): Single<PagedResponse<Client>> {
        return apiClient.getClients(offset, limit)
    }

    /**
     * Uses the same offset/limit paging as fetchStatsPage but goes through the search query
     * instead.
     */
    fun fetchStatsRange(offset: Int, limit: Int): Single<PagedResponse<Client>> {
        return apiClient.getSearchChatClients(offset, limit)
    }
}
