/*
 * setRecyclerView must be called first: with no list attached, onDraw draws nothing and
 * onTouchEvent passes touches on. The scroll listener invalidates the bar, so the thumb follows
 * every scroll of the list.
 */
package jp.altarex.android.library.picker.presentation.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A bar beside a long list: its thumb shows where the list stands, and dragging along the bar
 * jumps the list to the same share of its items.
 */
class FastScrollBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var recyclerView: RecyclerView? = null
    private val thumbPaint = Paint().apply { color = Color.argb(0x99, 0x61, 0x61, 0x61) }

    fun setRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                invalidate()
            }
        })
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val list = recyclerView ?: return
        // range is how far the list can scroll; 0 or less means all content fits, so no thumb is
        // drawn.
        val range = list.computeVerticalScrollRange() - list.computeVerticalScrollExtent()
        if (range <= 0) return
        val thumbHeight = height / 8f
        // The thumb top is the scroll fraction of the free track. For example, height 800, a thumb
        // of 100 and offset 250 of range 1000 give 700 × 0.25 = 175.
        val top = (height - thumbHeight) * list.computeVerticalScrollOffset() / range
        canvas.drawRect(width / 4f, top, width * 3 / 4f, top + thumbHeight, thumbPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val list = recyclerView ?: return false
        val count = list.adapter?.itemCount ?: 0
        if (count == 0 || height == 0) return false
        if (event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == MotionEvent.ACTION_MOVE) {
            val share = (event.y / height).coerceIn(0f, 1f)
            // The last index is count − 1, so the bottom edge lands on the last item; touching 101
            // items at half height scrolls to position 50.
            list.scrollToPosition(((count - 1) * share).toInt())
            invalidate()
        }
        // Returning true keeps ACTION_MOVE events coming after the down.
        return true
    }
}
