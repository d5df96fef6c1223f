/*
 * Builds the picker's album list from a media-store cursor. The query is wrapped in a Single and,
 * with the whole cursor loop, runs on the io scheduler. One pass over the cursor turns each usable
 * row into an AlbumItemViewModel and counts rows per bucket name into categories; after the pass,
 * the preset "all" categories get their counts and cover items. Progress is written into the
 * shared error state while loading, and the static error listener hears about oversized results
 * and aborts. The items and categories are delivered together on the main thread.
 */
package jp.altarex.android.library.picker.album.load

import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import androidx.databinding.ObservableArrayList
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import jp.altarex.android.library.picker.AltarexPicker
import jp.altarex.android.library.picker.AltarexPicker.ConfigParams
import jp.altarex.android.library.picker.AltarexPicker.PickType
import jp.altarex.android.library.picker.AltarexPickerException
import jp.altarex.android.library.picker.R
import jp.altarex.android.library.picker.item.AlbumItem
import jp.altarex.android.library.picker.media.MediaType2
import jp.altarex.android.library.picker.presentation.album.AlbumItemViewModel
import jp.altarex.android.library.picker.storage.MediaQuery
import jp.altarex.android.library.picker.ui.NavigationController
import jp.altarex.android.library.picker.ui.viewmodel.CategoryItemViewModel
import timber.log.Timber

/**
 * The navigation controller supplies the context for strings and the query, and params.pickType
 * decides which rows are read, how each row's media type is found and which "all" categories
 * exist.
 */
internal class AlbumLoader(
        private val navigationController: NavigationController,
        private val params: ConfigParams) {

    /**
     * 端末内のメディア一覧を読み込み、ビューモデルとカテゴリーに変換します
     */
    fun loadAlbums(
            counter: PublishSubject<Pair<Boolean, Int>>,
            selectedIds: ObservableArrayList<Int>,
            errorState: AltarexPicker.ErrorState): Single<Pair<List<AlbumItemViewModel>, List<CategoryItemViewModel>>> {

        // Each item's position index is the list size just before it is added, so indices are
        // 0-based and follow the order in which rows were kept.
        val images = ArrayList<AlbumItemViewModel>()
        // The preset "all" entries start with count 0 and a null item and are filled in after the
        // loop. IMAGE_AND_MOVIES gets three of them and the single-type picks get one. Because the
        // list is lazy, it is first built on the io thread.
        val categories by lazy {
            val context = navigationController.context
            return@lazy when (params.pickType) {
                PickType.IMAGE_AND_MOVIES -> mutableListOf(
                        CategoryItemViewModel(context.getString(R.string.all_images_and_movies), 0, null),
                        CategoryItemViewModel(context.getString(R.string.all_images), 0, null),
                        CategoryItemViewModel(context.getString(R.string.all_movies), 0, null))
                PickType.IMAGES -> mutableListOf(CategoryItemViewModel(context.getString(R.string.all_images), 0, null))
                PickType.MOVIES -> mutableListOf(CategoryItemViewModel(context.getString(R.string.all_movies), 0, null))
            }
        }
        // subscribeOn moves the query and the flatMap body, including the whole cursor loop, onto
        // the io scheduler; observeOn hands the result to the main thread.
        return queryAlbumCursor()
                .subscribeOn(Schedulers.io())
                .flatMap { (cursor, mediaUri) ->
                    Single.create<Pair<List<AlbumItemViewModel>, List<CategoryItemViewModel>>> { emitter ->

                        val context = navigationController.context
                        val pickType = params.pickType

                        // A null cursor fails the Single at once; there is nothing to close.
                        if (cursor == null) {
                            val errorMsg = context.getString(R.string.error_cursor_null)
                            emitter.onError(Throwable(errorMsg))
                            return@create
                        }

                        // The result of moveToFirst is not checked here, because the count == 0
                        // test below stops an empty cursor before the do-while reads a row.
                        cursor.moveToFirst()
                        errorState.totalCount = cursor.count

                        // 総件数が警告件数を超えている場合はエラーリスナーに通知する
                        if (errorState.totalCount > AltarexPicker.WARNING_TOTAL_ITEM_COUNT) {
                            // This is only a warning: the listener is called and loading goes on.
                            val errorListener = AltarexPicker.errorListener
                            if (errorListener != null) {
                                val message = context.getString(R.string.warning_total_item_count, AltarexPicker.WARNING_TOTAL_ITEM_COUNT)
                                errorListener(AltarexPickerException(message, errorState))
                            }
                        }

                        // The warning check above runs first, so totalCount is already set when
                        // this error is raised.
                        if (cursor.count == 0) {
                            cursor.close()
                            val errorMsg = context.getString(R.string.error_no_items)
                            emitter.onError(Throwable(errorMsg))
                            return@create
                        }

                        val start = System.currentTimeMillis()

                        // A do-while is used because the cursor is already on its first row.
                        do {
                            val id = cursor.getLong(MediaQuery.Companion.Column.ID.index)
                            val uri = ContentUris.withAppendedId(mediaUri, id)

                            // パスを読み込めていなければもはや何にも使い道ないので読み飛ばす
                            val path = readString(cursor, MediaQuery.Companion.Column.PATH.index)

                            // Progress is updated before the skip checks, so skipped rows also
                            // count in progressCount. progressTime is the time in ms since the
                            // loop started.
                            errorState.progressCount += 1
                            errorState.progressPath = path
                            errorState.progressTime = System.currentTimeMillis() - start

                            // "gif" is matched as a substring anywhere in the path, directory
                            // names included.
                            if (path.isEmpty() || path.contains("gif")) {
                                Timber.d("skip path:$path $errorState")
                                continue
                            }

                            // Only IMAGE_AND_MOVIES reads the type column. Its text is parsed to
                            // an Int and matched against MediaType2 values, so "3" only matches if
                            // some entry has value 3. The single-type picks set the type without
                            // reading the column.
                            val mediaType: MediaType2? = when (pickType) {
                                PickType.IMAGE_AND_MOVIES -> {
                                    val mediaTypeString = readString(cursor, MediaQuery.Companion.Column.MEDIA_TYPE.index)
                                    val mediaTypeValue = mediaTypeString.toIntOrNull()
                                    MediaType2.values().firstOrNull { it.value == mediaTypeValue }
                                }
                                PickType.IMAGES -> MediaType2.IMAGE
                                PickType.MOVIES -> MediaType2.MOVIE
                            }
                            // A row whose type is missing, not a number, or not a known MediaType2
                            // is dropped.
                            if (mediaType == null) continue

                            // An empty or "0" bucket name becomes "Root", so the name used below
                            // is never empty.
                            val bucketName = readString(cursor, MediaQuery.Companion.Column.BUCKET_NAME.index).let { bucket ->
                                if (bucket.isEmpty() || bucket == "0") "Root" else bucket
                            }

                            // 画像を生成
                            val albumItem = AlbumItem(path, uri.toString(), mediaType, bucketName)
                            // counter, selectedIds and params are passed to every item, so all
                            // items share the same selection state.
                            images.add(AlbumItemViewModel(albumItem, images.size, counter, selectedIds, params))

                            // カテゴリーのカウントをインクリメント
                            val category = categories.firstOrNull { it.category == bucketName }
                            // A bucket's first kept row creates its category with count 1, and
                            // that row becomes the bucket's cover. Later rows only add to the
                            // count.
                            if (category != null) {
                                category.count += 1
                            } else {
                                if (bucketName == "") continue
                                categories.add(CategoryItemViewModel(bucketName, count = 1, item = albumItem))
                            }

                            // 購読解除されていたらストップさせる
                            if(emitter.isDisposed) {
                                // Disposal is checked only after a row has been added, so a run of
                                // skipped rows is never cut short. The cursor is closed here and
                                // nothing is emitted.
                                cursor.close()
                                val errorListener = AltarexPicker.errorListener
                                if (errorListener != null) {
                                    val message = context.getString(R.string.error_load_abort)
                                    errorListener(AltarexPickerException(message, errorState))
                                }
                                return@create
                            }
                        } while (cursor.moveToNext())
                        // After a full pass the cursor is closed before the "all" categories are
                        // filled in.
                        cursor.close()

                        val elapsed = System.currentTimeMillis() - start
                        Timber.d("load time: $elapsed[ms]")

                        // This happens when every row was skipped or had an unknown media type,
                        // even though the cursor had rows.
                        if (images.isEmpty()) {
                            val errorMsg = context.getString(R.string.error_no_items)
                            emitter.onError(Throwable(errorMsg))
                            return@create
                        }

                        // 全件カテゴリーの件数と代表アイテムを更新する
                        when (pickType) {
                            // For example, a kept image and a kept movie in "Camera" give all = 2,
                            // images = 1, movies = 1 and Camera = 2. Each "all" entry's cover is
                            // the last matching item in list order, whereas bucket covers are the
                            // first.
                            PickType.IMAGE_AND_MOVIES -> {

                                categories.firstOrNull { it.category == context.getString(R.string.all_images_and_movies) }?.let {
                                    it.count = images.size
                                    it.item = images.lastOrNull()?.albumItem
                                }

                                // When no kept row is an image, this entry keeps count 0 and a
                                // null item; the same holds for movies below.
                                val imgImages = images.filter { it.mediaType == MediaType2.IMAGE }
                                if (imgImages.isNotEmpty()) {
                                    categories.firstOrNull { it.category == context.getString(R.string.all_images) }?.let {
                                        it.count = imgImages.size
                                        it.item = imgImages.lastOrNull()?.albumItem
                                    }
                                }

                                val movieImages = images.filter { it.mediaType == MediaType2.MOVIE }
                                if (movieImages.isNotEmpty()) {
                                    categories.firstOrNull { it.category == context.getString(R.string.all_movies) }?.let {
                                        it.count = movieImages.size
                                        it.item = movieImages.lastOrNull()?.albumItem
                                    }
                                }
                            }
                            PickType.IMAGES -> {
                                val targetImages = images.filter { it.mediaType == MediaType2.IMAGE }
                                if (targetImages.isNotEmpty()) {
                                    // Only one "all images" entry exists for this pick type, so
                                    // filter followed by lastOrNull finds that same entry.
                                    categories.filter { it.category == context.getString(R.string.all_images) }.lastOrNull()?.let {
                                        it.count = targetImages.size
                                        it.item = targetImages.lastOrNull()?.albumItem
                                    }
                                }
                            }
                            PickType.MOVIES -> {
                                val targetImages = images.filter { it.mediaType == MediaType2.MOVIE }
                                if (targetImages.isNotEmpty()) {
                                    categories.filter { it.category == context.getString(R.string.all_movies) }.lastOrNull()?.let {
                                        it.count = targetImages.size
                                        it.item = targetImages.lastOrNull()?.albumItem
                                    }
                                }
                            }
                        }
                        // The "all" entries come first in the category list, then the buckets in
                        // the order they were first seen.
                        emitter.onSuccess(Pair(images, categories))
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * カラムがnullか判断しnullの場合は空文字に置き換えます
     */
    private fun readString(cursor: Cursor, columnIndex: Int): String {
        // A null column becomes "" here, so callers test for emptiness instead of null.
        return cursor.getString(columnIndex) ?: ""
    }

    /**
     * cursorを生成します
     */
    private fun queryAlbumCursor(): Single<Pair<Cursor?, Uri>> {
        // fromCallable waits until subscription before running the query, which lets
        // subscribeOn(Schedulers.io()) in loadAlbums move it off the main thread. The Uri returned
        // with the cursor is the base that row ids are appended to.
        return Single.fromCallable {
            val context = navigationController.context
            return@fromCallable MediaQuery.query(context, params.pickType)
        }
    }
}
