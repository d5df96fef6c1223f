/*
 * Holds tags that Gson reads from an "objects" or "photo_tags" key, and gives a copy without the
 * placeholder all-tag.
 */
package jp.altarex.android.andpadchat.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PhotoTagList : Serializable {

    @Expose
    @SerializedName(value = "objects", alternate = ["photo_tags"])
    var list: MutableList<Tag> = mutableListOf()

    fun displeyPhotoTagList(): List<Tag> {
        val displayList = mutableListOf<Tag>()
        list.forEach {
            // Drops only entries whose id equals ALL_ID (-1) and keeps the order of the rest.
            if (it.id != Tag.ALL_ID) {
                displayList.add(it)
            }
        }
        return displayList
    }
}
