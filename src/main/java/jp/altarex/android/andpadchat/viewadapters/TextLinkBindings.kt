/*
 * Binding adapter that runs a TextView through TextLinkifier's steps and then sets the link color.
 */
package jp.altarex.android.andpadchat.viewadapters

import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.libs.utils.TextLinkifier

/**
 * The email step runs first, then dashed and undashed phone numbers, all on the view's current
 * text.
 */
@BindingAdapter("autoLinkTelAndEmail")
fun TextView.autoLinkTelAndEmail() {
    TextLinkifier.hasLinks(this)
    TextLinkifier.linkifyEmail(this)
    TextLinkifier.linkifyTel(this)
    TextLinkifier.linkifyTelNoDash(this)
    setLinkTextColor(ContextCompat.getColor(context, R.color.blue))
}
