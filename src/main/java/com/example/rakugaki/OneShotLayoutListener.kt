/*
 * On the next layout pass it forwards to the canvas listener's onDone, then unregisters itself
 * from the given observer so it fires once.
 */
package com.example.rakugaki

import android.view.ViewTreeObserver
import android.widget.FrameLayout

class OneShotLayoutListener internal constructor(private val observer: ViewTreeObserver,
                                                 private val canvas: DoodleCanvas,
                                                 layout: FrameLayout) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        canvas.listener?.onDone()
        observer.removeOnGlobalLayoutListener(this)
    }
}
