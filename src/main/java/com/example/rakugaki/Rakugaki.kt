/*
 * Builds the intent that starts RakugakiPhotoActivity and names the keys used on both sides. A
 * Builder collects settings in its own Bundle, and start copies them into the intent. The activity
 * and its fragment read them back by the internal keys.
 */
package com.example.rakugaki

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * Entry to the drawing screen: a builder that starts it on a picture, and the keys of its result.
 * The result is RESULT_OK with resultEditedKey true and the saved file's path under resultPathKey,
 * or RESULT_OK with resultEditedKey false when the user gave the picture up.
 */
object Rakugaki {
    /**
     * This is a suggested value only: start uses whatever code it is given, and the caller matches
     * that code in onActivityResult.
     */
    const val requestCode = 9001
    const val resultEditedKey = "rakugaki_completed"
    const val resultPathKey = "rakugaki_image_path"
    internal const val imageKey = "rakugaki_image"
    internal const val submitTextKey = "rakugaki_submit_text"
    internal const val overwriteKey = "rakugaki_overwrite"

    /** The key under which a chat token travels back with a drawing's result. */
    fun getTokenKey() = "rakugaki_token"

    fun builder() = Builder()

    class Builder {
        // Each setter overwrites its key, so the last call wins; a key that was never set is
        // absent, and readers then see null or false.
        private val extras = Bundle()

        /** The picture: a web address, a content or file URI, or a file path. */
        fun setImageUrl(url: String?) = extras.putString(imageKey, url)

        /** The text of the button that saves the drawing. */
        fun setSubmitText(text: String) = extras.putString(submitTextKey, text)

        /** Whether a picture that is a file of its own is saved over, rather than to a new file. */
        fun setOverwrite(overwrite: Boolean) = extras.putBoolean(overwriteKey, overwrite)

        fun start(activity: Activity, requestCode: Int) {
            // The extras are copied when the intent is built, so changing the Builder afterwards
            // does not affect a screen that has already started.
            activity.startActivityForResult(Intent(activity, RakugakiPhotoActivity::class.java).putExtras(extras), requestCode)
        }
    }
}
