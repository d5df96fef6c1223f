/*
 * Measures the layout as a square whose side is chosen from the width and height spec modes and
 * sizes.
 */
package jp.altarex.android.andpadchat.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * レイアウトの正方形化(一辺が一番短くなる)
 */
class SquareLinearLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet
) : LinearLayout(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        val size = if (widthMode == View.MeasureSpec.UNSPECIFIED && heightMode == View.MeasureSpec.UNSPECIFIED) {
            // make the item size 125
            125
        } else {
            // Both constrained takes the smaller size, so 400 by 300 gives 300. Exactly one
            // unspecified takes the larger, so width 400 with an unspecified height of size 0
            // gives 400.
            if (widthMode != View.MeasureSpec.UNSPECIFIED && heightMode != View.MeasureSpec.UNSPECIFIED || widthMode == View.MeasureSpec.UNSPECIFIED && heightMode == View.MeasureSpec.UNSPECIFIED) {
                // take the min of width and height
                if (width > height) height else width
            } else {
                // take the max of width and height
                if (width > height) width else height
            }
        }
        // Replaces the size super measured; the children keep the sizes super gave them from the
        // original specs.
        setMeasuredDimension(size, size)
    }
}
