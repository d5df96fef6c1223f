/*
 * Base class for the Gson-mapped models, holding the shared id and timestamps and implementing
 * Serializable.
 */
package jp.altarex.android.andpadchat.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * @suppress
 */
open class BaseModel : Serializable {

    @SerializedName("id")
    var id: Long = 0

    @SerializedName("created_at")
    var createdAt: Date? = null

    @SerializedName("updated_at")
    var updatedAt: Date? = null

    companion object {
        /**
         * Zero matches the default of id, so an id that was never filled equals this value.
         */
        val INVALID_ID = 0.toLong()
    }
}
