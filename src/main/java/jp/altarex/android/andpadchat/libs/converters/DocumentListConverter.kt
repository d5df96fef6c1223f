/*
 * Gson adapter between a JSON array and a Realm list of Document. Each element is passed to the
 * context, so the registered mapping for Document applies. Deserialize requires an array, and
 * asJsonArray throws on anything else.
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

import jp.altarex.android.andpadchat.models.Document

class DocumentListConverter : JsonSerializer<RealmList<Document>>, JsonDeserializer<RealmList<Document>> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext) : RealmList<Document> {
        val documents = RealmList<Document>()
        for (jsonElement in json.asJsonArray) {
            // For a JSON null element the context returns null, and the cast to a non-null
            // Document then throws.
            val doc = context.deserialize<Any>(jsonElement, Document::class.java) as Document
            documents.add(doc)
        }
        return documents
    }

    override fun serialize(src: RealmList<Document>, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {

        val jsonElements = JsonArray()
        // Element order is kept in both directions.
        for (doc in src) {
            jsonElements.add(context.serialize(doc))
        }
        return jsonElements
    }
}
