/*
 * Stateless helpers called from screens. They cover a platform level check, keyboard dismissal,
 * two AlertDialog builders that show at once, and small string and Boolean conveniences.
 */
package jp.altarex.android.andpadchat.libs.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog

object UiUtils {
    fun isSdkAtLeast(sdkVersionN: Int): Boolean {
        return Build.VERSION.SDK_INT >= sdkVersionN
    }

    fun Boolean.invert(): Boolean {
        return !this
    }

    fun dismissKeyboard(activity: Activity?) {
        // A null activity, or a service that is not an InputMethodManager, leaves imm null and the
        // call does nothing. With no focused view the token passed is null.
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    fun joinQuoted(list: List<String>): String {
        // For ["a", "b"] the result is ["a","b"] with each item quoted, and an empty list gives
        // "[]".
        return "[" + list.map { "\"$it\"" }.joinToString(",") + "]"
    }

    fun showDialog(
            context: Context,
            title: String? = null,
            message: String? = null,
            positiveText: String? = null,
            positiveListener: DialogInterface.OnClickListener? = null,
            negativeText: String? = null,
            cancelable: Boolean = true,
            negativeListener: DialogInterface.OnClickListener? = null
    ) {

        // Every argument is applied even when null. AlertDialog does not show a button whose text
        // is null.
        val dialog = AlertDialog.Builder(context)
        dialog.apply {
            setTitle(title)
            setMessage(message)
            setPositiveButton(
                    positiveText,
                    positiveListener
            )
            setNegativeButton(
                    negativeText,
                    negativeListener
            )
            // With false, neither the back key nor a tap outside closes the dialog, so only a
            // button can.
            setCancelable(cancelable)
        }.show()
    }

    fun showActionDialog(
            activity: Activity,
            items: Array<String>,
            title: String,
            listener: DialogInterface.OnClickListener
    ) {
        val dialog = AlertDialog.Builder(activity)
        dialog.setTitle(title)
        // The listener gets the index of the tapped entry in items, and tapping an entry closes
        // the dialog.
        dialog.setItems(items, listener)
        dialog.show()
    }
}
