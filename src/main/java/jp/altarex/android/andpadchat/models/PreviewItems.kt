/*
 * Carries a report preview's tag, body and photos, and derives from the photo list the URIs to
 * show, the comma-joined ids of photos flagged as attachments, and the URIs of photos flagged as
 * not attachments.
 */
package jp.altarex.android.andpadchat.models

import android.net.Uri
import java.io.Serializable

data class PreviewItems(
    val reportId: Long? = null,
    val photoTagId: Long?,
    val body: String?,
    val phosos: List<PreviewPhoto?>?
): Serializable {

    class PreviewPhoto(
        val id: Long?,
        val uri: String?,
        val isAttachiment: Boolean? = null) : Serializable

    val allPhotosUri: List<Uri>?
        get() {
            // Null entries and empty URIs are skipped, and a null list gives null.
            return this.phosos?.filter { it?.uri?.isNotEmpty() == true }
                ?.map { Uri.parse(it?.uri) }
        }

    val attachimentPhotoIds: String?
        get() {
            return this.phosos?.filter { it?.isAttachiment == true }
                ?.map { it?.id.toString() }
                ?.joinToString(",")
        }
    val notAttachimentPhotos: List<Uri>?
        get() {
            // Photos whose flag is null fall into neither this list nor attachimentPhotoIds.
            return this.phosos?.filter { it?.isAttachiment == false }
                ?.filter { it?.uri?.isNotEmpty() == true }
                ?.map { Uri.parse(it?.uri) }
        }
}
