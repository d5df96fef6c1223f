/*
 * An editable text view that also serves as a placed text doodle. While canvasType is EDIT,
 * touches go to the normal editor. toEditText then places a MOVE copy in the frame, which follows
 * the finger and stores its final position as margins. The state methods only change the text
 * colour.
 */
package com.example.rakugaki

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

/**
 * A text doodle. While EDIT it is typed into; finished, it becomes a view of its own that can be
 * dragged (MOVE) or stays put (FIXED). Its colour follows the tool in use, as a stroke's does.
 */
@SuppressLint("ViewConstructor")
class TextBoxView(context: Context, var canvasType: CanvasType) : AppCompatEditText(context) {
    /**
     * Raw screen position of the previous touch event, updated on every event while in MOVE so
     * each ACTION_MOVE applies only the travel since the last one.
     */
    private var lastRawX = 0
    private var lastRawY = 0

    /**
     * Each of these state methods resolves one ColorRes id through ContextCompat and changes
     * nothing else.
     */
    fun deactivate() = applyColor(ColorRes.primary)

    fun activate() = applyColor(ColorRes.secondary)

    fun confirm() = applyColor(ColorRes.highlight)

    fun clearText() = applyColor(ColorRes.tertiary)

    fun finishEditing() = applyColor(ColorRes.defaultColor)

    private fun applyColor(colorRes: Int) {
        setTextColor(ContextCompat.getColor(context, colorRes))
    }

    /** Ends typing: from now on the text can only be dragged. */
    fun startMoving() {
        canvasType = CanvasType.MOVE
        isCursorVisible = false
        isFocusableInTouchMode = false
        clearFocus()
    }

    /** Adds the typed text to the frame as a finished doodle in its place; null if nothing was typed. */
    fun toEditText(frame: FrameLayout): TextBoxView? {
        // Empty text adds nothing and returns null, so the caller must check before using the
        // result.
        if (text.isNullOrEmpty()) return null
        // The frame's width becomes maxWidth, so the copy wraps inside the frame instead of
        // running past its edge.
        val ret = create(context, CanvasType.MOVE, text.toString(), currentTextColor, frame.width)
        ret.startMoving()
        // Copying the layout params gives the new view the same size and margins, so it appears
        // exactly where the typed text was.
        frame.addView(ret, FrameLayout.LayoutParams(layoutParams as FrameLayout.LayoutParams))
        return ret
    }

    /** EDIT types, MOVE drags by the finger's travel on screen, FIXED takes every touch and does nothing. */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (canvasType == CanvasType.EDIT) return super.onTouchEvent(event)
        if (canvasType == CanvasType.MOVE) {
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    // Raw coordinates are used because the view's own movement would shift
                    // view-relative ones. For example, lastRawX = 100 and rawX = 130 moves the
                    // left edge 30 pixels right.
                    val x = left + (event.rawX.toInt() - lastRawX)
                    val y = top + (event.rawY.toInt() - lastRawY)
                    layout(x, y, x + width, y + height)
                }
                MotionEvent.ACTION_UP -> {
                    // layout() alone would be undone by the parent's next layout pass; saving the
                    // position as margins keeps it.
                    layoutParams = FrameLayout.LayoutParams(width, height).apply { setMargins(left, top, 0, 0) }
                }
            }
            lastRawX = event.rawX.toInt()
            lastRawY = event.rawY.toInt()
        }
        // MOVE and any other type consume every touch, so nothing beneath the text receives it.
        return true
    }

    companion object {
        /**
         * width limits line length in pixels; the type decides whether the box starts out editable
         * or draggable.
         */
        fun create(context: Context, type: CanvasType, text: String, color: Int, width: Int): TextBoxView {
            return TextBoxView(context, type).apply {
                setText(text)
                setTextColor(color)
                maxWidth = width
            }
        }
    }
}
