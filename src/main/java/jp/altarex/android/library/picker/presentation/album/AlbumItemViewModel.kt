/*
 * Backs one album cell in a data-bound picker grid, exposing album fields for binding and handling
 * taps in toggleSelection. A tap that would add a selection first checks the overall and
 * per-media-type limits. It then flips isSelected, publishes the new state with this cell's
 * position on selectionRelay, and updates selectedCount. The setters of isSelected and countLabel
 * call notifyPropertyChanged so bound views refresh.
 */
package jp.altarex.android.library.picker.presentation.album

import android.net.Uri
import android.view.View
import android.widget.Toast

import androidx.databinding.BaseObservable
import androidx.databinding.ObservableArrayList

import io.reactivex.subjects.PublishSubject

import jp.altarex.android.library.picker.BindingFieldIds
import jp.altarex.android.library.picker.PickerStrings
import jp.altarex.android.library.picker.AltarexPicker.ConfigParams
import jp.altarex.android.library.picker.item.AlbumItem
import jp.altarex.android.library.picker.media.MediaType2

class AlbumItemViewModel(
    val albumItem: AlbumItem,
    val position: Int,
    private val selectionRelay: PublishSubject<Pair<Boolean, Int>>,
    private val selectedIds: ObservableArrayList<Int>,
    private val pickerParams: ConfigParams
) : BaseObservable() {
    val albumName = albumItem.path
    val albumUri = Uri.parse(albumItem.uri)
    val albumId = albumItem.category
    var countLabel: String = ""
        set(value) {
            field = value
            val fd = BindingFieldIds.countLabel
            notifyPropertyChanged(fd)
        }

    /**
     * Setting this goes through countLabel's setter, so 0 shows an empty label and 3 shows "3".
     */
    var selectedCount: Int = 0
        set(value) {
            field = value
            this.countLabel = if (value==0) "" else value.toString()
        }

    var isSelected: Boolean = false
        set(value) {
            field = value
            val fd = BindingFieldIds.selected
            notifyPropertyChanged(fd)
        }
    val isEnabled = true
    val mediaType = albumItem.mediaType

    fun toggleSelection(view: View) {
        // Limits are checked only when adding; a deselect always goes through. With maxSelectCount
        // 5 and five ids already in selectedIds, the tap shows a toast and returns with no state
        // change.
        if (!isSelected) {  // if new selection
            // check if selection limit is reached
            if (selectedIds.size >= pickerParams.maxSelectCount) {
                Toast.makeText(view.context,
                    view.context.getString(PickerStrings.maxSelectMessage, pickerParams.maxSelectCount+1),
                    Toast.LENGTH_SHORT).show()
                return
            }
            // Per-type limits use the counts from AlbumViewModel; any other media type skips this
            // check.
            when(mediaType) {
                MediaType2.IMAGE -> {
                    if (AlbumViewModel.imageCountValue() >= pickerParams.maxImageSelectCount) {
                        Toast.makeText(view.context,
                            view.context.getString(PickerStrings.maxImageMessage, pickerParams.maxImageSelectCount +1),
                            Toast.LENGTH_SHORT).show()
                        return
                    }
                }
                MediaType2.MOVIE -> {
                    if (AlbumViewModel.movieCountValue() >= pickerParams.maxVideoSelectCount) {
                        Toast.makeText(view.context,
                            view.context.getString(PickerStrings.maxMovieMessage, pickerParams.maxVideoSelectCount+1),
                            Toast.LENGTH_SHORT).show()
                        return
                    }
                }
                else -> {}
            }
        }
        this.isSelected = !isSelected
        if (this.isSelected) {
            // PublishSubject delivers onNext synchronously to current subscribers, so
            // selectedIds.size is read after they have run.
            selectionRelay.onNext(true to position)
            selectedCount = selectedIds.size
        } else {
            // On deselect, the label is cleared before the event is published.
            selectedCount = 0
            selectionRelay.onNext(false to position)
        }
    }
}
