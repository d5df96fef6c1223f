/*
 * Binds MultiItem rows to checkboxes and keeps the checked set in selectedItems. Items are matched
 * by id, not by reference, so an item from another list with the same id counts as checked. A
 * checkbox click adds or removes its item and redraws every row. setItemList must supply a list
 * before the adapter is used, since items is read with !!.
 */
package jp.altarex.android.andpadchat.ui.views.dialog.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import jp.altarex.android.andpadchat.R

class MultiSelectAdapter(private var items: List<MultiItem>?) : RecyclerView.Adapter<MultiSelectAdapter.MultiSelectViewHolder>(), View.OnClickListener {

  private var recyclerView: RecyclerView? = null
  private var itemClickListener: OnItemClickListener? = null

  /**
   * Checked items in click order, with at most one entry per id, because add is guarded by
   * isSelected.
   */
  var selectedItems = mutableListOf<MultiItem>()
    private set

  /**
   * Linear scan that compares ids, so the cost grows with the number of checked items.
   */
  private fun isSelected(item: MultiItem): Boolean {
    for (tmpItem in selectedItems) {
      if (item.id == tmpItem.id) {
        return true
      }
    }
    return false
  }

  /**
   * Removes the first entry with the item's id; with ids [a, b, c], removing b finds position 1.
   * The isSelected guard is needed because, without it, an absent id leaves position at the list
   * size and removeAt throws.
   */
  private fun removeSelected(item: MultiItem) {
    if (!isSelected(item)) {
      return
    }

    var position = 0
    for (tmpItem in selectedItems) {
      if (item.id == tmpItem.id) {
        break
      }
      position++
    }

    selectedItems.removeAt(position)
  }

  override fun onBindViewHolder(holder: MultiSelectViewHolder, position: Int) {

    // The holder is bound to a new item on each call, since holders are recycled.
    val currentItem = items!![position]

    holder.checkBox.text = currentItem.name

    val selected = isSelected(currentItem)
    holder.checkBox.isChecked = selected

    // The item is stored on the view so the click handler acts on the row's current item, not the
    // one it had when the listener was first made.
    holder.checkBox.tag = currentItem

    holder.checkBox.setOnClickListener(object : View.OnClickListener {

      override fun onClick(view: View) {

        val clickItem = view.tag as MultiItem
        // Read after the click has toggled the box, so true means the user just checked it.
        val checked = (view as CheckBox).isChecked

        if (checked) {
          if (!isSelected(clickItem)) {
            selectedItems.add(clickItem)
          }
        } else {
          removeSelected(clickItem)
        }

        // Redraws all rows so each checkbox matches selectedItems again.
        notifyDataSetChanged()
      }
    })
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiSelectViewHolder {

    val inflater = LayoutInflater.from(parent.context)

    val view = inflater.inflate(R.layout.multi_select_item, parent, false)
    view.setOnClickListener(this)

    return MultiSelectViewHolder(view)
  }

  fun setItemList(list: List<MultiItem>) {
    items = list
  }

  /**
   * Adopts the caller's list itself, so later checks and unchecks also change that list.
   */
  fun setSelectedItemList(list: MutableList<MultiItem>) {
    selectedItems = list
  }

  override fun getItemCount(): Int {
    return items!!.size
  }

  override fun onClick(v: View) {
    val recycler = recyclerView ?: return

    if (itemClickListener != null) {
      val itemPosition = recycler.getChildAdapterPosition(v)
      if (itemPosition < 0 || items!!.size <= itemPosition) {
        return
      }
      val selectItem = items!![itemPosition]
      itemClickListener!!.onItemClick(this, itemPosition, selectItem)
    }
  }

  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    super.onAttachedToRecyclerView(recyclerView)
    this.recyclerView = recyclerView
  }

  interface OnItemClickListener {
    fun onItemClick(adapter: MultiSelectAdapter, position: Int, item: MultiItem)
  }

  class MultiSelectViewHolder(private val mView: View) : RecyclerView.ViewHolder(mView) {

    val checkBox: CheckBox

    init {
      checkBox = mView.findViewById(R.id.multi_check)
    }
  }
}
