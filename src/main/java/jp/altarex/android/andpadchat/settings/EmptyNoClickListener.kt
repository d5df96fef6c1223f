/*
 * Shared no-op listener for the "no" button of the install prompt.
 */
package jp.altarex.android.andpadchat.settings

import android.content.DialogInterface

object EmptyNoClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
