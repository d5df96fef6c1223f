/*
 * Pairs each save format with the file extension saveBitmap appends; JPEG is the only one.
 */
package com.example.rakugaki

import android.graphics.Bitmap

/**
 * The file format that a drawn picture is saved in.
 */
enum class ImageFileType(val format: Bitmap.CompressFormat, val extension: String) {
    JPEG(Bitmap.CompressFormat.JPEG, "jpg")
}
