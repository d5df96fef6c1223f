/*
 * Pairs a view with the touch state reported for it.
 */
package com.example.rakugaki

import android.view.View

class ModeView(val event: ModeView.TouchState, val view: View) {

    enum class TouchState {
        TEXTABLE,
        DRAGGING,
        RELEASED
    }
}
