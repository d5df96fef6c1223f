/*
 * A stateless click listener that ignores clicks, so a button only closes its dialog.
 */
package jp.altarex.android.andpadchat.editdialog

import android.content.DialogInterface

/**
 * 何もしない
 */
internal object NoopClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {}
}
