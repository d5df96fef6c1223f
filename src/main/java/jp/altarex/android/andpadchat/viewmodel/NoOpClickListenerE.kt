/*
 * Dialog listener that does nothing, shared as one instance for the resend prompt's cancel button.
 */
package jp.altarex.android.andpadchat.viewmodel

import android.content.DialogInterface

internal class NoOpClickListenerE : DialogInterface.OnClickListener {
    companion object {
        internal val INSTANCE = NoOpClickListenerE()
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
