/*
 * Converts between a JSON array and a Realm list of Photo in both directions. Each element passes
 * through the Gson context, so Photo's own mapping is used. The input must be a JSON array.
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

import jp.altarex.android.andpadchat.models.Photo

class PhotoListConverter : JsonSerializer<RealmList<Photo>>, JsonDeserializer<RealmList<Photo>> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext) : RealmList<Photo> {
        val photos = RealmList<Photo>()
        for (jsonElement in json.asJsonArray) {
            // A JSON null entry comes back as null and fails the cast to Photo, unlike
            // RealmUserListConverter, which skips nulls.
            val photo = context.deserialize<Any>(jsonElement, Photo::class.java) as Photo
            photos.add(photo)
        }
        return photos
    }

    override fun serialize(src: RealmList<Photo>, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {

        val jsonElements = JsonArray()
        for (photo in src) {
            jsonElements.add(context.serialize(photo))
        }
        return jsonElements
    }
}
