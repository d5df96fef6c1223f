/*
 * Data-binding adapters that load images into views with Picasso. URI and URL inputs go through
 * two private loaders, and both show the placeholder at once when the input is missing. The URI
 * loader also chooses between a local file, a web address, a bundled icon and an address without a
 * scheme. Every adapter except the square one uses gray200 as its placeholder.
 */
package jp.altarex.android.andpadchat.viewadapters

import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.squareup.picasso.Picasso
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.ui.views.SquareImageView
import androidx.core.content.ContextCompat
import java.io.File

private fun loadPhotoUri(view: ImageView, uri: Uri?, placeholder: Int) {
    if (uri == null) {
        view.setImageDrawable(ContextCompat.getDrawable(view.context, placeholder))
    } else {
        val file = File(uri.path)
        // An existing local file is fitted and center-cropped, with no placeholder or error image.
        if (file.exists()) {
            Picasso.with(view.context).load(file).apply {
                fit()
                centerCrop()
            }.into(view)

        } else {
            val strUrl = uri.toString()
            // A string that contains http anywhere counts as a web address and is loaded
            // unchanged.
            if (strUrl.contains("http")) {
                Picasso.with(view.context).load(uri).apply { 
                    placeholder(placeholder)
                    error(placeholder)
                }.into(view)

            } else {
                if (strUrl.contains("/drawable/icon_notify_all")) {
                    Picasso.with(view.context).load(R.drawable.icon_notify_all).into(view);
                }
                else {
                    Picasso.with(view.context).load(Uri.parse("https:$strUrl")).apply {
                        placeholder(placeholder)
                        error(placeholder)
                    }.into(view)
                }
            }
        }
    }
}

private fun loadPhotoUrl(view: ImageView, url: String?, placeholder: Int) {
    // Null and empty strings skip Picasso and show the placeholder directly.
    if (TextUtils.isEmpty(url)) {
        view.setImageDrawable(ContextCompat.getDrawable(view.context, placeholder))
    } else {
        Picasso.with(view.context).load(url).apply {
            placeholder(placeholder)
            error(placeholder)
        }.into(view)
    }
}

@BindingAdapter("setPhotoImageUri")
fun ImageView.setPhotoImageUri(uri: Uri?) {
    loadPhotoUri(this, uri, R.color.gray200)
}

@BindingAdapter("setPhotoImageUrlFromUri")
fun ImageView.setPhotoImageUrl(uri: Uri?) {
    // A null URI becomes an empty string, which ends in the placeholder branch of loadPhotoUrl.
    setPhotoImageUrl(uri?.toString() ?: "")
}

@BindingAdapter("setPhotoImageUrl")
fun ImageView.setPhotoImageUrl(url: String?) {
    loadPhotoUrl(this, url, R.color.gray200)
}

/**
 * requireAll = false lets either attribute be missing; a missing placeholder arrives as null, and
 * then no error image is set.
 */
@BindingAdapter("setSquarePhotoImageUrl", "setSquarePhotoImageUrlPlaceHolder", requireAll = false)
fun SquareImageView.setPhotoImageUrl(url: String?, placeholder: Drawable?) {
    Picasso.with(context).load(url).apply {
        fit()
        placeholder(placeholder)
        if (placeholder != null) error(placeholder)
    }.into(this)
}
