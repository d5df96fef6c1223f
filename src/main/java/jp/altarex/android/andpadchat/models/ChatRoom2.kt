/*
 * Chat room record stored by Realm and also filled from JSON by Gson. The answer type is kept as a
 * raw string in _answerType, and answerType converts it to and from the Answer enum.
 */
package jp.altarex.android.andpadchat.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import jp.altarex.android.andpadchat.libs.chat.Answer
import java.util.Date

open class ChatRoom2: RealmObject() {

    @Expose
    @SerializedName("id")
    var id: Long = 0

    @Expose
    @SerializedName("client_id")
    var clientId: Long = 0

    @Expose
    @SerializedName("chat_token")
    var chatToken: String? = null

    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("client_name")
    var clientName: String? = null

    @Expose
    @SerializedName("role")
    var role: String? = null

    @Expose
    @SerializedName("image_thumbnail_url")
    var imageThumbnailUrl: String? = null

    @Expose
    @SerializedName("answer_type")
    var _answerType: String? = null

    @Expose
    @SerializedName("created_at")
    var createdAt: Date? = null

    @Expose
    @SerializedName("updated_at")
    var updatedAt: Date? = null

    var answerType: Answer?
        get() {
            return if(_answerType != null) {
                // The stored string is uppercased to match the enum constant names. valueOf throws
                // IllegalArgumentException if no constant matches.
                Answer.valueOf(_answerType!!.toUpperCase())
            } else {
                null
            }
        }
        set(value) {
            // Storing the enum name lets the getter read the same value back, and setting null
            // clears it.
            _answerType = value?.name
        }
}
