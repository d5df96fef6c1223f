package jp.altarex.android.andpadchat.ui.views.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.content.DialogInterface
import android.os.Bundle
import jp.altarex.android.andpadchat.libs.chat.ChatFilter

class ChoiceDialogFragment : DialogFragment() {

    /**
     * The selection is not saved; a dialog restored after recreation closes (see onCreate).
     */
    private var choice = ChatFilter.ALL
    /**
     * Must be set before the OK button is tapped, or accessing the uninitialized lateinit property
     * throws.
     */
    lateinit var confirmListReloader: ConfirmListener

    interface ConfirmListener {
        fun confirm(choice: ChatFilter)
    }

    /**
     * A dialog restored after its activity was made again (a turn of the device) has no
     * confirmListReloader, so it closes instead of throwing on OK.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            showsDialog = false
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ary = ChatFilter.getDisplayNames()
        val alertDialog = AlertDialog.Builder(activity)
                .setSingleChoiceItems(
                        ary,
                        ChatFilter.values().indexOf(choice),
                        object : DialogInterface.OnClickListener {
                            //リストで選択
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                // Only remembers the choice; the listener is told only when OK is
                                // pressed.
                                choice = ChatFilter.values()[which]
                            }
                        })
                .setPositiveButton("OK", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        //confirmListReloaderに通知
                        confirmListReloader.confirm(choice)
                    }
                })
                .setNegativeButton("キャンセル", null)
                .create()

        return alertDialog
    }
}
