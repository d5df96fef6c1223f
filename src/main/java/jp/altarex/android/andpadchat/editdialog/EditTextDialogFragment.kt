/*
 * Shows a borderless dialog for editing one text value and reports the result to a Listener.
 * newInstance stores the EditTextType and an optional default in the arguments. onCreate reads
 * them back, and onCreateDialog uses them to fill the title, hint and text fields that the layout
 * gets through setViewModel(this). Confirm rejects empty input with an alert; otherwise it passes
 * the text to the listener and dismisses. Cancel notifies the listener and dismisses, and
 * setListener must be called first because both handlers dereference the listener with !!.
 */
package jp.altarex.android.andpadchat.editdialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.TextInputBinding
import jp.altarex.android.andpadchat.ui.views.dialog.BaseDialogFragment

class EditTextDialogFragment : BaseDialogFragment() {
    private var listener: Listener? = null
    val title = ObservableField<String>()
    val hint = ObservableField<String>()
    val text = ObservableField<String>()
    /**
     * Set in onCreate, which runs before onCreateDialog, so onCreateDialog can read it when
     * building the title and hint.
     */
    private lateinit var type: EditTextType
    private var defaultText: String? = null
    private lateinit var binding: TextInputBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
        )

        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_edit_text, null, false)
        binding.setViewModel(this)
        dialog.setContentView(binding.root)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // For CHATNAME the title is that type's displayString followed by the "の変更" suffix.
        title.set(type.displayString + "の変更")
        hint.set(type.hintString)
        // A null default leaves text untouched instead of setting it to null.
        defaultText?.let { text.set(it) }
        return dialog
    }

    fun onCancelClicked() {
        listener!!.onCancel()
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the "type" argument is missing, so the fragment has to be created
        // through newInstance.
        type = arguments?.getSerializable("type") as EditTextType
        defaultText = arguments?.getString("default_text")
    }

    fun onConfirmClicked() {
        // A null field is treated as "", so null and empty input both show the alert;
        // whitespace-only text is not empty here and is confirmed.
        val text = text.get() ?: ""

        if (text == "") {
            // With no attached activity the alert is skipped and the dialog stays open.
            val activity = activity ?: return
            val builder = AlertDialog.Builder(activity)
            builder.setTitle("変更内容を入力してください。")
            builder.setPositiveButton("閉じる", NoopClickListener)
            builder.show()
        } else {
            listener!!.onConfirm(text)
            dismiss()
        }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    interface Listener {
        fun onConfirm(text: String)

        fun onCancel()
    }

    enum class EditTextType {
        /**
         * Both getters use when as an expression, so adding a constant will not compile until each
         * getter has a branch for it.
         */
        CHATNAME;

        val displayString: String
            get() = when (this) {
                CHATNAME -> "チャット名"
            }

        val hintString: String
            get() = when (this) {
                CHATNAME -> "チャット名"
            }
    }

    companion object Factory {

        fun newInstance(type: EditTextType, default: String?): EditTextDialogFragment {
            return EditTextDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("type", type)
                    // A null default is stored as null, and onCreate reads it back as null.
                    putString("default_text", default)
                }
            }
        }
    }
}
