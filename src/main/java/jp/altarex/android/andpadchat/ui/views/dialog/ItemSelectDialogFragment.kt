/*
 * Shows a list of serializable selectable items as a single-choice alert dialog and hands the
 * chosen item back through a listener. newInstance packs the items, title, tag and starting index
 * into the arguments bundle. onCreateDialog reads them back and seeds a SelectableListViewModel
 * that the SingleSelectAdapter is built on. The positive button passes the view model's selected
 * item, the tag and the index to callback, which the caller must set because it is not kept in the
 * bundle.
 */
package jp.altarex.android.andpadchat.ui.views.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.RecyclerTextBinding
import jp.altarex.android.andpadchat.binding2.SelectableItem
import jp.altarex.android.andpadchat.libs.utils.UiUtils
import jp.altarex.android.andpadchat.ui.views.dialog.adapter.SingleSelectAdapter
import jp.altarex.android.andpadchat.viewmodel.SelectableListViewModel
import java.io.Serializable

/**
 * 選択肢ダイアログ
 */
class ItemSelectDialogFragment<T : SelectableItem>: DialogFragment() {

    private lateinit var binding: RecyclerTextBinding

    /**
     * The adapter is given this same instance, and the positive button reads the selection back
     * from it.
     */
    lateinit var viewModel: SelectableListViewModel<T>

    lateinit var adapter: SingleSelectAdapter<T>

    /**
     * Set this after newInstance and before the user confirms; when it is null, the positive
     * button just closes the dialog.
     */
    var callback: ConfirmListener<T>? = null

    /**
     * A dialog restored after its activity was made again (a turn of the device) has no callback,
     * so it closes instead of dropping the choice.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            showsDialog = false
            dismiss()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast is unchecked. A list that was not Serializable was stored as null by
        // newInstance, so items ends up null here.
        val items = arguments?.getSerializable("items") as? List<T>
        val tag = arguments?.getString("tag", "")
        UiUtils.dismissKeyboard(activity)

        viewModel = SelectableListViewModel<T>().apply {
            this.items = items
            // A missing key gives 0, so the first item starts selected when no index was passed.
            this.selectedIndex = arguments?.getInt("selected", 0) ?: 0
        }
        adapter = SingleSelectAdapter(viewModel)

        activity?.run {
            layoutInflater?.let {
                binding = DataBindingUtil.inflate(it, R.layout.dialog_refine, null, false)
                binding.textView.text = arguments?.getString("title", "")
                binding.recyclerView.run {
                    layoutManager = LinearLayoutManager(this@ItemSelectDialogFragment.context)
                    adapter = this@ItemSelectDialogFragment.adapter
                }
                return AlertDialog.Builder(this).run {
                    setView(binding.root)
                    setPositiveButton("完了") { _, _ ->
                        callback?.onConfirm(viewModel.selectedItem, tag, viewModel.selectedIndex)
                    }
                    setNegativeButton("キャンセル", null)
                    create()
                }
            }
        }

        // Reached only when activity or its layoutInflater is null.
        throw IllegalStateException("activity is null")
    }

    interface ConfirmListener<T> {
        fun onConfirm(item: T?, tag: String?, index: Int)
    }

    companion object {
        fun <T : SelectableItem> newInstance(items: List<T>?, title: String?, tag: String?, selected: Int?): ItemSelectDialogFragment<T> {

            return ItemSelectDialogFragment<T>().apply {
                val bundle = Bundle().apply {
                    putSerializable("items", items as? Serializable)
                    putString("title", title)
                    // The tag is stored with putSerializable, yet onCreateDialog still reads it
                    // back with getString as a String.
                    putSerializable("tag", tag)
                    // With no index, the key is left out and onCreateDialog falls back to 0.
                    selected?.let { putInt("selected", it)}
                }
                arguments = bundle
            }
        }
    }
}
