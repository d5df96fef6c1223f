/*
 * Launches an image picker from a fragment for a result and turns the returned intent into Uri
 * values; a picker error listener is registered once when the class first loads.
 */
package jp.altarex.android.andpadchat.api

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import jp.altarex.android.andpadchat.libs.chat.PhotoPickerAction
import jp.altarex.android.library.picker.AltarexPicker
import jp.altarex.android.library.picker.AltarexPickerException
import timber.log.Timber

class PhotoPicker(private val fragment: Fragment) {

    private val activity: Activity? = null

    /**
     * The getter runs on each access, but openPicker reads it once through run, so all settings
     * and the launch reach the same picker.
     */
    private val picker: AltarexPicker
        get() = activity?.let { AltarexPicker.factory.fromActivity(it) } ?: AltarexPicker.factory.fromFragment(fragment)

    fun openPicker(maxSelectCount: Int) {
        picker.run {
            setMaxSelectCount(maxSelectCount)
            setPickType(AltarexPicker.PickType.IMAGES)
            // The request code is this enum entry's ordinal, so the fragment's result handling
            // must compare against the same ordinal, and reordering the enum changes the code.
            startForResult(PhotoPickerAction.OPEN_PHOTO_PICKER.ordinal)
        }
    }

    companion object {
        init {
            // Picker errors are logged and reported to Crashlytics
            AltarexPicker.factory.setErrorListener { exception: AltarexPickerException ->
                Timber.d(exception, exception.errorState.toString())
                FirebaseCrashlytics.getInstance().run {
                    log(exception.errorState.toString())
                    recordException(exception)
                }
            }
        }

        fun getUris(intent: Intent): List<Uri> {
            // Each string the picker returns is parsed into a Uri, keeping the picker's order.
            return AltarexPicker.factory.parseResult(intent).imageUris.map { Uri.parse(it) }
        }
    }
}
