/*
 * Offers photo sources as a bottom sheet list and reports the tapped one to a PhotoSourceListener
 * that is looked up when the fragment attaches. newInstance stores the optional group flag along
 * with the target fragment. The adapter asks PhotoSource for both the row count and each row's
 * entry using that flag, so group mode shows only the first two sources. A tap turns the adapter
 * position back into a PhotoSource, passes it to the listener, and then dismisses the sheet. The
 * listener is cleared on detach, so a detached sheet holds no reference to it.
 */
package jp.altarex.android.andpadchat.ui.views.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.RecyclerTextBinding
import jp.altarex.android.andpadchat.binding.SelectFolderItemBinding
import jp.altarex.android.andpadchat.libs.extensions.findListener
import android.app.Dialog

class PhotoSourceBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: RecyclerTextBinding

    private var listener: PhotoSourceListener? = null

    /**
     * getBoolean gives false when newInstance got a null flag, so this is null only when arguments
     * is null. Both false and null count as not group.
     */
    private val groupLazy: Boolean? by lazy {
        arguments?.getBoolean(KEY_BUNDLE_ISGROUP)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        activity?.run {
            layoutInflater?.let {
                binding = DataBindingUtil.inflate(it, R.layout.dialog_refine, null, false)
                binding.textView.text = "写真を追加"
                binding.textView.textSize = 14f
                binding.recyclerView.run {
                    layoutManager = LinearLayoutManager(this@PhotoSourceBottomSheet.context)
                    adapter = PhotoSourceAdapter {
                        // The position is mapped with the same flag the rows were bound with; a
                        // position that matches no source gives the listener null.
                        listener?.onSourceSelected(PhotoSource.fromPosition(it, isGroup()))
                        dismiss()
                    }
                }
                // Passes this fragment's theme on to the sheet dialog.
                return BottomSheetDialog(this, this@PhotoSourceBottomSheet.theme).apply {
                    setContentView(binding.root)
                }
            }
        }

        throw IllegalStateException("activity is null")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The lookup is repeated on every attach, so a recreated host supplies a fresh listener.
        listener = findListener<PhotoSourceListener>()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    private fun isGroup(): Boolean? {
        return groupLazy
    }

    /**
     * position must equal the row index, because rows are bound and tapped by adapter position.
     * icon is a drawable resource id handed to ResourcesCompat.getDrawable.
     */
    enum class PhotoSource(val position: Int, val icon: Int, val title: String) {
        TAKE_PHOTO(0, R.drawable.ic_camera_24dp, "写真を撮る"),
        SELECT_ALL_LIBRARY(1,R.drawable.ic_photo_gallery_24dp,"端末内のライブラリから選ぶ"),
        SELECT_ALTAREX_LIBRARY(2,2131165446,"SiteBox内の写真から選ぶ");

        companion object {
            /**
             * Group mode hides SELECT_ALTAREX_LIBRARY. For example, position 2 gives null when
             * isGroup is true and SELECT_ALTAREX_LIBRARY otherwise.
             */
            fun fromPosition(position: Int, isGroup: Boolean?): PhotoSource? {
                return (if (isGroup == true) listOf(
                    TAKE_PHOTO,
                    SELECT_ALL_LIBRARY
                ) else values().toList()).firstOrNull { it.position == position }
            }
            /**
             * This must agree with the list in fromPosition: 2 in group mode and 3 otherwise, so
             * that every row index below the count maps to a source.
             */
            fun getSourceCount(isGroup: Boolean?): Int {
                return if (isGroup == true) 2 else values().size
            }
        }
    }

    interface PhotoSourceListener {
        fun onSourceSelected(source: PhotoSource?)
    }

    /**
     * Declared inner so it can read the fragment's arguments and isGroup().
     */
    inner class PhotoSourceAdapter(val onSelect: (Int) -> Unit) : RecyclerView.Adapter<PhotoSourceAdapter.PhotoSourceViewHolder>() {
        override fun onBindViewHolder(holder: PhotoSourceViewHolder, position: Int) {
            // A position with no source leaves the row unbound rather than failing.
            PhotoSource.fromPosition(position, isGroup())?.let {
                holder.binding.folderName.text = it.title
                holder.binding.folderIcon.setImageDrawable(
                    ResourcesCompat.getDrawable(holder.binding.root.context.resources, it.icon, null)
                )
                holder.binding.executePendingBindings()
            }
        }

        inner class PhotoSourceViewHolder(val binding: SelectFolderItemBinding, onClick: (index: Int) -> Unit) : RecyclerView.ViewHolder(binding.root) {
            init {
                binding.root.setOnClickListener {
                    // bindingAdapterPosition can be NO_POSITION (-1) while a layout change is
                    // pending; fromPosition then finds no match and gives null.
                    onClick(bindingAdapterPosition)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoSourceViewHolder {
            return PhotoSourceViewHolder(SelectFolderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)) {
                onSelect(it)
            }
        }

        override fun getItemCount(): Int {
            // Reads the flag directly instead of through groupLazy. A missing key gives false
            // here, so a null flag shows all three sources.
            return PhotoSource.getSourceCount(arguments?.getBoolean(KEY_BUNDLE_ISGROUP))
        }
    }

    companion object {

        private const val KEY_BUNDLE_ISGROUP = "group"

        fun newInstance(targetFragment: Fragment, isGroup: Boolean?): PhotoSourceBottomSheet {
            return PhotoSourceBottomSheet().apply {
                arguments = Bundle().apply {
                    // A null flag is not stored at all.
                    isGroup?.let { putBoolean(KEY_BUNDLE_ISGROUP, it) }
                }
                setTargetFragment(targetFragment, 0)
            }
        }
    }

}
