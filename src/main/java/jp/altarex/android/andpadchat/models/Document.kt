package jp.altarex.android.andpadchat.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.io.Serializable
import java.util.Date

/**
 * ドキュメントのデータクラス
 */
open class Document : RealmObject(), Serializable {

    /** ドキュメントのID */
    @PrimaryKey
    @Expose
    @SerializedName("id")
    var id: Long =  0

    /** ドキュメント編集を許可するかのフラグ */
    @Expose
    @SerializedName("editable_flg")
    var isEditableFlg = false

    /** ドキュメントの本文 */
    @Expose
    @SerializedName("body")
    var body: String? = null

    /** ドキュメントの種別 */
    @Expose
    @SerializedName("document_type")
    var documentType: String? = null

    /** ドキュメントの作成日 */
    @Expose
    @SerializedName("created_at")
    var createdAt: Date? = null

    /** ドキュメントの更新日 */
    @Expose
    @SerializedName("updated_at")
    var updatedAt: Date? = null

    /** ドキュメント作成者のユーザーID */
    @Expose
    @SerializedName("user_id")
    var userId: Long = 0

    /** ドキュメントの名前 */
    @Expose
    @SerializedName("name")
    var name: String? = null

    /** ドキュメント作成者のユーザー名 */
    @Expose
    @SerializedName("user_name")
    var userName: String? = null

    /** ドキュメントのダウンロードURL */
    @Expose
    @SerializedName("download_url")
    var downloadUrl: String? = null

}
