/*
 * Checks and requests read access to external storage, using one request code that AlbumActivity
 * matches in its permission callback.
 */
package jp.altarex.android.library.picker.storage

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat

object StoragePermission {
    /**
     * Compared in AlbumActivity.onRequestPermissionsResult.
     */
    val requestCode = 1

    fun isGranted(context: Context) : Boolean {
        return Build.VERSION.SDK_INT.let {
            if (it >= Build.VERSION_CODES.M) {
                (context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            } else {
                // Below M this reports false even though the permission is granted at install;
                // AlbumActivity skips this check on those versions.
                false
            }
        }
    }

    fun requestPermission(context: Context) {
        try {
            // The context must be an Activity or the cast throws; any exception is printed and
            // rethrown to the caller.
            ActivityCompat.requestPermissions(context as Activity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }
}
