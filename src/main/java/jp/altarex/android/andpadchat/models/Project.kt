/*
 * Immutable project summary that Gson maps from the snake_case keys project_name and client_name.
 */
package jp.altarex.android.andpadchat.models

import com.google.gson.annotations.SerializedName

data class Project(
    val id: Long,
    @SerializedName(value="project_name") val projectName:String,
    @SerializedName(value="client_name") val clientName:String)
