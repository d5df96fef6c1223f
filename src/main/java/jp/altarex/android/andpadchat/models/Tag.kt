/*
 * Models a photo tag that Gson fills from JSON, with nested child tags and photos, and serves as a
 * selectable list item. The companion builds a synthetic "all" tag whose id is ALL_ID. isValidId
 * accepts that id or any positive id. shortName and title are derived from name.
 */
package jp.altarex.android.andpadchat.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding2.SelectableItem
import jp.altarex.android.andpadchat.libs.enummap.StringResources

class Tag : BaseModel(), SelectableItem, Parcelable {

    @Expose
    @SerializedName(value = "photos_count", alternate = ["photo_count"])
    var photosCount = 0

    @Expose
    @SerializedName("photos")
    var photos: RealmList<Photo>? = null

    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("client_id")
    var clientId = 0L

    @Expose
    @SerializedName("priority")
    var priority = 0

    @Expose
    @SerializedName("photo_tags")
    var tags: MutableList<Tag> = mutableListOf()

    @Expose
    @SerializedName("private")
    var internalUse = false

    @Expose
    @SerializedName("thumbnail_image")
    var thumnailImageUri: String? = null

    val shortName: String?
        get() = toShortName(this.name)

    override val title: String?
        get() = this.name

    override fun <T> isSelected(o: T): Boolean {
        // A tag is selected when the argument equals it, and a null argument gives false.
        return o?.equals(this) ?: false
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel?, flags: Int) {
    }

    companion object {
        const val ALL_ID = -1L
        val allTag: Tag
            get() {
                // Each read returns a new instance, and its name comes from string resources.
                val tag = Tag()
                tag.id = ALL_ID
                tag.name = StringResources.getString(R.string.all)
                return tag
            }

        // Last segment of a "/"-separated tag name
        fun toShortName(name: String?): String? {
            // For "A/B/C" this gives "C", and a name without a slash comes back whole.
            return name?.split("/")?.last()
        }

        fun isValidId(id: Long): Boolean =
            id == ALL_ID || 0 < id
    }

    override fun toString(): String {
        // An empty name falls back to the id as text.
        return if (name!!.isNotEmpty()) this.name!! else this.id.toString()
    }

}
