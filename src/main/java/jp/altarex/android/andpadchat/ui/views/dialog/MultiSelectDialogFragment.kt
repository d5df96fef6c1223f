/*
 * Shows a list of selectable items in a data-bound layout and reports the outcome to a callback.
 * newInstance packs the type, title, items and preselected items into the arguments, and onCreate
 * reads them back. onCreateDialog injects dependencies, sets the title and fills the adapter,
 * binding the fragment itself as the layout's view model. confirm passes the adapter's selection
 * to the callback and cancel reports cancellation; both then close the dialog.
 */
package jp.altarex.android.andpadchat.ui.views.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.api.ChatRepository
import jp.altarex.android.andpadchat.binding.ButtonListBinding
import jp.altarex.android.andpadchat.libs.utils.UserPreferences
import jp.altarex.android.andpadchat.ui.views.dialog.adapter.MultiItem
import jp.altarex.android.andpadchat.ui.views.dialog.adapter.MultiSelectAdapter

class MultiSelectDialogFragment : BaseDialogFragment() {

    /**
     * Only Report exists, so the when in onCreateDialog has one branch, and any new type needs its
     * own branch there.
     */
    enum class Type {
        Report,
    }

    private var callback: MultiSelectCallback? = null
    private var adapter: MultiSelectAdapter? = null

    private var items: ArrayList<MultiItem> = arrayListOf()
    /**
     * These rows are preselected when the dialog opens and are handed to the adapter as its
     * selected-item list.
     */
    private var selectedItems: ArrayList<MultiItem> = arrayListOf()
    private var title: String? = null
    private lateinit var type: Type
    private lateinit var binding: ButtonListBinding
    private val observableTitle = ObservableField<String>()

    @Inject lateinit var userPreferences: UserPreferences
    @Inject lateinit var repository: ChatRepository
    @Inject lateinit var disposables: CompositeDisposable

    private fun configureDialog(dialog: Dialog) {
        // Removing the title must come before setContentView, which is why configureDialog runs
        // before the layout is set.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
        )
    }

    fun getObservableTitle(): ObservableField<String> {
        return observableTitle
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        configureDialog(dialog)

        binding = DataBindingUtil.inflate<ButtonListBinding>(
            LayoutInflater.from(activity),
            R.layout.dialog_multi_select,
            null,
            false
        )

        binding.setViewModel(this)
        dialog.setContentView(binding.root)

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Injection happens here, so the injected fields are unavailable to code earlier in this
        // method.
        getComponent()?.injectMultiSelectDialogFragment(this)
        observableTitle.set(this.title)

        val list: ArrayList<MultiItem> = arrayListOf()

        binding.apply {
            val lm = LinearLayoutManager(activity)
            // stackFromEnd fills the list from the bottom, so a short list sits against the end of
            // the view.
            lm.stackFromEnd = true
            recyclerView.layoutManager = lm
            // The adapter is created with an empty list; the real items are set in the type branch
            // below.
            adapter = MultiSelectAdapter(list).apply {
                this.setSelectedItemList(selectedItems)
            }
            recyclerView.adapter = adapter
            adapter?.notifyDataSetChanged()
        }

        when(this@MultiSelectDialogFragment.type) {
            Type.Report -> {
                adapter?.setItemList(items)
                adapter?.notifyDataSetChanged()
            }
        }

        return dialog
    }

    fun cancel() {
        callback?.onCancelled()
        this.dismiss()
    }

    fun confirm() {
        // This throws if called before onCreateDialog has created the adapter.
        val selected = adapter!!.selectedItems
        callback?.onConfirmed(selected)
        this.dismiss()
    }

    fun setCallback(listener: MultiSelectCallback) {
        callback = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This throws if the fragment was not made with newInstance, since type must be in the
        // arguments.
        type = arguments?.getSerializable("type") as Type
        items = arguments?.getSerializable("items") as ArrayList<MultiItem>
        title = arguments?.getString("title")

        (arguments?.getSerializable("selected_items") as? ArrayList<MultiItem>)?.let { save ->
            selectedItems = save
        }
    }

    interface MultiSelectCallback {
        fun onCancelled()
        fun onConfirmed(items: List<MultiItem>)
    }

    companion object Factory {

        fun newInstance(
            type: Type,
            title: String?,
            items: ArrayList<MultiItem>,
            selectedItems: ArrayList<MultiItem>?
        ): MultiSelectDialogFragment {

            val fragment = MultiSelectDialogFragment()
            val bundle = Bundle().apply {
                putSerializable("type", type)
                putString("title", title)
                putSerializable("items", items)
                // This may be null, in which case onCreate leaves selectedItems empty.
                putSerializable("selected_items", selectedItems)
            }
            fragment.arguments = bundle

            return fragment
        }
    }


}
