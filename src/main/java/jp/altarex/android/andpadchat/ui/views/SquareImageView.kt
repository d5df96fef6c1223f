/*
 * An ImageView whose height follows its width by a ratio read from a styled attribute.
 */
package jp.altarex.android.andpadchat.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import jp.altarex.android.andpadchat.ThemeAttrs

/**
 * 縦横比が固定された ImageView
 */
class SquareImageView(context: Context, attrs: AttributeSet) : ImageView(context, attrs) {

    private var aspectRatio = 0f

    init {
        // Reads the first attribute of ThemeAttrs.themeAttrs as the ratio, defaulting to 0; the
        // array is recycled even if reading throws, and a negative ratio becomes 0.
        val array = context.theme.obtainStyledAttributes(attrs, ThemeAttrs.themeAttrs, 0, 0)
        try {
            aspectRatio = array.getFloat(0, 0f)
        } finally {
            array.recycle()
        }
        if (aspectRatio < 0) {
            aspectRatio = 0f
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        // Height is width times ratio, truncated: 300 wide at 0.75 gives 225, and a ratio of 0
        // gives height 0. Width is the spec size whatever its mode.
        setMeasuredDimension(width, (width * aspectRatio).toInt())
    }
}
