/*
 * Supplies rows for a list of work items that mixes category headers with selectable entries, in
 * the way a Spinner dropdown uses them. Each item's isHeader flag picks the layout. Headers use
 * workitem_header and show the name, or the category-not-set text when the name is null or empty.
 * Body rows use the spinner layout and show the name. getView and getDropDownView render rows the
 * same way, and only the dropdown marks header rows clickable.
 */
package jp.altarex.android.andpadchat.ui.activities.workitem

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.models.FormItem

class WorkItemAdapter(private val context: Context, private var items: List<FormItem.WorkItem>?) : BaseAdapter() {

    private val inflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    fun getItems(): List<FormItem.WorkItem>? {
        return items
    }

    override fun getCount(): Int {
        return items?.size ?: 0
    }

    override fun getItem(position: Int): Any {
        // Needs a non-null list and a valid position: with a null list, the cast of null to Any
        // throws.
        return items?.get(position) as Any
    }

    override fun getItemId(position: Int): Long {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0
    }

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?
    ): View? {
        var view: View? = convertView
        // getOrNull turns an out-of-range position or a null list into no item, and the method
        // then returns convertView unchanged, possibly null.
        val item = items?.getOrNull(position)
        if (item != null) {

            // header
            if (item.isHeader) {
                view = this.inflater.inflate(R.layout.workitem_header, parent, false)
                val title = view.findViewById<TextView>(R.id.workitem_name)
                when (item.name.isNullOrEmpty()) {
                    true ->
                        title.text = context.getString(R.string.category_not_set)
                    else -> title.text = item.name
                }

            }
            // body
            else {
                view = this.inflater.inflate(R.layout.spinner, parent, false)
                val title = view.findViewById<TextView>(R.id.work_item_name)
                title.text = item.name
            }
            // A clickable row consumes the touch itself, so header rows are not picked from the
            // dropdown. Body rows stay unclickable and let the list handle the choice.
            view?.isClickable = item.isHeader
        }
        return view
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View? {
        var view: View? = convertView
        val item = items?.getOrNull(position)
        if (item != null) {

            // header
            if (item.isHeader) {
                view = this.inflater.inflate(R.layout.workitem_header, parent, false)
                val title = view.findViewById<TextView>(R.id.workitem_name)
                when (item.name.isNullOrEmpty()) {
                    true ->
                        title.text = context.getString(R.string.category_not_set)
                    else -> title.text = item.name
                }
            }
            // body
            else {
                view = this.inflater.inflate(R.layout.spinner, parent, false)
                val title = view.findViewById<TextView>(R.id.work_item_name)
                title.text = item.name
            }
        }
        return view
    }
}
