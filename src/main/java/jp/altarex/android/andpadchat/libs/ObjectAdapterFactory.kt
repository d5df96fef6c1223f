/*
 * Unwraps API response envelopes during Gson deserialization. Every JSON value is first read as a
 * tree, and any "data" object is reduced to its payload. Badge counts found there are broadcast on
 * the default EventBus before the delegate adapter binds the result. Writing is passed straight to
 * the delegate.
 */
package jp.altarex.android.andpadchat.libs

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import jp.altarex.android.andpadchat.libs.event.BadgeEvent
import org.greenrobot.eventbus.EventBus

class ObjectAdapterFactory : TypeAdapterFactory {

    /**
     * Returns data["object"] when the data object has that key, otherwise the data object itself,
     * with or without "objects". If there is no "data" object, the element is returned unchanged.
     * Example: {"data":{"object":{"id":1}}} yields {"id":1}, while {"data":[1]} stays whole.
     */
    private fun extractPayload(element: JsonElement): JsonElement {
        if (element.isJsonObject) {
            val object_ = element.asJsonObject
            if (object_.has("data")) {
                var data = object_["data"]
                // バッジ数が含まれていればイベントとして通知する
                if (data.isJsonObject && data.asJsonObject.has("app_badge") && data.asJsonObject.has("chat_badge")) {
                    val app_badge = data.asJsonObject["app_badge"].asInt
                    val chat_badge = data.asJsonObject["chat_badge"].asInt

                    EventBus.getDefault().post(BadgeEvent(app_badge, chat_badge))
                }
                if (data.isJsonObject) {
                    data = object_.getAsJsonObject("data")
                    if (data.has("object")) {
                        return data["object"]
                    } else if (data.has("objects")) {
                        return data
                    } else {
                        return data
                    }
                }
            }
        }
        return element
    }

    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> {
        val delegateAdapter = gson.getDelegateAdapter(this, type)
        val elementAdapter = gson.getAdapter(JsonElement::class.java)

        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T) = delegateAdapter.write(out, value)
            // create returns an adapter for every type, so nested fields that the delegate reads
            // through Gson also pass through extractPayload.
            override fun read(reader: JsonReader): T = delegateAdapter.fromJsonTree(extractPayload(elementAdapter.read(reader)))
        }
    }
}
