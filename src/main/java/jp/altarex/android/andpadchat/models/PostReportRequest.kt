/*
 * Packs report fields into a map of multipart form parts keyed by API field name, built anew on
 * each read of requestParams.
 */
package jp.altarex.android.andpadchat.models

import okhttp3.MediaType
import okhttp3.RequestBody

data class PostReportRequest(
    val actionType: String?,
    val workItemId: String? = null,
    val orderId: Long?,
    val photoTagId: Long?,
    val values: Map<String, String>?,
    val attachmentPhotoIds: String?,
    val reportId: Long? = null

) {
    val requestParams: Map<String, RequestBody>
        get() {
            val result  = hashMapOf<String, RequestBody>()
            result["order_id"] = orderId?.toString().toRequestBody()
            result["action_type"] = actionType.toRequestBody()
            result["photo_tag_id"] = photoTagId.toString().toRequestBody()
            // The comma-joined ids are wrapped in brackets, so "3,5" is sent as "[3,5]".
            result["attachment_photo_ids"] = "[${attachmentPhotoIds}]".toRequestBody()
            workItemId?.let { result["work_item_id"] = it.toRequestBody() }
            // Entries with empty keys are skipped, and the rest are put last, so a key such as
            // "order_id" overwrites the fixed part.
            values?.filter { it.key.isNotEmpty() }?.forEach { (key, value) ->
                result[key] = value.toRequestBody()
            }
            return result
        }

    /**
     * A null string becomes an empty body.
     */
    private fun String?.toRequestBody(): RequestBody = RequestBody.create(
        MediaType.parse("multipart/form-data"), this?: "")

    companion object
}
