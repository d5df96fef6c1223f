/*
 * A ViewPager whose swiping can be turned off with setLocked: while locked both touch methods
 * return false, so the pager neither intercepts nor handles gestures.
 */
package jp.altarex.android.andpadchat.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class HackyViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    private var locked = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!locked) {
            try {
                return super.onInterceptTouchEvent(ev)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                return false
            }

        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (!locked) {
            super.onTouchEvent(event)
        } else false
    }

    fun setLocked(locked: Boolean) {
        this.locked = locked
    }
}
