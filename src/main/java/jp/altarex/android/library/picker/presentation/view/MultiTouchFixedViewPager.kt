/*
 * Wraps both of ViewPager's touch entry points in the same catch; any other exception still
 * propagates.
 */
package jp.altarex.android.library.picker.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager whose pages may be zoomed with several fingers: the pointer-index errors that a
 * pinch on a zoomable page makes ViewPager throw are dropped with the event.
 */
class MultiTouchFixedViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            // false leaves the gesture with the child page, so the zoom can continue.
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            // false reports the event as not handled here.
            false
        }
    }
}
