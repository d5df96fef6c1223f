/*
 * Converts a JSON array of numbers into a Realm list of LongValue wrappers, one wrapper per
 * element, in array order.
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

import jp.altarex.android.andpadchat.models.LongValue

class RealmLongListConverter : JsonSerializer<RealmList<LongValue>>, JsonDeserializer<RealmList<LongValue>> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext) : RealmList<LongValue> {
        val longValues = RealmList<LongValue>()
        for (jsonElement in json.asJsonArray) {
            // asLong accepts a number or a numeric string, so 12 and "12" both give 12. Any other
            // text or a null throws and fails the whole list.
            val n = jsonElement.asLong
            val nValue = LongValue()
            nValue.longValue = n
            longValues.add(nValue)
        }
        return longValues
    }

    override fun serialize(src: RealmList<LongValue>, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {

        val jsonElements = JsonArray()
        for (nValue in src) {
            // Each wrapper is written the way Gson maps the LongValue object, which need not be
            // the bare number that deserialize reads.
            jsonElements.add(context.serialize(nValue))
        }
        return jsonElements
    }
}
