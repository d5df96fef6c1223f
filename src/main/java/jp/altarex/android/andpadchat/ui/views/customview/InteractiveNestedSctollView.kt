/*
 * A NestedScrollView that calls a listener on every scroll change that lands exactly at the bottom
 * of its last child.
 */
package jp.altarex.android.andpadchat.ui.views.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView

class InteractiveNestedSctollView(context: Context, attrs: AttributeSet) : NestedScrollView(context, attrs) {

    interface OnBottomReachedListener {
        fun onBottomReached()
    }

    var onBottomReachedListener: OnBottomReachedListener? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {

        val view = getChildAt(childCount - 1) as View

        // This is zero when height plus scrollY equals the child's bottom. For example, a child
        // bottom of 2000 with height 800 reaches zero at scrollY 1200.
        val diff = view.bottom - (height + scrollY)

        if (diff == 0) {

            onBottomReachedListener?.onBottomReached()

        }

        super.onScrollChanged(l, t, oldl, oldt)
    }
}
