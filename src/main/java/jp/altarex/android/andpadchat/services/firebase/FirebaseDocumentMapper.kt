/*
 * Converts Firebase document maps (String keys to Any values) into the app's ChatRoom, Member and
 * Message models, either one document or a whole list. Each parser reads fields by fixed
 * snake_case keys. It uses safe casts with defaults for fields it treats as optional, and hard
 * casts for fields it treats as required. A missing or mistyped required field therefore throws
 * and aborts the whole list. Firebase Timestamp values become java.util.Date through toDate(), and
 * the object keeps no state between calls.
 */
package jp.altarex.android.andpadchat.services.firebase

import com.google.firebase.Timestamp
import io.realm.RealmList
import jp.altarex.android.andpadchat.libs.chat.ChatKind
import jp.altarex.android.andpadchat.models.ChatRoom
import jp.altarex.android.andpadchat.models.Member
import jp.altarex.android.andpadchat.models.Message
import jp.altarex.android.andpadchat.models.StringValue

object FirebaseDocumentMapper {

    /**
     * Builds one ChatRoom where every field is optional, so a document lacking any key still maps.
     * The ChatRoom id comes from chat_id when present and otherwise from id.
     */
    fun parseChat(document: Map<String, Any>): ChatRoom {
        val name = document["name"] as? String
        val categoryString = document["category"] as? String
        val category = if (categoryString != null) {
            // The category text is upper-cased before lookup, so "friend" maps to FRIEND. A name
            // with no matching ChatKind constant makes valueOf throw. A missing category falls
            // back to FRIEND.
            ChatKind.valueOf(categoryString.uppercase())
        } else {
            ChatKind.FRIEND
        }
        val messageAt = document["message_at"] as? Timestamp
        val createdAt = document["created_at"] as? Timestamp
        val updatedAt = document["updated_at"] as? Timestamp

        val id = document["id"] as? Long
        val orderId = document["order_id"] as? Long
        val body = document["body"] as? String
        val token = document["token"] as? String

        val muteFlg = document["mute_flg"] as? Boolean ?: false
        val favoriteFlg = document["favorite_flg"] as? Boolean ?: false
        val uniqueId = document["unique_id"] as? String
        // unique_id takes precedence over token. A document with both keys stores the unique_id
        // value as the room token.
        val tokenString = if (uniqueId != null) {
            uniqueId
        } else {
            token
        }
        // For example, chat_id 12 with id 5 gives "12". If both are absent, chatId is null and
        // toString() on the nullable value yields the string "null".
        val chatId = document["chat_id"] as? Long ?: id
        val chat = ChatRoom().apply {
            this.name = name
            this.body = body
            this.token = tokenString
            this.orderId = orderId
            this.chatType = category
            this.messageAt = messageAt?.toDate()
            this.createdAt = createdAt?.toDate()
            this.updatedAt = updatedAt?.toDate()
            this.isMute = muteFlg
            this.isFavorite = favoriteFlg
            this.id = chatId.toString()
        }
        return chat
    }

    /**
     * Repeats the parseChat mapping for each document in order and keeps that order in the result.
     * Unlike parseChat, id is required here.
     */
    fun parseChats(list: List<Map<String, Any>>): List<ChatRoom> {
        val chats = ArrayList<ChatRoom>(list.size)

        for (document in list) {

            val name = document["name"] as? String
            val categoryString = document["category"] as? String
            val category = if (categoryString != null) {
                ChatKind.valueOf(categoryString.uppercase())
            } else {
                ChatKind.FRIEND
            }
            val messageAt = document["message_at"] as? Timestamp
            val createdAt = document["created_at"] as? Timestamp
            val updatedAt = document["updated_at"] as? Timestamp

            // A hard cast: a document without a Long id throws, even when chat_id is present. This
            // happens before the chat_id override below is reached.
            var id = document["id"] as Long
            val orderId = document["order_id"] as? Long
            val body = document["body"] as? String
            var token = document["token"] as? String

            val muteFlg = document["mute_flg"] as? Boolean
            val favoriteFlg = document["favorite_flg"] as? Boolean
            val uniqueId = document["unique_id"] as? String
            // Same precedence as in parseChat: unique_id overwrites token when present.
            if (uniqueId != null) {
                token = uniqueId
            }
            // A present chat_id replaces id. For example, id 5 with chat_id 12 gives a room id of
            // "12".
            val chatId = document["chat_id"] as? Long
            if (chatId != null) {
                id = chatId
            }
            val chat = ChatRoom().apply {
                this.name = name
                this.body = body
                this.token = token
                this.orderId = orderId
                this.chatType = category
                this.messageAt = messageAt?.toDate()
                this.createdAt = createdAt?.toDate()
                this.updatedAt = updatedAt?.toDate()
                // Missing or non-Boolean flags default to false, matching parseChat.
                this.isMute = muteFlg ?: false
                this.isFavorite = favoriteFlg ?: false
                this.id = id.toString()
            }
            chats.add(chat)
        }
        return chats
    }

    /**
     * Maps answer documents to Member objects, one per document and in the same order.
     */
    fun parseAnswers(list: List<Map<String, Any>>): List<Member> {
        val ret = ArrayList<Member>(list.size)
        for (document in list) {
            val answerType: Long? = document["answer_type"] as? Long
            // answered_at is kept only when answer_type is exactly 1. Any other type, or no type,
            // leaves answeredAt null even if the timestamp exists.
            val answeredAt = if (answerType != null && answerType == 1L) {
                document["answered_at"] as? Timestamp
            } else {
                null
            }
            val createdAt = document["created_at"] as? Timestamp
            val updatedAt = document["updated_at"] as? Timestamp

            // user_id takes precedence over id. For example, user_id 7 with id 3 gives 7.
            val id = document["user_id"] as? Long ?: document["id"] as? Long
            val member = Member().apply {
                this.createdAt = createdAt?.toDate()
                this.updatedAt = updatedAt?.toDate()
                this.answeredAt = answeredAt?.toDate()
                // Throws if neither user_id nor id is a Long, which aborts the whole list.
                this.id = id!!
            }
            ret.add(member)
        }
        return ret
    }

    /**
     * Maps message documents to Message objects. It derives a type string and a list of content
     * tags from the numeric message_type.
     */
    fun parseMessages(list: List<Map<String, Any>>): List<Message> {
        val messages = ArrayList<Message>(list.size)
        for (document in list) {

            // chat_id, chat_unique_id, unique_id, created_at, id and body are hard-cast. A message
            // missing any of them throws.
            val chatId = document["chat_id"] as Long
            val chatToken = document["chat_unique_id"] as String
            val uniqueId = document["unique_id"] as String
            val createdAt = document["created_at"] as Timestamp
            val updatedAt = document["updated_at"] as? Timestamp
            val deletedAt = document["deleted_at"] as? Timestamp
            val editedAt = document["edited_at"] as? Timestamp
            val id = document["id"] as Long
            val body = document["body"] as String
            val userId = document["user_id"] as? Long
            val toAllFlag = document["to_all_flg"] as? Boolean
            val messageType = document["message_type"] as? Long
            val contentTypes = RealmList<StringValue>()
            // message_type 1 is tagged as a plain MESSAGE.
            if (messageType != null && messageType == 1L) {
                contentTypes.add(StringValue().apply { stringValue = "MESSAGE" })
            }
            // Only 2 maps to SYSTEM; null, 1, 3 and any other value map to USER. So type 3 gives
            // "USER" with tags [MESSAGE, ACCEPTANCE], and type 2 gives "SYSTEM" with no tags.
            val messageTypeString = when {
                messageType == null -> "USER"
                messageType == 1L -> "USER"
                messageType == 2L -> "SYSTEM"
                else -> "USER"
            }
            if (messageType != null && messageType == 3L) {
                contentTypes.add(StringValue().apply { stringValue = "MESSAGE" })
                contentTypes.add(StringValue().apply { stringValue = "ACCEPTANCE" })
            }
            // These casts do not check element types at runtime. A list holding non-String items
            // passes here and fails only when an item is read as a String.
            val photoIds = document["photo_ids"] as? List<String>
            val documentIds = document["document_ids"] as? List<String>
            val toUserIds = document["to_user_ids"] as? List<String>

            val message = Message().apply {
                this.body = body
                this.createdAt = createdAt.toDate()
                this._messageType = messageTypeString
                this.chatId = chatId
                // A message with no user_id gets userId 0.
                this.userId = userId ?: 0
                this.photoIds = photoIds
                this.documentIds = documentIds
                this.notifyUserIds = toUserIds?.let { Message.toRealmUserIds(it) }
                this.deletedAt = deletedAt?.toDate()
                this.chatToken = chatToken
                this.uniqueId = uniqueId
                this.isToAllFlg = toAllFlag ?: false
                this.id = id.toString()
                this.editedAt = editedAt?.toDate()
                // Content tags go through set_contentTypes as a RealmList, not through a property
                // assignment.
                this.set_contentTypes(contentTypes)
            }
            messages.add(message)
        }
        return messages
    }
}
