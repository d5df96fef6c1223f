/*
 * Wraps one Photo for the photo list and hands clicks, with the item itself, to the listener;
 * position stays NO_POSITION until it is set.
 */
package jp.altarex.android.andpadchat.viewmodel

import androidx.databinding.BaseObservable
import androidx.recyclerview.widget.RecyclerView
import jp.altarex.android.andpadchat.models.Photo

/**
 * チャット画像一覧 見つかった画像
 *
 */
class PhotoItemViewModel(val photo: Photo) : BaseObservable() {

    var listener: PhotoClickListener? = null
    var position: Int = RecyclerView.NO_POSITION

    fun onClick() {
        listener?.onPhotoClick(this)
    }

    interface PhotoClickListener {
        fun onPhotoClick(viewModel: PhotoItemViewModel)
    }
}
