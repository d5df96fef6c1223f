/*
 * Shows a date picker that starts on today's date and reports the chosen date to a listener found
 * when the fragment attaches. The factory stores a tag in the arguments and sets the target
 * fragment. onCreateDialog copies the tag onto the DatePicker, where the listener can read it from
 * the view passed to onDateSet.
 */
package jp.altarex.android.andpadchat.ui.views.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import java.util.Calendar
import jp.altarex.android.andpadchat.libs.extensions.findListener

class DatePickerDialogFragment : DialogFragment() {

    private var dateSetListener: DatePickerDialog.OnDateSetListener? = null

    companion object Factory {
        fun newInstance(tag: String, targetFragment: Fragment): DatePickerDialogFragment {
            val fragment = DatePickerDialogFragment()
            val bundle = Bundle()
            bundle.putString("tag", tag)
            fragment.arguments = bundle
            fragment.setTargetFragment(targetFragment, 0);
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH counts from zero, which is also what DatePickerDialog expects.
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val dialog = DatePickerDialog(requireContext(), dateSetListener, year, month, day)
        val picker = dialog.datePicker
        // requireArguments throws if the fragment was made without the factory.
        picker.tag = requireArguments().getString("tag")
        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        dateSetListener = findListener()
    }

    override fun onDetach() {
        super.onDetach()
        dateSetListener = null
    }
}
