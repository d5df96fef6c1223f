/*
 * Holds the data-bound state of a drawing toolbar and turns button taps, slider changes and color
 * picks into calls on a DoodleCanvas. Five tool flags (select, drag, erase, fill, line) each pair
 * with one controller call, which applyActiveMode reapplies; each tool handler sets one flag and
 * clears the rest. With the panel shown, a handler restarts the canvas stroke, finishing any open
 * one first, and registers a listener whose onDone repeats that sequence and unregisters itself.
 * In scroll mode only the mode call and thickness are applied, and each bindable setter notifies
 * its BR field so bound views update.
 */
package com.example.rakugaki

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import timber.log.Timber

class ToolViewModel(
    private var titleProvider: TitleProvider?,
    private var toolController: DoodleCanvas?
) : BaseObservable() {
    @get:Bindable
    var title: String? =
        null
        set(title) {
            field = title
            notifyPropertyChanged(BR.title)
        }

    /**
     * Showing the panel turns snap mode on; hiding it turns snap off only while scroll mode is on,
     * and otherwise snap keeps its value.
     */
    @get:Bindable
    var isShowPanel = false
        set(showPanel) {
            field = showPanel
            if (showPanel) {
                isSnapMode = true
            } else if (isScrollMode) {
                isSnapMode = false
            }
            notifyPropertyChanged(BR.showPanel)
        }

    @get:Bindable
    var isSelectMode = false
        set(selectMode) {
            field = selectMode
            notifyPropertyChanged(BR.selectMode)
        }

    @get:Bindable
    var isDragMode = false
        set(dragMode) {
            field = dragMode
            notifyPropertyChanged(BR.dragMode)
        }

    @get:Bindable
    var isEraseMode = false
        set(eraseMode) {
            field = eraseMode
            notifyPropertyChanged(BR.eraseMode)
        }

    @get:Bindable
    var isLineMode = false
        set(lineMode) {
            field = lineMode
            notifyPropertyChanged(BR.lineMode)
        }

    @get:Bindable
    var isFillMode = false
        set(fillMode) {
            field = fillMode
            notifyPropertyChanged(BR.fillMode)
        }

    // Behavior mode
    @get:Bindable
    var isScrollMode = false
        set(scrollMode) {
            // Mirrors the isShowPanel rule: entering scroll mode forces snap on, and leaving it
            // clears snap only while the panel is shown.
            field = scrollMode
            if (scrollMode) {
                isSnapMode = true
            } else if (isShowPanel) {
                isSnapMode = false
            }
            notifyPropertyChanged(BR.scrollMode)
        }

    @get:Bindable
    var isSnapMode = false
        set(snapMode) {
            field = snapMode
            notifyPropertyChanged(BR.snapMode)
        }

    /**
     * Holds View visibility constants; the initial 0 equals View.VISIBLE.
     */
    @get:Bindable
    var visibility = 0
        set(visibility) {
            field = visibility
            notifyPropertyChanged(BR.visibility)
        }

    @get:Bindable
    var isRedoEnabled = false
        set(redoEnabled) {
            field = redoEnabled
            notifyPropertyChanged(BR.redoEnabled)
        }

    private var visibilityListener: VisibilityListener? = null

    /**
     * The initial slider value of 15 gives a starting strokeWidth of 25.
     */
    private var sliderProgress = 15

    // stroke width follows the slider with a fixed offset
    var strokeWidth = sliderProgress + 10
        private set

    @get:Bindable
    var isBusy = false
        set(busy) {
            field = busy
            notifyPropertyChanged(BR.busy)
        }

    /**
     * Sets isLineMode and calls suspend. With the panel shown, an open stroke is finished before a
     * new one starts; in scroll mode only suspend and the thickness are applied; with neither mode
     * set, only the flags change. A missing or inactive controller makes the handler do nothing.
     */
    fun onClickLineTool(view: View) {
        val c = toolController ?: return
        if (!c.isActive) {
            return
        }
        this.isLineMode = true
        this.isEraseMode = false
        this.isFillMode = false
        this.isSelectMode = false
        this.isDragMode = false
        if (isShowPanel) {
            // Registered before finishStroke is called; onDone repeats the restart with the
            // current strokeWidth and then unregisters itself.
            c.setListener(object : DoodleCanvas.DoodleListener {
                override fun onDone() {
                    c.startStroke()
                    c.suspend()
                    c.setThickness(strokeWidth)
                    c.setListener(null)
                }
            })
            // With no open stroke there is nothing to finish, so the new stroke starts at once.
            if (c.hasNoStroke()) {
                c.startStroke()
                c.suspend()
                c.setThickness(strokeWidth)
            } else {
                c.finishStroke()
                c.startStroke()
                c.suspend()
                c.setThickness(strokeWidth)
            }
        } else if (isScrollMode) {
            c.suspend()
            c.setThickness(strokeWidth)
        }
    }

    /**
     * Sets isEraseMode and calls resume, the pairing applyActiveMode uses for that flag; the panel
     * and scroll branches follow onClickLineTool.
     */
    fun onClickFillTool(view: View) {
        val c = toolController ?: return
        if (!c.isActive) {
            return
        }
        isEraseMode = true
        isSelectMode = false
        isDragMode = false
        isFillMode = false
        isLineMode = false
        if (isShowPanel) {
            c.setListener(object : DoodleCanvas.DoodleListener {
                override fun onDone() {
                    c.startStroke()
                    c.resume()
                    c.setThickness(strokeWidth)
                    c.setListener(null)
                }
            })
            if (c.hasNoStroke()) {
                c.startStroke()
                c.resume()
                c.setThickness(strokeWidth)
            } else {
                c.finishStroke()
                c.startStroke()
                c.resume()
                c.setThickness(strokeWidth)
            }
        } else if (isScrollMode) {
            c.resume()
            c.setThickness(strokeWidth)
        }
    }

    /**
     * Switches to scroll mode with select active, then calls fixAll and startText on the canvas.
     */
    fun onClickUndo(view: View) {
        val c = toolController ?: return
        if (!c.isActive) {
            return
        }
        enableScrollMode()
        c.fixAll()
        c.startText()
    }

    /**
     * Toggles isShowPanel to choose the visibility, then forces it back to true, so the stroke
     * restart below always runs. From hidden: it becomes true, the panel goes GONE and
     * onPanelHidden fires. From shown without scroll mode: it becomes false, so VISIBLE and
     * onPanelShown, and is then set to true again.
     */
    fun onClickPanelToggle(view: View) {
        val objects = toolController ?: return
        if (!objects.isActive) {
            return
        }
        isShowPanel = !isShowPanel // UI state changed to opposite mode
        if (!isShowPanel && !isScrollMode) {
            visibility = View.VISIBLE
            visibilityListener?.onPanelShown()
        } else {
            visibility = View.GONE
            visibilityListener?.onPanelHidden()
        }
        isSelectMode = true
        isDragMode = false
        isEraseMode = false
        isFillMode = false
        isLineMode = false
        isShowPanel = true
        objects.setListener(object : DoodleCanvas.DoodleListener {
            override fun onDone() {
                objects.startStroke()
                objects.stopEditing()
                objects.setThickness(strokeWidth)
                objects.setListener(null)
            }
        })
        if (objects.hasNoStroke()) {
            objects.startStroke()
            objects.stopEditing()
            objects.setThickness(strokeWidth)
        } else {
            objects.finishStroke()
            objects.startStroke()
            objects.stopEditing()
            objects.setThickness(strokeWidth)
        }
    }

    /**
     * Sets isSelectMode and calls stopEditing, matching applyActiveMode's select branch; otherwise
     * it follows onClickLineTool.
     */
    fun onClickEraseTool(view: View) {
        val objects = toolController ?: return
        if (!objects.isActive) {
            return
        }
        isSelectMode = true
        isDragMode = false
        isEraseMode = false
        isFillMode = false
        isLineMode = false
        if (isShowPanel) {
            objects.setListener(object : DoodleCanvas.DoodleListener {
                override fun onDone() {
                    objects.startStroke()
                    objects.stopEditing()
                    objects.setThickness(strokeWidth)
                    objects.setListener(null)
                }
            })
            if (objects.hasNoStroke()) {
                objects.startStroke()
                objects.stopEditing()
                objects.setThickness(strokeWidth)
            } else {
                objects.finishStroke()
                objects.startStroke()
                objects.stopEditing()
                objects.setThickness(strokeWidth)
            }
        } else if (isScrollMode) {
            objects.stopEditing()
            objects.setThickness(strokeWidth)
        }
    }

    /**
     * Unlike the tool handlers, this runs without an isActive check. An open stroke is finished
     * first, otherwise open text, each with the callback registered; with neither, rewind2 runs at
     * once and the tool flags are left as they are.
     */
    fun onClickRewind(view: View) {
        Timber.d("onClickRewind")
        val objects = toolController ?: return
        val callback: DoodleCanvas.DoodleListener = object : DoodleCanvas.DoodleListener {
            // Clears the listener, calls rewind2 and resets all five tool flags, leaving no tool
            // selected.
            override fun onDone() {
                Timber.d("callback canSave()")
                objects.setListener(null)
                objects.rewind2()

                isLineMode = false
                isDragMode = false
                isEraseMode = false
                isFillMode = false
                isSelectMode = false
            }
        }
        if (!objects.hasNoStroke()) {
            objects.setListener(callback)
            objects.finishStroke()
        } else if (!objects.hasNoText()) {
            objects.setListener(callback)
            objects.finishText()
        } else {
            objects.rewind2()
        }
    }

    /**
     * Sets isFillMode and calls clearEditing; otherwise it follows onClickLineTool.
     */
    fun onClickPenTool(view: View) {
        val objects = toolController ?: return
        if (!objects.isActive) {
            return
        }
        isFillMode = true
        isEraseMode = false
        isSelectMode = false
        isDragMode = false
        isLineMode = false
        if (isShowPanel) {
            objects.setListener(object : DoodleCanvas.DoodleListener {
                override fun onDone() {
                    objects.startStroke()
                    objects.clearEditing()
                    objects.setThickness(strokeWidth)
                    objects.setListener(null)
                }
            })
            if (objects.hasNoStroke()) {
                objects.startStroke()
                objects.clearEditing()
                objects.setThickness(strokeWidth)
            } else {
                objects.finishStroke()
                objects.startStroke()
                objects.clearEditing()
                objects.setThickness(strokeWidth)
            }
        } else if (isScrollMode) {
            objects.clearEditing()
            objects.setThickness(strokeWidth)
        }
    }

    /**
     * Sets isDragMode and calls confirm; otherwise it follows onClickLineTool.
     */
    fun onClickTextTool(view: View) {
        val objects = toolController ?: return
        if (!objects.isActive) {
            return
        }
        isSelectMode = false
        isDragMode = true
        isEraseMode = false
        isFillMode = false
        isLineMode = false
        if (isShowPanel) {
            objects.setListener(object : DoodleCanvas.DoodleListener {
                override fun onDone() {
                    objects.startStroke()
                    objects.confirm()
                    objects.setThickness(strokeWidth)
                    objects.setListener(null)
                }
            })
            if (objects.hasNoStroke()) {
                objects.startStroke()
                objects.confirm()
                objects.setThickness(strokeWidth)
            } else {
                objects.finishStroke()
                objects.startStroke()
                objects.confirm()
                objects.setThickness(strokeWidth)
            }
        } else if (isScrollMode) {
            objects.confirm()
            objects.setThickness(strokeWidth)
        }
    }

    /**
     * Reapplies the current mode and strokeWidth without changing any flag, and is also called
     * from setSliderProgress. In scroll mode only the mode call is made, without setThickness;
     * with neither panel nor scroll mode, nothing happens.
     */
    fun onClickCommit() {
        val c = toolController ?: return
        if (!c.isActive) {
            return
        }
        if (isShowPanel) {
            c.setListener(object : DoodleCanvas.DoodleListener {
                override fun onDone() {
                    c.startStroke()
                    applyActiveMode(c)
                    c.setThickness(strokeWidth)
                    c.setListener(null)
                }
            })
            if (c.hasNoStroke()) {
                c.startStroke()
                applyActiveMode(c)
                c.setThickness(strokeWidth)
            } else {
                // The result of finishStroke picks the path: true leaves the restart to the
                // listener's onDone, while false restarts here with an extra clearEditing before
                // the mode call.
                if (c.finishStroke()) {
                    // do nothing; callback will restart the stroke
                } else {
                    c.startStroke()
                    c.clearEditing()
                    applyActiveMode(c)
                    c.setThickness(strokeWidth)
                }
            }
        } else if (isScrollMode) {
            applyActiveMode(c)
        }
    }

    /**
     * Colors are compared as resolved ints in this order, so if two resources share a value the
     * earlier branch wins, and a color matching none changes nothing. There is no isActive check
     * and no stroke restart here.
     */
    fun onColorSelected(color: Int, context: Context) {
        if (color == ContextCompat.getColor(context, ColorRes.defaultColor)) {
            isSelectMode = true
            isDragMode = false
            isEraseMode = false
            isFillMode = false
            isLineMode = false
            toolController?.stopEditing()
        } else if (color == ContextCompat.getColor(context, ColorRes.highlight)) {
            isSelectMode = false
            isDragMode = true
            isEraseMode = false
            isFillMode = false
            isLineMode = false
            toolController?.stopEditing()
        } else if (color == ContextCompat.getColor(context, ColorRes.secondary)) {
            isSelectMode = false
            isDragMode = false
            isEraseMode = true
            isFillMode = false
            isLineMode = false
            toolController?.resume()
        } else if (color == ContextCompat.getColor(context, ColorRes.primary)) {
            isSelectMode = false
            isDragMode = false
            isEraseMode = false
            isFillMode = false
            isLineMode = true
            toolController?.suspend()
        } else if (color == ContextCompat.getColor(context, ColorRes.tertiary)) {
            isSelectMode = false
            isDragMode = false
            isEraseMode = false
            isFillMode = true
            isLineMode = false
            toolController?.clearEditing()
        }
    }

    /**
     * Checked in the order fill, erase, select, line, drag, so if several flags are true only the
     * first is applied; with none true, no call is made.
     */
    fun applyActiveMode(objects: DoodleCanvas) {
        if (isFillMode) {
            objects.clearEditing()
        } else if (isEraseMode) {
            objects.resume()
        } else if (isSelectMode) {
            objects.stopEditing()
        } else if (isLineMode) {
            objects.suspend()
        } else if (isDragMode) {
            objects.confirm()
        }
    }

    /**
     * isSnapMode changes only through the setters, e.g. with panel and scroll both on, hiding the
     * panel first clears snap because scroll is still on; with scroll off beforehand, snap keeps
     * its old value.
     */
    fun resetAll() {
        isSelectMode = false
        isDragMode = false
        isEraseMode = false
        isFillMode = false
        isLineMode = false
        isShowPanel = false
        isScrollMode = false
        visibility = View.VISIBLE
    }

    /**
     * Runs after the property initializers above; title stays null when no TitleProvider was
     * given.
     */
    init {
        title = this.titleProvider?.title
    }

    interface VisibilityListener {
        fun onPanelShown()
        fun onPanelHidden()
    }

    fun setVisibilityListener(listener: VisibilityListener?) {
        visibilityListener = listener
    }

    /**
     * Written as explicit accessors because the backing field is private; strokeWidth is derived
     * from it but is not bindable itself.
     */
    @Bindable
    fun getSliderProgress(): Int {
        return sliderProgress
    }

    /**
     * Updates the derived width, e.g. progress 40 gives strokeWidth 50, notifies the binding, then
     * calls onClickCommit, which passes the new width to the canvas only when the panel is shown.
     */
    fun setSliderProgress(sliderProgress: Int) {
        this.sliderProgress = sliderProgress
        strokeWidth = sliderProgress + 10
        notifyPropertyChanged(BR.sliderProgress)
        onClickCommit()
    }

    /**
     * isScrollMode is set just before the test, so the condition is always false here and the
     * panel is always set GONE with onPanelHidden; the tool flags switch to select, but no canvas
     * call is made.
     */
    fun enableScrollMode() {
        val c = toolController ?: return
        if (!c.isActive) {
            return
        }
        isScrollMode = true
        if (!isShowPanel && !isScrollMode) {
            visibility = View.VISIBLE
            visibilityListener?.onPanelShown()
        } else {
            visibility = View.GONE
            visibilityListener?.onPanelHidden()
        }
        isSelectMode = true
        isDragMode = false
        isEraseMode = false
        isFillMode = false
        isLineMode = false
    }

}
