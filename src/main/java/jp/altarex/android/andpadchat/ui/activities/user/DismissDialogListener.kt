/*
 * Provides a shared click listener that does nothing, so pressing a dialog button just closes the
 * dialog.
 */
package jp.altarex.android.andpadchat.ui.activities.user

import android.content.DialogInterface

/**
 * Dismiss DialogListener
 */
internal object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {}
}
