/*
 * Supplies static data-binding adapters that layout XML reaches through custom attributes, each
 * turning one bound value into view state: highlighted or underlined text, formatted dates,
 * counts, typeface and colour, dp sizes converted to pixels, editability and input types, and
 * images loaded with Picasso. Each adapter acts only on the view it is given, and no state is
 * shared between them. Many return early on a null value, so the view keeps whatever it showed
 * before. Date text is built through DateFormatter in every date adapter, and highlighted text
 * gets link handling after it is set.
 */
package jp.altarex.android.andpadchat.binding2

import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.squareup.picasso.Picasso
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.libs.enummap.DateFormatter
import jp.altarex.android.andpadchat.models.FormItem
import jp.altarex.android.andpadchat.viewadapters.autoLinkTelAndEmail
import java.io.File
import java.util.Date

object BindingAdapters{

    @BindingAdapter("highlightText", "highlightWord")
    @JvmStatic
    fun setHighlightText(textView : TextView, text : String?, highlightText : String?) {
        // With no text the view is left as it was; a null highlight word shows the text with no
        // colouring.
        if (text == null) {
            return
        }
        textView.setText(
            (if (highlightText == null) null else {
                // The highlight word is matched as a literal, not as a regular expression, and
                // only the first case-insensitive match is coloured.
                Regex.escape(highlightText).toRegex(RegexOption.IGNORE_CASE).find(text)?.let{
                    // Example: text "Call Bob, bob" and word "BOB" match the first "Bob" at range
                    // 5..7, so the span runs from 5 up to 8 because the span end is exclusive;
                    // with no match the plain text is used instead.
                    SpannableString(text).apply {
                        setSpan(ForegroundColorSpan(Color.parseColor("#ED4747")), it.range.first, it.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }) ?: SpannableString(text)
        )
        // This works on the text just set, so it has to stay after setText.
        textView.autoLinkTelAndEmail()
        textView.linksClickable = true
    }

    @BindingAdapter("updatedAt")
    @JvmStatic
    fun setDateText(textView : TextView, date : Date?) {
        date?.let{
            textView.text = DateFormatter.formatRelative(it)
        }
    }

    @BindingAdapter("updatedAt")
    @JvmStatic
    fun setRelativeDateText(textView: TextView, date: Date?) {
        // A null date leaves the previous text in place.
        date?.let {
            val now = Date()
            // Time alone is shown only when the date equals the current instant to the
            // millisecond; when formatYear gives the same text for now and the date, month and day
            // are shown; otherwise date and time.
            textView.text = if (now.compareTo(it) == 0) {
                DateFormatter.formatTime(it)
            } else if (DateFormatter.formatYear(now) == DateFormatter.formatYear(it)) {
                DateFormatter.formatMonthDay(it)
            } else {
                DateFormatter.formatDateAndTime(it)
            }
        }
    }

    @BindingAdapter("time")
    @JvmStatic
    fun setTimeText(textView : TextView, date : Date?) {
        date?.let{
            textView.text = DateFormatter.formatTimeWithLeadingNewline(it)
        }
    }

    @BindingAdapter("editable")
    @JvmStatic
    fun setEditableState(editText: EditText, editable: Boolean?) {
        // True switches off clicks, cursor, focus and the enabled state so the field can't be
        // edited; false or null turns them all back on.
        if (editable == true) {
            editText.isClickable = false
            editText.isCursorVisible = false
            editText.isFocusableInTouchMode = false
            editText.isFocusable = false
            editText.isEnabled = false
            editText.isClickable = false
        } else {
            editText.isClickable = true
            editText.isCursorVisible = true
            editText.isFocusableInTouchMode = true
            editText.isFocusable = true
            editText.isEnabled = true
        }
    }

    @BindingAdapter("importance")
    @JvmStatic
    fun setEmphasis(textView: TextView, importance: Boolean) {
        if (importance) {
            textView.typeface = Typeface.DEFAULT_BOLD
            textView.setTextColor(Color.parseColor("#222222"))
        } else {
            textView.typeface = Typeface.DEFAULT
            textView.setTextColor(Color.parseColor("#222222"))
        }
    }

    @BindingAdapter("newCount")
    @JvmStatic
    fun setIntText(textView: TextView, count: Int) {
        textView.text = count.toString()
    }

    @BindingAdapter("importance")
    @JvmStatic
    fun setEmphasisGray(textView: TextView, importance: Boolean) {
        // Unlike setEmphasis, the non-important branch also switches to a lighter grey, so weight
        // and colour both mark importance.
        if (importance) {
            textView.typeface = Typeface.DEFAULT_BOLD
            textView.setTextColor(Color.parseColor("#222222"))
        } else {
            textView.typeface = Typeface.DEFAULT
            textView.setTextColor(Color.parseColor("#888888"))
        }
    }

    @BindingAdapter("heightDp")
    @JvmStatic
    fun setHeightDp(view : View, heightDp : Int) {
        val params = view.layoutParams
        // Example: 48 dp at density 2.625 gives 126 px, with toInt dropping any fraction;
        // layoutParams must already exist, and assigning them back requests a new layout.
        val scale = view.resources.displayMetrics.density
        params.height = (heightDp * scale).toInt()
        view.layoutParams = params
        view.invalidate()
    }

    @BindingAdapter("uri")
    @JvmStatic
    fun setImageUri(imageView : ImageView, uri: Uri?) {
        loadImage(imageView, uri, -1)
    }

    /**
     * A defaultRes of -1 means no fallback drawable. The second branch runs only with a non-null
     * uri, because a null uri with a real fallback is caught first and a null uri without one
     * skips both branches.
     */
    private fun loadImage(view : ImageView, uri : Uri?, defaultRes : Int) {
        if (uri == null && defaultRes != -1) {
            view.setImageDrawable(ContextCompat.getDrawable(view.context, defaultRes))
        } else if (uri != null || defaultRes != -1) {
            val file = File(uri!!.path)
            // A uri whose path names an existing local file is loaded as that File; otherwise
            // Picasso loads the uri itself, and both paths fit and centre-crop to the view's size.
            if (file.exists()) {
                Picasso.with(view.context)
                    .load(file)
                    .fit()
                    .centerCrop()
                    .into(view)
            } else {
                Picasso.with(view.context)
                    .load(uri)
                    .fit()
                    .centerCrop()
                    .into(view)
            }
        }
    }

    @BindingAdapter("maxWidthDp")
    @JvmStatic
    fun setMaxWidthDp(view: View, maxWidthDp: Int) {
        // Views that are not TextViews are ignored.
        val textView = view as? TextView ?: return
        val scale = view.resources.displayMetrics.density
        textView.maxWidth = (maxWidthDp * scale).toInt()
    }

    @BindingAdapter("onEditorAction")
    @JvmStatic
    fun setEditorActionListener(view : EditText, listener: TextView.OnEditorActionListener?) {
        // Passing null clears any listener set earlier.
        view.setOnEditorActionListener (listener)
    }

    @BindingAdapter("count")
    @JvmStatic
    fun setCountText(textView: TextView, count: Int) {
        // Example: a count of 3 becomes "3枚".
        textView.text = count.toString() + "枚"
    }

    @BindingAdapter("singleLine")
    @JvmStatic
    fun setSingleLineState(editText: EditText, singleLine: Boolean?) {
        // Only true acts: the background is removed and the field becomes plain text that may span
        // several lines; false or null leaves the field unchanged.
        if (singleLine == true) {
            editText.background = null
            editText.inputType = InputType.TYPE_CLASS_TEXT
            editText.setSingleLine(false)
        }
    }

    @BindingAdapter("inputType")
    @JvmStatic
    fun setInputTypeFor(editText: EditText, formType: FormItem.FormVary?) {
        formType ?: return
        // NUMBER accepts digits with a decimal point but no sign flag; kinds other than TEXT and
        // NUMBER keep the current input type and line limit.
        when (formType) {
            FormItem.FormVary.TEXT -> {
                editText.inputType = InputType.TYPE_CLASS_TEXT
                editText.maxLines = 1
            }
            FormItem.FormVary.NUMBER -> {
                editText.inputType = InputType.TYPE_CLASS_NUMBER or
                        InputType.TYPE_NUMBER_FLAG_DECIMAL
                editText.maxLines = 1
            }
            else -> {
            }
        }
    }

    @BindingAdapter("underlinedText")
    @JvmStatic
    fun setUnderlinedText(textView: TextView, text: String?) {
        // Null or empty text leaves the view's current text; otherwise the whole string is
        // underlined.
        if (text.isNullOrEmpty()) return
        SpannableString(text).apply {
            setSpan(UnderlineSpan(), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.text = this
        }
    }

    @BindingAdapter("visibilityByCount")
    @JvmStatic
    fun setVisibilityByCount(layout: LinearLayout, attachedFileCount: Int) {
        // Zero or a negative count uses GONE, so the layout takes no space rather than just being
        // hidden.
        if (attachedFileCount > 0) {
            layout.visibility = View.VISIBLE
        } else {
            layout.visibility = View.GONE
        }
    }

    @BindingAdapter("widthDp")
    @JvmStatic
    fun setWidthDp(view : View, widthDp : Int) {
        val params = view.layoutParams
        val scale = view.resources.displayMetrics.density
        params.width = (widthDp * scale).toInt()
        view.layoutParams = params
        view.invalidate()
    }

    @BindingAdapter("acceptanceState")
    @JvmStatic
    fun setAcceptanceWidth(view : View, acceptanceState: Boolean) {
        val params = view.layoutParams
        if (acceptanceState) {
            // When accepted, the width is the dimension in pixels minus 46; otherwise the view
            // wraps its content.
            params.width = view.resources.getDimension(R.dimen.chat_message_acceptance_width).toInt() - 46
        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        view.layoutParams = params
        view.invalidate()
    }

    @BindingAdapter("updatedAt")
    @JvmStatic
    fun setLocalizedDate(textView : TextView, date : Date?) {
        date?.let{
            textView.text = DateFormatter.formatDateTime(it, textView.context)
        }
    }
}
