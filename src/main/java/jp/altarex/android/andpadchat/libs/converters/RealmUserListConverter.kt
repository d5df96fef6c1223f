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

import jp.altarex.android.andpadchat.models.RealmUser

/**
 * Converts a JSON array to a RealmList of RealmUser, dropping null elements in both directions.
 */
class RealmUserListConverter : JsonSerializer<RealmList<RealmUser>>, JsonDeserializer<RealmList<RealmUser>> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): RealmList<RealmUser> {
        val chatUsers = RealmList<RealmUser>()
        for (jsonElement in json.asJsonArray) {
            // Null entries are skipped, so the list can be shorter than the JSON array.
            if (jsonElement.isJsonNull) continue
            val chatUser = context.deserialize<Any>(jsonElement, RealmUser::class.java) as RealmUser
            chatUsers.add(chatUser)
        }
        return chatUsers
    }

    override fun serialize(src: RealmList<RealmUser>, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {

        val jsonElements = JsonArray()
        for (chatUser in src) {
            // Null users are left out of the output array.
            if (chatUser != null) {
                jsonElements.add(context.serialize(chatUser))
            }
        }
        return jsonElements
    }
}
