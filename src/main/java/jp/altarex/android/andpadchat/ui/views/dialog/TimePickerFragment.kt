/*
 * Shows the platform time picker, preset to the current local time and using the device's 12- or
 * 24-hour setting. newInstance stores a caller-chosen tag in the arguments bundle, and
 * onCreateDialog reads it back. On confirm, the tag is handed to the listener with the hour and
 * minute, so one listener can tell several pickers apart. The listener is a plain field and is not
 * restored with the fragment.
 */
package jp.altarex.android.andpadchat.ui.views.dialog

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.format.DateFormat
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import java.util.Calendar
import jp.altarex.android.andpadchat.libs.utils.UiUtils

class TimePickerFragment : DialogFragment(), TimePickerDialog.OnTimeSetListener {

  private var tag: String? = ""

  var listener: TimeSetListener? = null

  /**
   * A dialog restored after its activity was made again (a turn of the device) has no listener,
   * so it closes instead of dropping the time.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (savedInstanceState != null) {
      showsDialog = false
      dismiss()
    }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

    // Default calendar at the current moment, in the default zone; at 14:05 the picker opens at
    // hour 14, minute 5.
    val c = Calendar.getInstance()
    val hour = c.get(Calendar.HOUR_OF_DAY)
    val minute = c.get(Calendar.MINUTE)

    val activity = activity
    if (activity != null) {
      // The soft keyboard is hidden so it does not cover the picker.
      UiUtils.dismissKeyboard(activity)
    }

    val arg = arguments
    // Re-read from arguments on each creation.
    tag = arg?.getString("tag")

    return TimePickerDialog(activity, this, hour, minute,
        DateFormat.is24HourFormat(activity))
  }

  override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
    // hourOfDay is 0 to 23 in both display modes. With no listener set, the chosen time is
    // dropped.
    listener?.onTimeSelected(tag, hourOfDay, minute)
  }

  interface TimeSetListener {
    fun onTimeSelected(t: String?, hour: Int, minute: Int)
  }

  companion object {
    /**
     * The tag goes into the arguments bundle, not a field, so it is kept when the fragment is
     * re-created; a null tag is stored as null.
     */
    fun newInstance(tag: String?): TimePickerFragment {

      val dialogFragment = TimePickerFragment()
      val bundle = Bundle()
      bundle.putString("tag", tag)
      dialogFragment.arguments = bundle
      return dialogFragment
    }
  }
}
