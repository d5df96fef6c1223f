/*
 * Gates the camera and gallery launches of ImagePickerFragment behind runtime permissions. Each
 * entry point launches at once when the permissions are held and otherwise requests them. The
 * result overload launches on grant or shows a denial toast.
 */
package jp.altarex.android.andpadchat.fragment

import android.Manifest
import permissions.dispatcher.PermissionUtils

private val CAMERA_PERMISSIONS = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE)
private val LIBRARY_PERMISSIONS = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE)

fun ImagePickerFragment.showCameraWithPermissionCheck() {
    val activity = requireActivity()
    if (PermissionUtils.hasSelfPermissions(activity, *CAMERA_PERMISSIONS)) {
        launchCamera()
    } else {
        // The request code tells onRequestPermissionsResult which launch to resume.
        requestPermissions(CAMERA_PERMISSIONS, REQ_CAMERA)
    }
}

fun ImagePickerFragment.showLibraryWithPermissionCheck() {
    val activity = requireActivity()
    if (PermissionUtils.hasSelfPermissions(activity, *LIBRARY_PERMISSIONS)) {
        launchLibrary()
    } else {
        requestPermissions(LIBRARY_PERMISSIONS, REQ_LIBRARY)
    }
}

fun ImagePickerFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        // Every entry must be granted, so denying either the camera or the storage permission
        // shows the camera denial toast.
        REQ_CAMERA -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            launchCamera()
        } else {
            showCameraPermissionDenied()
        }
        REQ_LIBRARY -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            launchLibrary()
        } else {
            showReadStoragePermissionDenied()
        }
        else -> {}
    }
}

/**
 * These codes are private to this file and only tell the two requests apart.
 */
private const val REQ_CAMERA = 1
private const val REQ_LIBRARY = 2
