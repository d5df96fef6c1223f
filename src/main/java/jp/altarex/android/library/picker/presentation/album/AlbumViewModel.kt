/*
 * Drives the album picker screen. Construction subscribes to the selection and category subjects
 * and starts the album load, passing selectionRelay and selectedIds to the loader. A successful
 * load fills allItems and categories and shows the first category. A failed load puts the error
 * message in dateText, and both outcomes end loading. items is the filtered subset the grid shows,
 * and onSendClick returns the chosen URIs to the calling activity.
 */
package jp.altarex.android.library.picker.presentation.album

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import jp.altarex.android.library.picker.AltarexPicker
import jp.altarex.android.library.picker.AltarexPicker.ConfigParams
import jp.altarex.android.library.picker.BindingFieldIds
import jp.altarex.android.library.picker.R
import jp.altarex.android.library.picker.album.load.AlbumLoader
import jp.altarex.android.library.picker.item.AlbumItem
import jp.altarex.android.library.picker.media.MediaType2
import jp.altarex.android.library.picker.presentation.album.i.AlbumAdapter
import jp.altarex.android.library.picker.presentation.album.i.CategoryAdapter
import jp.altarex.android.library.picker.ui.GridSpacingItemDecoration
import jp.altarex.android.library.picker.ui.NavigationController
import jp.altarex.android.library.picker.ui.viewmodel.CategoryItemViewModel

/**
 * The album screen: the device's media loaded once, the grid of the chosen category, the
 * selection in the order it was made, and the category sheet.
 */
class AlbumViewModel internal constructor(
    private val navigationController: NavigationController,
    albumLoader: AlbumLoader,
    params: ConfigParams,
    disposables: CompositeDisposable
) : BaseObservable() {
    private val context = navigationController.context
    /**
     * Carries (selected, position) pairs into onSelectionChanged; position indexes allItems.
     */
    private val selectionRelay = PublishSubject.create<Pair<Boolean, Int>>()
    private val categorySelect = PublishSubject.create<Int>()

    /** Positions in allItems, in the order they were selected; the cells show index + 1. */
    private val selectedIds = ObservableArrayList<Int>()
    /**
     * Every loaded item, in loader order; positions in selectedIds and in the relay index this
     * list, not the filtered items.
     */
    private val allItems = ArrayList<AlbumItemViewModel>()
    private val items = ObservableArrayList<AlbumItemViewModel>()
    private val categories = ObservableArrayList<CategoryItemViewModel>()

    /** False while the media query runs. */
    @get:Bindable
    var isLoaded = false
        private set(value) {
            field = value
            notifyPropertyChanged(BindingFieldIds.loaded)
        }

    @get:Bindable
    var loading = true
        private set(value) {
            field = value
            notifyPropertyChanged(BindingFieldIds.loading)
        }

    @get:Bindable
    var albumName: String = ""
        private set(value) {
            field = value
            notifyPropertyChanged(BindingFieldIds.albumName)
        }

    /** The message of a failed load, shown over the grid. */
    @get:Bindable
    var dateText: String? = null
        private set(value) {
            field = value
            notifyPropertyChanged(BindingFieldIds.dateText)
        }

    @get:Bindable
    var progressVisible = false
        private set(value) {
            field = value
            notifyPropertyChanged(BindingFieldIds.progressVisible)
        }

    @get:Bindable
    var sheetVisible = false
        private set(value) {
            field = value
            notifyPropertyChanged(BindingFieldIds.sheetVisible)
        }

    /** The send button is dimmed while nothing is selected. */
    @get:Bindable
    val thumbnailAlpha: Float
        get() = if (selectedIds.isEmpty()) 0.5f else 1f

    /**
     * Maps selectedIds to items in selection order, so the result keeps the order of the taps.
     */
    val selectedItems: List<AlbumItem>
        get() = selectedIds.map { allItems[it].albumItem }

    init {
        // All three subscriptions go into the caller's disposables, so disposing them stops relay
        // handling and drops a load still running.
        disposables.add(selectionRelay.subscribe { (selected, position) -> onSelectionChanged(selected, position) })
        disposables.add(categorySelect.subscribe { showCategory(categories[it]) })
        disposables.add(albumLoader.loadAlbums(selectionRelay, selectedIds, AltarexPicker.ErrorState()).subscribe({ (loadedItems, loadedCategories) ->
            allItems.addAll(loadedItems)
            categories.addAll(loadedCategories)
            // The first loaded category is shown at start; its name decides the filter in
            // showCategory.
            showCategory(loadedCategories.first())
            finishLoading()
        }, { error ->
            dateText = error.message
            progressVisible = true
            finishLoading()
        }))
    }

    private fun finishLoading() {
        isLoaded = true
        loading = false
    }

    fun setupGridView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, AlbumAdapter.columnCount)
        recyclerView.addItemDecoration(GridSpacingItemDecoration(AlbumAdapter.columnCount, 4, false))
        recyclerView.adapter = AlbumAdapter(items)
    }

    fun setupCategoryView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // The adapter gets categorySelect, so a tapped row reaches showCategory through the
        // subscription in init.
        recyclerView.adapter = CategoryAdapter(categories, categorySelect)
    }

    /** Keeps sheetVisible in step when the user drags the sheet open or shut. */
    fun attachBottomSheet(behavior: BottomSheetBehavior<*>) {
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Dragging, settling and hidden states are ignored, so sheetVisible changes only
                // when the sheet comes to rest open or collapsed.
                if (newState == BottomSheetBehavior.STATE_EXPANDED || newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    sheetVisible = newState == BottomSheetBehavior.STATE_EXPANDED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    /** The "all" categories filter by media type, the others by bucket. */
    private fun showCategory(category: CategoryItemViewModel) {
        // The three "all" labels are matched first, by their text; any other name is taken as an
        // albumId. For example, the all-images label keeps only items with MediaType2.IMAGE.
        val shown = when (category.category) {
            context.getString(R.string.all_images_and_movies) -> allItems
            context.getString(R.string.all_images) -> allItems.filter { it.mediaType == MediaType2.IMAGE }
            context.getString(R.string.all_movies) -> allItems.filter { it.mediaType == MediaType2.MOVIE }
            else -> allItems.filter { it.albumId == category.category }
        }
        items.clear()
        items.addAll(shown)
        albumName = category.category
        sheetVisible = false
    }

    /** An item has already changed its own state; this records the selection and renumbers it. */
    private fun onSelectionChanged(selected: Boolean, position: Int) {
        // Counts move by one per event, so selecting and later deselecting the same item cancel
        // out; the counts sit in the companion and are not cleared here.
        val step = if (selected) 1 else -1
        when (allItems[position].mediaType) {
            MediaType2.IMAGE -> imageCount += step
            MediaType2.MOVIE -> movieCount += step
        }
        if (selected) {
            // A new selection is appended, so it takes the next number; earlier numbers stay valid
            // and need no renumbering.
            selectedIds.add(position)
        } else {
            selectedIds.remove(position)
            // After a removal, the rest are renumbered from 1 in order: with selections at
            // positions [7, 3, 9], deselecting 3 leaves [7, 9], numbered 1 and 2.
            selectedIds.forEachIndexed { index, id -> allItems[id].selectedCount = index + 1 }
        }
        // thumbnailAlpha is computed from selectedIds, so it must be notified by hand after every
        // change.
        notifyPropertyChanged(BindingFieldIds.thumbnailAlpha)
        navigationController.listener?.onChanged(selectedIds.isNotEmpty(), false)
    }

    /** Deselects the items that the user unchecked in the preview. */
    fun removeUnsetItems(unsetItemList: List<AlbumItem>) {
        // filter builds a new list first, so the relay events below, which change selectedIds,
        // cannot disturb this iteration.
        allItems.filter { it.isSelected && it.albumItem in unsetItemList }.forEach {
            it.isSelected = false
            it.selectedCount = 0
            // PublishSubject delivers synchronously, so onSelectionChanged runs here and updates
            // the counts, selectedIds and numbering as for a tap.
            selectionRelay.onNext(false to it.position)
        }
    }

    fun onOpenSheetClick(view: View) {
        sheetVisible = !sheetVisible
    }

    fun onCancelClick(view: View) {
        sheetVisible = false
    }

    /** Returns the selection to the caller of the picker, images and movies apart. */
    fun onSendClick(view: View) {
        // Uses selectedItems, so both arrays keep the order in which items were chosen, split by
        // media type.
        val selected = selectedItems
        val intent = Intent()
            .putExtra("image pathes", selected.filter { it.mediaType == MediaType2.IMAGE }.map { it.uri }.toTypedArray())
            .putExtra("video pathes", selected.filter { it.mediaType == MediaType2.MOVIE }.map { it.uri }.toTypedArray())
        navigationController.activity.setResult(Activity.RESULT_OK, intent)
        navigationController.activity.finish()
    }

    /**
     * Counts in the companion outlive each view model; reset zeroes them, and imageCountValue and
     * movieCountValue expose them outside the class.
     */
    companion object {
        private var imageCount = 0
        private var movieCount = 0

        fun reset() {
            imageCount = 0
            movieCount = 0
        }

        fun imageCountValue() = imageCount

        fun movieCountValue() = movieCount

        @JvmStatic
        fun setSheetState(view: LinearLayout, visible: Boolean) {
            // Maps the flag to the sheet's resting states: true expands and false collapses.
            // BottomSheetBehavior.from requires the view to carry a BottomSheetBehavior.
            BottomSheetBehavior.from(view).state =
                if (visible) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
        }
    }
}
