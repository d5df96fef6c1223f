/*
 * Relays a photo-id message post's result to the Single from postChatMessageWithPhotos; tryOnError
 * drops errors once that subscriber has gone.
 */
package jp.altarex.android.andpadchat.api

import io.reactivex.SingleEmitter
import io.reactivex.observers.DisposableSingleObserver
import jp.altarex.android.andpadchat.models.Message

class PostMessageObserver(private val single: SingleEmitter<Message>) : DisposableSingleObserver<Message>() {
    override fun onError(e: Throwable) {
        single.tryOnError(e)
    }

    override fun onSuccess(t: Message) {
        single.onSuccess(t)
    }
}
