/*
 * Holds feature switches read from JSON. Each flag is a nullable Boolean, so a flag missing from
 * the data stays null and can be told apart from false.
 */
package jp.altarex.android.andpadchat.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FeatureFlags : Serializable {

    @Expose
    @SerializedName("client_enabled")
    var clientEnabled: Boolean? = null

    @Expose
    @SerializedName("project_enabled")
    var projectEnabled: Boolean? = null

    @Expose
    @SerializedName("order_flow_enabled")
    var orderflowEnabled: Boolean? = null
}
