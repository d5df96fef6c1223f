// Part of the Firestore stand-in (see FirebaseFirestore): the documents of each collection the app
// reads, built from the stand-in chat server's in-memory data at the moment of the read.
//   chats/{token}                                   a chat: id, name, category, members, body, ...
//   chats/{token}/messages/{id}                     its messages (deleted ones keep deleted_at)
//   chats/{token}/messages/{id}/to_users/{userId}   a message's addressees and their answers
//   users/{userId}/unread_chats/{token}             the user's chats with unread messages
//   users/{userId}/chat_settings/{token}            the user's mute and favourite flags per chat
package com.google.firebase.firestore

import com.google.firebase.Timestamp
import stubserver.Chat
import stubserver.ChatStore
import stubserver.ChatStubServer
import stubserver.Msg

internal object StubDocuments {

    fun collection(path: List<String>): Map<String, Map<String, Any?>> {
        val store = ChatStubServer.current?.store
            ?: throw FirebaseFirestoreException("no stand-in chat server is running", FirebaseFirestoreException.Code.UNAVAILABLE)
        if (path.size % 2 == 0) throw FirebaseFirestoreException("not a collection: $path", FirebaseFirestoreException.Code.INVALID_ARGUMENT)
        synchronized(store) {
            val chat = if (path[0] == "chats" && path.size > 1) store.chat(path[1]) else null
            val userId = if (path[0] == "users") path[1].toLongOrNull() else null
            return when (path.drop(2).filterIndexed { i, _ -> i % 2 == 0 }.let { listOf(path[0]) + it }) {
                listOf("chats") -> store.chats.associate { it.token to chat(store, it) }
                listOf("chats", "messages") -> chat?.let { c -> store.chatMessages(c).associate { it.id.toString() to message(store, c, it) } }
                listOf("chats", "messages", "to_users") -> chat?.let { c ->
                    store.chatMessages(c).firstOrNull { it.id.toString() == path[3] }?.let { m ->
                        store.targets(m, c).associate { it.toString() to answer(m, it) }
                    }
                }
                listOf("users", "unread_chats") -> userId?.let { uid ->
                    store.chats.filter { uid in it.members && store.unreadOf(it, uid).isNotEmpty() }.associate { it.token to chat(store, it) }
                }
                listOf("users", "chat_settings") -> userId?.let { uid ->
                    store.chats.filter { uid in it.members }.associate {
                        it.token to mapOf("id" to it.id, "mute_flg" to (uid in it.muted), "favorite_flg" to (uid in it.favorites))
                    }
                }
                else -> null
            } ?: emptyMap()
        }
    }

    private fun chat(store: ChatStore, c: Chat): Map<String, Any?> {
        val last = store.lastMessage(c)
        return mapOf(
            "id" to c.id, "token" to c.token, "category" to c.kind, "order_id" to c.orderId,
            "name" to (c.name ?: c.members.mapNotNull { store.user(it)?.name }.joinToString("、")),
            "members" to c.members.map { it.toString() }, "body" to last?.body,
            "message_at" to Timestamp(last?.createdAt ?: c.createdAt),
            "created_at" to Timestamp(c.createdAt), "updated_at" to Timestamp(c.updatedAt)
        )
    }

    /** message_type: 1 a user's message, 2 a system message, 3 one that asks for confirmation. */
    private fun message(store: ChatStore, c: Chat, m: Msg): Map<String, Any?> = mapOf(
        "id" to m.id, "chat_id" to c.id, "chat_unique_id" to c.token, "unique_id" to (m.uniqueKey ?: m.id.toString()),
        "body" to (m.body ?: ""), "user_id" to m.userId, "to_all_flg" to m.toAll,
        "message_type" to when { m.system -> 2L; m.acceptance -> 3L; else -> 1L },
        "photo_ids" to m.photoIds.map { it.toString() }, "document_ids" to m.documentIds.map { it.toString() },
        "to_user_ids" to store.targets(m, c).map { it.toString() },
        "created_at" to Timestamp(m.createdAt), "updated_at" to Timestamp(m.updatedAt),
        "edited_at" to m.updatedAt.takeIf { it != m.createdAt && m.deletedAt == null }?.let { Timestamp(it) },
        "deleted_at" to m.deletedAt?.let { Timestamp(it) }
    )

    /** answer_type: 1 once the addressee has confirmed the message, else 0. */
    private fun answer(m: Msg, userId: Long): Map<String, Any?> = mapOf(
        "user_id" to userId, "answer_type" to if (userId in m.accepted) 1L else 0L,
        "answered_at" to m.accepted[userId]?.let { Timestamp(it) },
        "created_at" to Timestamp(m.createdAt), "updated_at" to Timestamp(m.accepted[userId] ?: m.createdAt)
    )
}
