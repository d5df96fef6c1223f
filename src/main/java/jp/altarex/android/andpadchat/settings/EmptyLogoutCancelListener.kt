/*
 * Shared no-op listener for the logout dialog's cancel button.
 */
package jp.altarex.android.andpadchat.settings

import android.content.DialogInterface

object EmptyLogoutCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
