/*
 * Dialog listener that does nothing, shared as one instance for confirmAccept's cancel button.
 */
package jp.altarex.android.andpadchat.viewmodel

import android.content.DialogInterface

internal class NoOpClickListenerC : DialogInterface.OnClickListener {
    companion object {
        internal val INSTANCE = NoOpClickListenerC()
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
