/*
 * Empty dialog button handler, so the dialog closes without doing anything else.
 */
package jp.altarex.android.andpadchat.ui.activities.photo

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {

    }
}
