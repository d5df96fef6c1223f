/*
 * Stores one chat draft per chat token in the default Realm, together with its body and the ID of
 * the user who wrote it. save builds an unmanaged object and upserts it by token. getUserMessage
 * looks the draft up by token and hands it only to the user who saved it. save and delete each
 * open the default Realm, run one transaction and close the Realm in finally.
 */
package jp.altarex.android.andpadchat.models

import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * チャットトークに紐づくメッセージを永続化するためのデータクラス
 */
open class ChatMessage : RealmObject() {
    /**
     * One draft per chat token, so each save replaces the previous draft.
     */
    @PrimaryKey
    var chatToken: String? = null
    var userid: Long = 0
    var body: String? = null

    fun delete() {
        val realm = Realm.getDefaultInstance()
        try {
            realm.executeTransaction {
                try {
                    // An exception thrown here is caught inside the block, so executeTransaction
                    // still ends normally instead of cancelling and rethrowing.
                    this.deleteFromRealm()
                } catch (e: Exception) {
                }
            }
        } finally {
            realm.close()
        }
    }

    companion object {
        private val TAG = ChatMessage::class.java.simpleName

        /**
         * Returns null if either argument is null, or if the token's draft was saved by another
         * user.
         */
        fun getUserMessage(chatToken: String?, userid: Long?) : ChatMessage? {
            var message: ChatMessage? = null
            if (chatToken != null && userid != null) {
                val realm = Realm.getDefaultInstance()
                val m = realm.where(ChatMessage::class.java).equalTo("chatToken", chatToken).findFirst()
                // For example, a draft saved under this token by user 5 is hidden from user 7, who
                // gets null.
                if (m != null && m.userid == userid) {
                    message = m
                }
            }

            return message
        }

        fun save(chatToken : String?, userid : Long?, body: String?) {
            // If any argument is null, save does nothing.
            if (chatToken != null && userid != null && body != null) {
                val realm = Realm.getDefaultInstance()
                try {
                    realm.executeTransaction {
                        try {
                            val message = ChatMessage()
                            message.body = body
                            message.chatToken = chatToken
                            message.userid = userid
                            it.insertOrUpdate(message)
                        } catch (e: Exception) {
                        }
                    }
                } finally {
                    realm.close()
                }
            }
        }
    }
}
