/*
 * Holds a client's name and id from JSON, plus a selection flag that has no JSON name or @Expose.
 */
package jp.altarex.android.andpadchat.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Client : Serializable {
    @SerializedName("name")
    @Expose
    var clientName: String? = null

    var isSlelected: Boolean = false

    @SerializedName("id")
    @Expose
    var clientId: Long = 0
}
