/*
 * Holds the static adapter the doodle layouts call to load a picture into an ImageView.
 */
package com.example.rakugaki

import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Binding adapters of the doodle layouts.
 */
object BindingAdapters {
    /**
     * Shows the picture at url (a web address, a content or file URI, or a file path). The picture
     * is drawn again into the saved file, which a hardware bitmap cannot be.
     */
    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?) {
        // A software bitmap is what lets BitmapUtils.Cropper draw this view onto a bitmap-backed
        // Canvas.
        Glide.with(imageView).load(url).disallowHardwareConfig().into(imageView)
    }
}
