/*
 * Lists members with two row kinds, chosen per member by isHeader: header rows show a company
 * name, and user rows show a name and a thumbnail. Only user rows are clickable. The adapter
 * registers itself as their click listener, maps the tapped view back to a position through the
 * RecyclerView captured in onAttachedToRecyclerView, and passes the member to the listener set by
 * setListener. The Context saved in onCreateViewHolder is later used by Picasso in
 * onBindViewHolder.
 */
package jp.altarex.android.andpadchat.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.models.Member

class UserListAdapter(private var items: List<Member>?)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {
    interface OnItemClickListener {
        /**
         * RecycleViewのアイテムがタップされた時の処理
         * @param viewGroup ユーザーリスト
         * @param position ユーザーリストのポジション
         * @param member 選択メンバー
         */
        fun onItemClick(viewGroup: UserListAdapter, position: Int, member: Member)
    }

    /**
     * Set on each onCreateViewHolder call. onBindViewHolder relies on it, because RecyclerView
     * creates a holder before binding it.
     */
    private var context: Context? = null
    /**
     * Stays null until the adapter is attached, and until then onClick ignores every tap.
     */
    private var recyclerView: RecyclerView? = null
    private var listener: OnItemClickListener? = null

    companion object {
        private const val HEADER_TYPE = 0
        private const val ITEM_TYPE = 1
    }

    /**
     * Only swaps the list reference; the rows change only after a notify call on this adapter.
     */
    fun setItems(items: List<Member>?) {
        this.items = items
    }

    fun setListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    inner class UserViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        private val rootView: View
        val nameView: TextView
        val thumbnailView: ImageView
        var item: Member? = null

        init {
            rootView = mView
            nameView = mView.findViewById<TextView>(R.id.user_name)
            thumbnailView = mView.findViewById<ImageView>(R.id.user_thumbnail)
        }
    }

    inner class CompanyHeaderViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        private val rootView: View
        val titleView: TextView

        init {
            rootView = mView
            titleView = mView.findViewById<TextView>(R.id.company_name)
        }

        fun bind(member: Member) {
        }
    }

    override fun getItemCount(): Int {
        return items!!.size
    }

    override fun getItemViewType(position: Int): Int {

        val member = items!![position]
        // A header member gives HEADER_TYPE (0); any other member gives ITEM_TYPE (1).
        return if (member != null && member.isHeader) HEADER_TYPE else ITEM_TYPE
    }

    override fun onClick(view: View) {
        // Returns early when no RecyclerView is attached, because the position lookup needs it.
        val recycler = recyclerView ?: return
        val listener = listener
        if (listener != null) {
            // May return NO_POSITION (-1) while layout is pending; such a click reads no row.
            val position = recycler.getChildAdapterPosition(view)
            // The size check keeps a stale position from reading past the end when the list was
            // replaced by a shorter one before layout caught up.
            if (position >= 0 && items!!.size > position) {
                val member = items!![position]
                listener.onItemClick(this, position, member)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(baseHolder: RecyclerView.ViewHolder, position: Int) {
        // A null entry leaves the holder showing whatever it showed before.
        val member = items!![position] ?: return
        if (member.isHeader) {
            val holder = baseHolder as CompanyHeaderViewHolder
            holder.bind(member)
            val clientName: String
            val name = member.clientName
            // A null or empty clientName shows a fixed fallback label instead of a blank header.
            clientName = if (name != null && !name.isEmpty()) name else "所属会社未設定"

            holder.titleView.text = clientName
        } else {
            val holder = baseHolder as UserViewHolder
            holder.item = member
            var username: String
            val name = member.name
            // A null or empty name likewise falls back to a fixed label.
            username = if (name != null && !name.isEmpty()) name else "名前なし"
            holder.nameView.text = username

            // ic_user shows while the image loads and replaces a failed load. fit() sizes the
            // image to the ImageView, and centerCrop fills it.
            Picasso.with(context)
                    .load(holder.item?.imageThumbnailUrl)
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.ic_user)
                    .error(R.drawable.ic_user)
                    .into(holder.thumbnailView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        if (viewType == HEADER_TYPE) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.company_header, parent, false)
            val holder = CompanyHeaderViewHolder(view)
            val ctx = parent.context
            context = ctx
            return holder
        } else {
            // ITEM_TYPE
            val view = LayoutInflater.from(parent.context).inflate(R.layout.user_list_item, parent, false)
            // Header rows get no click listener, so only user rows reach onClick.
            view.setOnClickListener(this)
            val holder = UserViewHolder(view)
            val ctx = parent.context
            context = ctx
            return holder
        }
    }
}
