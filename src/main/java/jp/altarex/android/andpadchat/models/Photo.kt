/*
 * Maps a photo between JSON fields named by @SerializedName and a Realm table keyed by id. The
 * class is open because Realm subclasses its models. getPhoto reads one row from the default Realm
 * and returns an unmanaged copy.
 */
package jp.altarex.android.andpadchat.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import timber.log.Timber
import java.util.Date

/**
 * 写真のデータクラス
 */
open class Photo : RealmObject() {

    /** 写真のID */
    @PrimaryKey
    @Expose
    @SerializedName("id")
    var id: Long = 0

    /** 写真の名前 */
    @Expose
    @SerializedName("name")
    var name: String? = null

    /** 写真の説明 */
    @Expose
    @SerializedName("body")
    var body: String? = null

    /** 写真編集を許可するかのフラグ */
    @Expose
    @SerializedName("editable_flg")
    var editableFlg = false

    @Expose
    @SerializedName("image_url")
    var imageUrl: String? = null

    @Expose
    @SerializedName("image_thumbnail_url")
    var imageThumbnailUrl: String? = null

    /** 撮影者のユーザーID */
    @Expose
    @SerializedName("user_id")
    var userId: Long = 0

    @Expose
    @SerializedName("user_name")
    var userName: String? = null

    /** 撮影日 */
    @Expose
    @SerializedName("originated_at")
    var originatedAt: Date? = null

    @Expose
    @SerializedName("created_at")
    var createdAt: Date? = null

    @Expose
    @SerializedName("updated_at")
    var updatedAt: Date? = null

    companion object {
        /**
         * A stored photo (saved with its message) as a detached copy, or null when none has the id.
         */
        fun getPhoto(photoId: Long): Photo? {
            // Declared outside try so finally can reach it; if getDefaultInstance throws it stays
            // null and nothing is closed.
            var realm: Realm? = null
            try {
                realm = Realm.getDefaultInstance()
                val photo = realm.where(Photo::class.java).equalTo("id", photoId).findFirst()
                // The copy is detached, so it stays usable after finally closes this Realm; the
                // managed object would not.
                return photo?.let { realm.copyFromRealm(it) }
            } catch (e: Exception) {
                Timber.e(e)
                // Any failure returns null just as a missing id does, so callers cannot tell the
                // two apart.
                return null
            } finally {
                realm?.close()
            }
        }
    }
}
