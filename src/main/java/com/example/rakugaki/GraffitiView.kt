/*
 * Draws a freehand stroke and turns it into a draggable bitmap. In EDIT mode, touches inside the
 * setBounds area extend a Path while calculateBounds tracks its extremes. toMoveView then crops
 * that box, padded by half the stroke width, into a new MOVE view that takes this one's place in
 * its FrameLayout. A MOVE view follows drags and posts ModeView events through EventBus; a FIXED
 * view only shows its image and consumes touches.
 */
package com.example.rakugaki

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import kotlin.math.max
import kotlin.math.min

@SuppressLint("ViewConstructor")
class GraffitiView(context: Context, var canvasType: CanvasType) :
    ImageView(context) {
    var color: Color? = null

    private val paint by lazy { Paint() }

    private val path by lazy { Path() }
    /**
     * Each min starts at Float.MAX_VALUE and each max at Float.MIN_VALUE, the smallest positive
     * float, so the first in-bounds touch at positive coordinates replaces all four.
     */
    private var maxX = Float.MIN_VALUE
    private var minX = Float.MAX_VALUE
    private var maxY = Float.MIN_VALUE
    private var minY = Float.MAX_VALUE
    /**
     * Until setBounds is called, left and top sit at Float.MAX_VALUE, so isInsideBounds rejects
     * every finite point and an EDIT view draws nothing.
     */
    private var boundLeft = Float.MAX_VALUE
    private var boundRight = Float.MIN_VALUE
    private var boundTop = Float.MAX_VALUE
    private var boundBottom = Float.MIN_VALUE
    private var sw = 10f
    private var hasEdits = false

    /**
     * Screen coordinates of the previous MOVE-mode event, used to turn each drag into a position
     * delta.
     */
    private var lastRawX = 0
    private var lastRawY = 0

    init {
        paint.color = ContextCompat.getColor(context, ColorRes.defaultColor)
        paint.style = Paint.Style.STROKE
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = sw
    }

    /**
     * Tests the stroke's round cap, not just the touch point: with sw 10 the radius is 5, so with
     * boundLeft 0, x must be at least 5.
     */
    fun isInsideBounds(x: Float, y: Float): Boolean {
        val radius = sw / 2.0
        return (x - radius >= boundLeft //draw object inside LEFT bound
                && x + radius <= boundRight //draw object inside RIGHT bound
                && y - radius >= boundTop //draw object inside TOP bound
                && y + radius <= boundBottom) //draw object inside BOTTOM bound
    }

    /**
     * Padding by half the stroke keeps the caps inside the crop, e.g. minX 20, maxX 80, sw 10
     * gives a 70-pixel-wide view at left margin 15; the stored extremes are overwritten, so each
     * call widens them again.
     */
    fun toMoveView(frameLayout: FrameLayout): GraffitiView? {
        if (!hasEdits) return null
        val drawRadius = sw / 2f
        minX = minX - drawRadius
        minY = minY - drawRadius
        maxX = maxX + drawRadius
        maxY = maxY + drawRadius
        val width = (maxX - minX).toInt()
        val height = (maxY - minY).toInt()

        val ret = Factory.create(context, CanvasType.MOVE)
        val params = FrameLayout.LayoutParams(width, height)
        params.leftMargin = minX.toInt()
        params.topMargin = minY.toInt()
        ret.layoutParams = params
        ret.setImageBitmap(
            BitmapUtils.cropper.crop(
                this, minX.toInt(), minY.toInt(),
                width, height
            )
        )
        frameLayout.removeView(this)
        frameLayout.addView(ret)
        return ret
    }

    /**
     * Each apply*Color method only changes the paint, and drawPath uses it for the whole path, so
     * the entire stroke redraws in the new color.
     */
    fun applyPrimaryColor() {
        paint.color = ContextCompat.getColor(context, ColorRes.primary)
    }

    fun applySecondaryColor() {
        paint.color = ContextCompat.getColor(context, ColorRes.secondary)
    }

    fun applyDefaultColor() {
        paint.color = ContextCompat.getColor(context, ColorRes.defaultColor)
    }

    fun applyTertiaryColor() {
        paint.color = ContextCompat.getColor(context, ColorRes.tertiary)
    }

    fun setBounds(left: Float, right: Float, top: Float, bottom: Float) {
        boundLeft = left
        boundRight = right
        boundTop = top
        boundBottom = bottom
    }

    fun applyHighlightColor() {
        paint.color = ContextCompat.getColor(context, ColorRes.highlight)
    }

    fun calculateBounds(touchX: Float, touchY: Float) {
        minX = min(touchX, minX)
        maxX = max(touchX, maxX)
        minY = min(touchY, minY)
        maxY = max(touchY, maxY)
    }

    override fun onDraw(canvas: Canvas?) {
        // EDIT draws only the live path and no image; MOVE and FIXED let ImageView draw the
        // cropped bitmap.
        when (canvasType) {
            CanvasType.MOVE -> super.onDraw(canvas)
            CanvasType.EDIT -> canvas?.drawPath(path, paint)
            CanvasType.FIXED -> super.onDraw(canvas)
        }
    }

    /**
     * FIXED consumes every event. EDIT returns false for points outside the bounds, so they are
     * not added to the path, and hasEdits is set only by a point inside them.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (canvasType == CanvasType.FIXED) {
            super.onTouchEvent(event)
            return true
        }
        val touchX = event.x
        val touchY = event.y
        if (canvasType == CanvasType.EDIT) {
            Timber.d("x:" + touchX)
            Timber.d("y:" + touchY)
            // An unconsumed ACTION_DOWN means the rest of that gesture is not delivered; a skipped
            // MOVE point leaves a straight segment from the last inside point to the next one.
            if (!isInsideBounds(touchX, touchY)) return false
            hasEdits = true

            // update bounds
            calculateBounds(touchX, touchY)
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // painting start
                    path.moveTo(touchX, touchY)
                    invalidate()
                }
                MotionEvent.ACTION_UP -> {
                    path.lineTo(touchX, touchY)
                    invalidate()
                }
                MotionEvent.ACTION_MOVE -> {
                    path.lineTo(touchX, touchY)
                    invalidate()
                }
            }
            return true
        } else if (canvasType == CanvasType.MOVE) {
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    // A position set only through layout() does not survive the parent's next
                    // layout pass, so on release it is written into margins.
                    val params = FrameLayout.LayoutParams(
                        width,
                        height
                    )
                    params.setMargins(left, top, 0, 0)
                    layoutParams = params
                    EventBus.getDefault().post(ModeView(ModeView.TouchState.RELEASED, this))
                }
                MotionEvent.ACTION_MOVE -> {
                    // Raw coordinates are screen-based and do not shift as the view moves, e.g.
                    // left 100, lastRawX 300, rawX 320 gives x 120.
                    val x = left + (event.rawX.toInt() - lastRawX)
                    val y = top + (event.rawY.toInt() - lastRawY)
                    layout(x, y, x + width, y + height)
                    EventBus.getDefault().post(ModeView(ModeView.TouchState.DRAGGING, this))
                }
            }
            lastRawX = event.rawX.toInt()
            lastRawY = event.rawY.toInt()
            super.onTouchEvent(event)
            return true
        }
        return false
    }

    /**
     * Also changes the margin in isInsideBounds and the crop padding in toMoveView.
     */
    fun setThickness(thickness: Int) {
        sw = thickness.toFloat()
        paint.strokeWidth = sw
    }

    companion object Factory {
        fun create(context: Context, type: CanvasType): GraffitiView {
            return GraffitiView(context, type)
        }
    }
}
