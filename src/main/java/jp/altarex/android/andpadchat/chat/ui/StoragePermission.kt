/*
 * Opens the document picker when read-storage permission is already held. Otherwise it requests
 * that permission with request code 0.
 */
package jp.altarex.android.andpadchat.chat.ui

import android.Manifest
import permissions.dispatcher.PermissionUtils

private val STORAGE_PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
fun ChatDetailFragment.openLocalStorageWithPermissionCheck() {
    val context = requireActivity()
    if (PermissionUtils.hasSelfPermissions(context, *STORAGE_PERMISSIONS)) {
        openDocumentPicker()
        return
    } else {
        requestPermissions(STORAGE_PERMISSIONS, 0)
    }
}
