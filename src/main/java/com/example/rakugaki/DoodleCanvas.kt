/*
 * Keeps freehand strokes and text boxes as child views of a FrameLayout, with at most one stroke
 * and one text box being edited at a time. The start methods replace any current editing view with
 * a new EDIT-mode view added to the container. The finish methods convert that view into a placed
 * view, record it in views, and call listener.onDone once the new view has been laid out. views is
 * the shared list of placed overlays that the mode, removal, undo and save methods walk over. save
 * draws every placed view onto a capture of an image, then removes them all.
 */
package com.example.rakugaki

import android.content.Context
import android.graphics.Canvas
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import logging.debug.DebugLog

/**
 * container may be null; methods that add or remove child views then return early, or return false
 * or null.
 */
class DoodleCanvas(private val container: FrameLayout?) {

    /**
     * The stroke being drawn; startStroke adds it to the container but not to views.
     */
    private var strokeView: GraffitiView? = null
    /**
     * The text box being edited; selectView can set this to a view that is also in views, which
     * finishText checks for.
     */
    var textBox: TextBoxView? = null
        private set

    /**
     * startStroke and startText do nothing while this is false.
     */
    var isActive: Boolean = false

    var listener: DoodleListener? = null
        private set

    fun setListener(listener: DoodleListener?) {
        this.listener = listener
    }

    /**
     * Placed overlays in the order they were added; order matters because clearSelection takes the
     * first text box and rewind2 the last stroke.
     */
    val views: ObservableList<View> = ObservableArrayList<View>()

    interface DoodleListener {
        fun onDone()
    }


    //region builder

    companion object {
        fun create(frame: FrameLayout): DoodleCanvas {
            val doodleCanvas = DoodleCanvas(frame)

            return doodleCanvas
        }
    }

    //endregion


    //region stroke

    fun startStroke(): DoodleCanvas {
        // Returns this unchanged when inactive or without a container or context, so chained calls
        // still work.
        if (!isActive) return this
        val frame = container ?: return this
        val context = frame.context ?: return this

        // Any stroke still in progress is dropped unsaved, keeping a single editing stroke.
        strokeView?.let { frame.removeView(it) }
        strokeView = null

        strokeView = GraffitiView.create(context, CanvasType.EDIT)
        // Bounds are passed as the x range, then the y range: a frame at x=0 of width 1080 and
        // y=200 of height 1600 gives 0, 1080, 200, 1800.
        strokeView?.setBounds(frame.x, frame.x + frame.width, frame.y, frame.y + frame.height)
        frame.addView(strokeView)

        return this
    }


    fun finishStroke(): Boolean {
        val frame = container ?: return false

        // A non-null result from toMoveView replaces the editing stroke with that view.
        strokeView?.toMoveView(frame)?.let {
            val target = strokeView ?: throw TypeCastException("null cannot be cast to non-null type android.view.View")
            frame.removeView(target)
            views.remove(target)
            strokeView = null

            views.add(it)
            val observer = it.viewTreeObserver
            // onDone waits for the next global layout so the new view is measured first; the
            // listener removes itself so it fires only once.
            observer?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    listener?.onDone()
                    observer?.removeOnGlobalLayoutListener(this)
                }
            })

            return true
        }

        // When conversion yields null the stroke is discarded and onDone runs at once; a stroke
        // must be in progress, or this throws.
        val target = strokeView ?: throw TypeCastException("null cannot be cast to non-null type android.view.View")
        frame.removeView(target)
        views.remove(target)
        strokeView = null
        listener?.onDone()

        return true
    }


    fun hasNoStroke(): Boolean {
        return strokeView == null
    }

    //endregion stroke


    //region text

    fun startText(): DoodleCanvas {
        if (!isActive) return this
        val frame = container ?: return this
        val context = frame.context ?: return this

        textBox?.let { frame.removeView(it) }
        textBox = null

        // The new box starts empty in the default colour, with the frame width passed in.
        textBox = TextBoxView.create(context, CanvasType.EDIT, "", ContextCompat.getColor(context, ColorRes.defaultColor), frame.width)
        val params = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        params.gravity = Gravity.CENTER_HORIZONTAL
        frame.addView(textBox, params)

        // show keyboard
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE)
                ?: throw TypeCastException("null cannot be cast to non-null type android.view.inputmethod.InputMethodManager")
        (inputMethodManager as InputMethodManager).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS)
        // Focus is taken after the keyboard request so typed input goes to this box.
        textBox?.requestFocus()

        return this
    }


    fun finishText() {
        val frame = container ?: return
        textBox?.let {

            // A box already in views, such as one restored by selectView, is not converted again.
            if (views.contains(it)) {
                listener?.onDone()
            } else {
                // If toEditText returns null, nothing is added and no onDone is sent, because no
                // layout listener is registered.
                val editText = it.toEditText(frame)
                editText?.let { views.add(it) }
                frame.removeView(it)

                val observer = editText?.viewTreeObserver
                observer?.addOnGlobalLayoutListener(OneShotLayoutListener(observer, this, frame))
            }

            // Editing ends on both branches, so hasNoText becomes true.
            textBox = null
        }
    }


    fun hasNoText(): Boolean {
        return textBox == null
    }

    //endregion


    //region views
    fun moveAll() {
        // Only text boxes also get startMoving after switching to MOVE.
        views.forEach {
            if (it is GraffitiView)
                it.canvasType = CanvasType.MOVE
            if (it is TextBoxView) {
                it.canvasType = CanvasType.MOVE
                it.startMoving()
            }
        }
    }

    /**
     * Text boxes keep whatever mode they already had.
     */
    fun fixStrokes() {
        views.forEach {
            if (it is GraffitiView)
                it.canvasType = CanvasType.FIXED
        }
    }

    fun fixAll() {
        views.forEach {
            if (it is GraffitiView)
                it.canvasType = CanvasType.FIXED
            if (it is TextBoxView)
                it.canvasType = CanvasType.FIXED
        }
    }

    // drops the stroke being edited, or else the first text
    fun clearSelection() {
        val frame = container ?: return

        // With an empty views list nothing is removed, but both editing references are still
        // cleared below.
        if (views.isNotEmpty()) {
            val selectedView: View? = when {
                // A stroke in progress is picked itself; for text, the oldest text box in views.
                hasNoStroke().not() -> strokeView
                hasNoText().not() && views.filterIsInstance<TextBoxView>().isNotEmpty() -> views.filterIsInstance<TextBoxView>()[0]
                else -> null
            }
            selectedView?.let {
                views.remove(it)
                frame.removeView(it)
            }
        }

        // Cleared even when nothing was selected, so no view stays marked as being edited.
        strokeView = null
        textBox = null
    }

    fun removeView(view: View) {
        val frame = container ?: return

        // The view is removed only while views is non-empty, and both editing references are
        // always cleared.
        if (!views.isEmpty()) {
            frame.removeView(view)
            views.remove(view)
        }

        strokeView = null
        textBox = null
    }

    /**
     * The view is removed from the list and the container; only a text box is added back and
     * becomes textBox, so a stroke passed here is simply removed.
     */
    fun selectView(view: View) {
        val frame = container ?: return
        if (views.contains(view)) {
            val index = views.indexOf(view)
            val removedView = views[index]
            views.remove(removedView)
            frame.removeView(removedView)

            when (removedView) {
                is TextBoxView -> {
                    textBox = removedView
                    // Adding it back places it last in views and on top in the container.
                    views.add(removedView)
                    frame.addView(removedView)
                }
            }
        }
    }


    //endregion


    //region control

    fun suspend(): DoodleCanvas {
        // This and the following control methods only affect the views being edited, and do
        // nothing when neither a stroke nor a text box is in progress.
        strokeView?.applyPrimaryColor()
        textBox?.deactivate()

        return this
    }


    fun resume(): DoodleCanvas {
        strokeView?.applySecondaryColor()
        textBox?.activate()

        return this
    }


    fun confirm(): DoodleCanvas {
        strokeView?.applyHighlightColor()
        textBox?.confirm()

        return this
    }


    fun clearEditing(): DoodleCanvas {
        strokeView?.applyTertiaryColor()
        textBox?.clearText()

        return this
    }


    fun stopEditing(): DoodleCanvas {
        strokeView?.applyDefaultColor()
        textBox?.finishEditing()

        return this
    }


    fun setThickness(stroke: Int): DoodleCanvas {
        // Only the stroke being drawn changes thickness; placed strokes keep theirs.
        strokeView?.setThickness(stroke)

        return this
    }


    // removes the most recent stroke
    fun rewind2() {
        DebugLog.log("rewind()")

        val frame = container ?: return

        if (!views.isEmpty()) {
            // Nothing is removed if views holds only text boxes.
            val view = views.filterIsInstance<GraffitiView>().lastOrNull()
            if (view is GraffitiView) {
                frame.removeView(view)
                views.remove(view)
            }
        }

        // Editing references are cleared even when no stroke was removed.
        strokeView = null
        textBox = null
    }

    fun save(original: ImageView, type: ImageFileType): String? {
        val frame = container ?: return null
        // The base image is captured at its current size; if that fails, null is returned and
        // views is left untouched.
        val bitmap = BitmapUtils.captureView(original, original.width, original.height)

        bitmap?.let {
            val canvas = Canvas(bitmap)
            // Only listed views are drawn, so a stroke or text box still being edited and not in
            // views is left out.
            views.forEach { view ->
                val sub = BitmapUtils.captureView(view, view.width, view.height)
                sub?.let {
                    // Each overlay is offset from the image's own position: a view with left 150
                    // over an image with left 50 is drawn at x=100.
                    canvas.drawBitmap(sub, (view.left - original.left).toFloat(), (view.top - original.top).toFloat(), null)
                }
            }

            val filename = BitmapUtils.saveBitmap(original.context, bitmap, type)
            // After saving, every overlay is removed and the list emptied, which ends the doodle.
            views.forEach { frame.removeView(it) }
            views.clear()
            return filename
        }

        return null

    }

    fun ignore(text: String) {

    }

    //endregion


}
