/*
 * Shows SelectItem names as radio buttons for a single-choice dialog and keeps one selection: by
 * position while selectedValue is null, or by item id once it is set. A tap on a radio button
 * updates that selection and rebinds every row. A tap on the row itself reports its position and
 * item to the OnItemClickListener, found through the RecyclerView saved on attach. items must be
 * non-null before the adapter is counted or bound.
 */
package jp.altarex.android.andpadchat.ui.views.dialog.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.ui.views.dialog.SingleSelectDialog

class SingleSelectDialogAdapter(private var items: List<SingleSelectDialog.SelectItem>?) :
        RecyclerView.Adapter<SingleSelectDialogAdapter.SingleSelectViewHolder>()
        , View.OnClickListener {

    /**
     * Saved on attach; onClick needs it to turn a clicked row view into its adapter position.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Index into items; in id mode it follows the clicked id, so selectedItem stays in step.
     */
    var selectedPosition: Int = 0
        private set
    /**
     * Non-null switches to id mode; setting it back to null returns to position mode on the next
     * bind.
     */
    var selectedValue: String? = null
        private set

    interface OnItemClickListener {
        fun onItemClick(parent: SingleSelectDialogAdapter, pos: Int, item: SingleSelectDialog.SelectItem)
    }

    class SingleSelectViewHolder(private val mView: View) : RecyclerView.ViewHolder(mView) {
        val radioButton: RadioButton = mView.findViewById(R.id.single_radio)
    }

    var listener: OnItemClickListener? = null

    /**
     * Throws if items is null, and goes out of range when the list is empty or shorter than
     * selectedPosition (default 0).
     */
    val selectedItem: SingleSelectDialog.SelectItem?
        get() = items!![selectedPosition]

    /**
     * Only stores the value; rows show it after the next bind, e.g. after notifyDataSetChanged.
     */
    fun setSelectedValue(newSelectedValue: String?) {
        selectedValue = newSelectedValue
    }

    fun setSelectedPosition(newSelectedPosition: Int) {
        selectedPosition = newSelectedPosition
    }

    override fun onBindViewHolder(viewHolder: SingleSelectViewHolder, position: Int) {
        val item = items!![position]
        viewHolder.radioButton.text = item.name
        // A non-null selectedValue switches the adapter to id mode, where the check follows the
        // item id and selectedPosition is ignored for display.
        if (selectedValue == null) {
            viewHolder.radioButton.isChecked = position == selectedPosition
        } else {
            viewHolder.radioButton.isChecked = selectedValue == item.id
        }
        if (selectedValue == null) {
            viewHolder.radioButton.tag = position
        } else {
            viewHolder.radioButton.tag = item.id
        }


        // Each click overwrites the listener, so the tag set above must match the mode: a String
        // id when selectedValue is set, else an Int position; the casts below fail on the other
        // type.
        viewHolder.radioButton.setOnClickListener { view ->
            if (selectedValue != null) {
                // Example: with ids a, b, c, a tap on b gives selectedValue b, then the loop sets
                // selectedPosition to 1; an id not in the list leaves selectedPosition as it was.
                selectedValue = view.tag as String
                // 選択された項目のポジションを設定
                for ((i, item) in items!!.withIndex()) {
                    if (item.id == selectedValue) {
                        setSelectedPosition(i)
                        break
                    }
                }
            } else {
                // The tag was written from position in the latest bind, so it is the row's current
                // index.
                selectedPosition = view.tag as Int
            }
            // Every row is rebound so the previously checked button is cleared; only one button
            // shows as checked.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleSelectViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.single_select_item, parent, false)
        // The whole row reports to onClick, apart from the radio button's own listener set in
        // onBindViewHolder.
        itemView.setOnClickListener(this)
        return SingleSelectViewHolder(itemView)
    }

    fun setItems(list: List<SingleSelectDialog.SelectItem>) {
        // Only swaps the reference; the adapter is not notified here.
        items = list
    }

    override fun getItemCount(): Int {
        return items!!.size
    }

    override fun onClick(view: View) {
        // Clicks before the adapter is attached to a RecyclerView are dropped, because the view
        // position cannot be resolved without it.
        val recyclerV = this.recyclerView ?: return
        val l = listener
        if (l != null) {
            val pos = recyclerV.getChildAdapterPosition(view)
            // getChildAdapterPosition returns a negative value for a view no longer bound; such a
            // click reads no row.
            if (pos >= 0 && items!!.size > pos) {
                val item = items!![pos]
                l.onItemClick(this, pos, item)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept until replaced; a later attach to another RecyclerView overwrites it.
        this.recyclerView = recyclerView

    }

}
