/*
 * Empty saved-photo dialog button handler; the dialog just closes.
 */
package jp.altarex.android.andpadchat.ui.activities.photo

import android.content.DialogInterface

internal object SavedDismissListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {

    }
}
