/*
 * Binding adapters that map a boolean onto a view's visibility.
 */
package jp.altarex.android.andpadchat.viewadapters

import android.view.View
import androidx.databinding.BindingAdapter

/** Visibility Binders */

@BindingAdapter("setIsExist")
fun View.setIsExist(exist: Boolean) {
    // GONE also removes the view from layout.
    visibility = if (exist) View.VISIBLE else View.GONE
}

@BindingAdapter("setIsVisible")
fun View.setIsVisible(visible: Boolean) {
    // INVISIBLE keeps the view's space in the layout.
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}
