/*
 * Gson deserializer that turns a JSON string into a Date by trying each pattern in FORMATS in
 * order and returning the first successful parse.
 */
package jp.altarex.android.andpadchat.libs.converters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException

import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date

class DateConverter : JsonDeserializer<Date> {
    // 日付のJSON文字列を対応フォーマットで順にパースする Converter
    @Throws(JsonParseException::class)
    override fun deserialize(jsonElement: JsonElement, typeOF: Type,
                             context: JsonDeserializationContext): Date {

        for (format in FORMATS) {
            try {
                // Example: "2020-01-02" fails both 'T' patterns and parses with yyyy-MM-dd.
                // Because parse ignores trailing text, the order of the patterns decides which one
                // wins.
                return SimpleDateFormat(format).parse(jsonElement.asString)
            } catch (e: ParseException) {
                // 次のフォーマットを試す
            }

        }

        // Reached only when every pattern fails.
        throw JsonParseException("Unparseable date: \"" + jsonElement.asString
                + "\". Supported formats: " + Arrays.toString(FORMATS))
    }

    companion object {
        private val FORMATS = arrayOf("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd", "MMM d, yyyy hh:mm:ss a", "MMM d, yyyy HH:mm:ss")
    }
}
