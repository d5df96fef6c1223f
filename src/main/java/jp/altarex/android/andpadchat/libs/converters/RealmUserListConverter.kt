/*
 * Gson adapter for lists of ChatRoom2 that reads and writes each entry through the context, so
 * ChatRoom2's own field mapping shapes every element. The JSON must be an array, and the output
 * keeps the input order minus the skipped entries.
 */
package jp.altarex.android.andpadchat.libs.converters

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import io.realm.RealmList

import java.lang.reflect.Type

import jp.altarex.android.andpadchat.models.ChatRoom2

/**
 * Converts a JSON array to a RealmList of ChatRoom2 (a message's read or notified users), dropping
 * null elements in both directions.
 */
class RealmUserListConverter : JsonSerializer<RealmList<ChatRoom2>>, JsonDeserializer<RealmList<ChatRoom2>> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): RealmList<ChatRoom2> {
        val chatUsers = RealmList<ChatRoom2>()
        for (jsonElement in json.asJsonArray) {
            // Example: [a, null, b] yields a two-entry list. Without this skip, a null would fail
            // the cast below.
            if (jsonElement.isJsonNull) continue
            val chatUser = context.deserialize<Any>(jsonElement, ChatRoom2::class.java) as ChatRoom2
            chatUsers.add(chatUser)
        }
        return chatUsers
    }

    override fun serialize(src: RealmList<ChatRoom2>, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {

        val jsonElements = JsonArray()
        for (chatUser in src) {
            // Without this check, the context would turn a null entry into a JSON null in the
            // output.
            if (chatUser != null) {
                jsonElements.add(context.serialize(chatUser))
            }
        }
        return jsonElements
    }
}
