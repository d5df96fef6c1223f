/*
 * Forwards message deletion, fetching and saving straight to a ChatMessageStore and returns its Rx
 * results without adding operators, threading or error handling.
 */
package jp.altarex.android.andpadchat.api

import io.reactivex.Completable
import io.reactivex.Single
import jp.altarex.android.andpadchat.models.Message
import jp.altarex.android.andpadchat.services.service.ChatMessageStore
import java.util.Date

class ChatRepository2(private val service: ChatMessageStore) {

    fun deleteChat(id: String): Completable {
        return service.deleteMessage(id)
    }

    /**
     * Null date bounds and limit are handed to getMessages unchanged, so their meaning is the
     * store's.
     */
    fun fetchMessages(chatToken: String, startDate: Date?, endDate: Date?, limit: Int): Single<List<Message>> {
        return service.getMessages(chatToken, startDate, endDate, limit)
    }

    fun sendMessages(messages: List<Message>): Completable {
        return service.saveMessages(messages)
    }
}
