/*
 * Shared no-op listener for the cache-clear dialog's cancel button.
 */
package jp.altarex.android.andpadchat.settings

import android.content.DialogInterface

object EmptyCacheCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
