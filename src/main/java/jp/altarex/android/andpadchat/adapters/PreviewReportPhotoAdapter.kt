/*
 * Shows a preview row for each URI in an optional list and publishes taps as positions through a
 * LiveData. A null list counts as zero rows.
 */
package jp.altarex.android.andpadchat.adapters

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import jp.altarex.android.andpadchat.binding.ItemPreviewReportPhotoBinding

class PreviewReportPhotoAdapter(private var uris: List<Uri>?) : RecyclerView.Adapter<PreviewReportPhotoAdapter.PreviewPhotoViewHolder>() {

    /**
     * Observers receive the adapter position of each tapped row. Setting value requires the main
     * thread, which is where click callbacks run.
     */
    val positionClicks = MutableLiveData<Int>()

    override fun onBindViewHolder(holder: PreviewPhotoViewHolder, p: Int) {
        holder.binding.setUri(uris?.get(p))
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, p: Int): PreviewPhotoViewHolder {
        val binding = ItemPreviewReportPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PreviewPhotoViewHolder(binding) { positionClicks.value = it }
    }

    override fun getItemCount(): Int {
        return uris?.size ?: 0
    }

    inner class PreviewPhotoViewHolder(val binding: ItemPreviewReportPhotoBinding, onClick: (Int) -> Unit) : RecyclerView.ViewHolder(binding.root) {
        init {
            // adapterPosition is read at tap time, so it follows the row after moves. It can be
            // RecyclerView.NO_POSITION (-1) while the row is being removed or before layout has
            // caught up.
            binding.root.setOnClickListener { onClick(adapterPosition) }
        }
    }
}
