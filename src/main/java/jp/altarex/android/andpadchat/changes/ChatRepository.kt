/*
 * Passes chat room structure loads and chat report posts straight to the API client, returning its
 * Single as is. This class adds no caching, threading or error handling, so those are left to the
 * API layer and the subscriber.
 */
package jp.altarex.android.andpadchat.changes

import io.reactivex.Single
import java.io.File
import jp.altarex.android.andpadchat.api.ChatRepository as ApiChatRepository
import jp.altarex.android.andpadchat.api.ChatRepository2
import jp.altarex.android.andpadchat.models.ColumnSet
import jp.altarex.android.andpadchat.models.PostReportRequest
import jp.altarex.android.andpadchat.models.Report
import jp.altarex.android.andpadchat.services.firebase.ChatApi

class ChatRepository(
    private val apiClient: ApiChatRepository,
    realmClient: ChatRepository2,
    private val firebaseClient: ChatApi,
) {
    /**
     * Yields the room's form structure as a ColumnSet. chatId and type reach the API unchanged,
     * nulls included.
     */
    fun loadChatRoom(chatId: String?, type: String?): Single<ColumnSet> {
        return apiClient.getReportFormStructure(chatId, type)
    }

    fun sendChatMessage(chatId: String?, request: PostReportRequest, attachments: List<File>?): Single<Report> {
        return apiClient.postChatReport(chatId, request, attachments)
    }
}
