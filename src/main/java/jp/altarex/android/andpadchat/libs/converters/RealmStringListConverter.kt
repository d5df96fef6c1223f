/*
 * Converts a JSON array of strings into a Realm list of StringValue wrappers, keeping array order,
 * and writes the list back through the Gson context.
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

import jp.altarex.android.andpadchat.models.StringValue

class RealmStringListConverter : JsonSerializer<RealmList<StringValue>>, JsonDeserializer<RealmList<StringValue>> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext) : RealmList<StringValue> {
        val stringValues = RealmList<StringValue>()
        for (jsonElement in json.asJsonArray) {
            // asString also accepts numbers and booleans, so 5 becomes "5". A JSON null or object
            // element throws.
            val s = jsonElement.asString
            val sValue = StringValue()
            sValue.stringValue = s
            stringValues.add(sValue)
        }
        return stringValues
    }

    override fun serialize(src: RealmList<StringValue>, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {

        val jsonElements = JsonArray()
        for (sValue in src) {
            // Each wrapper is serialized as an object by Gson's mapping for StringValue, not
            // necessarily as the plain string it was read from.
            jsonElements.add(context.serialize(sValue))
        }
        return jsonElements
    }
}
