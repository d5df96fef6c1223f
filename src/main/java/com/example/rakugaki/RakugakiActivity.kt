/*
 * Gives Rakugaki's builder and result keys the names the camera flow uses. Every call forwards to
 * a Rakugaki.Builder, so both entry points start the same screen and return the same extras.
 */
package com.example.rakugaki

import android.app.Activity

/**
 * Entry to the drawing screen for a picture just taken: the screen and result of [Rakugaki],
 * under the names that the camera flow uses.
 */
object RakugakiActivity {
    const val requestCode = Rakugaki.requestCode
    const val keyCompleted = Rakugaki.resultEditedKey
    const val keyImagePath = Rakugaki.resultPathKey

    fun builder() = Builder()

    class Builder {
        private val builder = Rakugaki.builder()

        fun setImageUri(uri: String) = builder.setImageUrl(uri)

        fun setDoneButtonText(text: String) = builder.setSubmitText(text)

        // Editable here means the overwrite flag, not whether drawing is allowed.
        fun setEditable(editable: Boolean) = builder.setOverwrite(editable)

        fun start(activity: Activity, requestCode: Int) = builder.start(activity, requestCode)
    }
}
