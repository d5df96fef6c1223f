/*
 * Static helpers for the picker's item views: a category thumbnail loaded with Glide, grid
 * thumbnails decoded off the main thread, and a movie's duration label. setImageView uses
 * ContentResolver.loadThumbnail on SDK 29 and up and the older MediaStore thumbnail calls below
 * that. It keeps a tag on the view to cancel a prior load and to discard results meant for another
 * item. setThumbnailText reads a movie's length with MediaPlayer on the io scheduler and keeps the
 * Disposable in the text view's tag for the same reason. Every loader returns null on failure, so
 * a failed cell stays blank.
 */
package jp.altarex.android.library.picker.storage

import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Size
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.text.DecimalFormat
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import jp.altarex.android.library.picker.PickerMenuIds
import jp.altarex.android.library.picker.media.MediaType2
import jp.altarex.android.library.picker.presentation.album.AlbumItemViewModel
import jp.altarex.android.library.picker.presentation.album.i.AlbumAdapter
import jp.altarex.android.library.picker.ui.viewmodel.CategoryItemViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

object PickerBindingAdapters {
    /**
     * Thumbnail decoding runs on a shared pool of 8 threads, which caps how many loads run at
     * once.
     */
    private val dispatcher = Executors.newFixedThreadPool(8).asCoroutineDispatcher()

    /**
     * Both branches share the placeholder, the error image, no animation, centerCrop, and disk
     * caching of both source and result; they differ only in override. For example, width 200 with
     * height -1 takes the first branch.
     */
    private fun buildRequestOptions(width: Int? = null, height: Int? = null, quality: Int = 50): RequestOptions {
        // A missing or negative dimension skips override, so the image loads at the view's own
        // size.
        return if ((width == null || height == null) || width < 0 || height < 0) {
            RequestOptions()
                .placeholder(PickerMenuIds.menuResId)
                .error(PickerMenuIds.menuItemResId)
                .dontAnimate()
                .encodeQuality(quality)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
        } else {
            RequestOptions()
                .placeholder(PickerMenuIds.menuResId)
                .error(PickerMenuIds.menuItemResId)
                .dontAnimate()
                .override(width, height)
                .encodeQuality(quality)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
        }
    }

    /**
     * Same as the sized branch of buildRequestOptions, but with no diskCacheStrategy call, so
     * Glide's default caching applies.
     */
    private fun buildCenterCropOptions(width: Int, height: Int, quality: Int = 50): RequestOptions {
        return RequestOptions()
            .placeholder(PickerMenuIds.menuResId)
            .error(PickerMenuIds.menuItemResId)
            .dontAnimate()
            .override(width, height)
            .encodeQuality(quality)
            .centerCrop()
    }

    @JvmStatic
    fun bindCategoryThumbnail(imageView: ImageView, categoryItemViewModel: CategoryItemViewModel) {

        val context = imageView.context

        // run makes the item the receiver, so this below is the item; a null item skips
        // everything.
        categoryItemViewModel.item?.run {
            when (categoryItemViewModel.item?.mediaType) {
                MediaType2.IMAGE -> {
                    Glide.with(context)
                        .load(this.toAndroidUri())
                        .apply(buildRequestOptions(null, null))
                        .into(imageView)
                }
                MediaType2.MOVIE -> {
                    // The video thumbnail is sized to one grid cell. Both width and height are
                    // divided by the column count.
                    val workWidth = ScreenMetrics.getScreenWidth(context) / AlbumAdapter.columnCount
                    // With a 1080 × 1920 screen and a column count of 4, the request is 270 × 480.
                    val workHeight = ScreenMetrics.getScreenHeight(context) / AlbumAdapter.columnCount
                    val requestBuilder = Glide.with(context)
                        .load(this.toAndroidUri())
                        .apply(
                            buildCenterCropOptions(
                                workWidth,
                                workHeight
                            )
                        )
                    // Shows a 10% size preview while the full thumbnail loads.
                    requestBuilder.thumbnail(0.1f)
                    requestBuilder.into(imageView)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Used below SDK 29 for images: reads the MINI_KIND thumbnail by id and turns it by the stored
     * orientation.
     */
    private fun loadImageThumbnail(context: Context, albumUri: Uri): Bitmap? {
        try {
            // A negative id from the URI yields no lookup, and the function returns null.
            ContentUris.parseId(albumUri).takeIf { it >= 0 }?.let {

                // A null thumbnail makes bitmap.width throw; the catch below turns that into a
                // null result too.
                return MediaStore.Images.Thumbnails.getThumbnail(
                    context.contentResolver,
                    it,
                    MediaStore.Images.Thumbnails.MINI_KIND,
                    null
                ).let { bitmap ->
                    val orientation = readOrientation(context, albumUri)
                    // The MINI_KIND thumbnail is not pre-rotated, so the stored orientation is
                    // applied here.
                    val matrix = Matrix().apply {
                        // An orientation of 90 turns the bitmap a quarter turn clockwise, swapping
                        // its width and height; 0 leaves it as is.
                        postRotate(orientation.toFloat())
                    }

                    // false skips filtering; for whole quarter turns, the pixels map one to one.
                    Bitmap.createBitmap(
                        bitmap,
                        0,
                        0,
                        bitmap.width,
                        bitmap.height,
                        matrix,
                        false
                    )
                }
            }
        } catch (e: Exception) {
            // Any failure is logged and the thumbnail becomes null rather than crashing the bind.
            Timber.e(e)
        }
        return null
    }

    private fun loadResolverThumbnail(context: Context, albumUri: Uri, isVideo: Boolean): Bitmap? {
        try {
            // Only the trailing id of albumUri is kept; the URI is rebuilt in the external images
            // or video collection, chosen by isVideo. A last segment that is not a number throws,
            // and the result is null.
            val id = ContentUris.parseId(albumUri)

            val uri = if (isVideo) {
                ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)
            } else {
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
            }

            // A square cell size of screen width divided by column count is requested from the
            // resolver.
            val size = ScreenMetrics.getScreenWidth(context) / AlbumAdapter.columnCount

            // ContentResolver.loadThumbnail exists from API 29, which is why setImageView only
            // calls this path on SDK 29 or higher.
            return context.contentResolver.loadThumbnail(uri, Size(size, size), null)
        } catch (e: Exception) {
            Timber.e(e)
        }
        return null
    }

    // 画像の回転角度を取得する。取得できない場合は0
    private fun readOrientation(context: Context, uri: Uri): Int {
        // Runs inside loadImageThumbnail's try, so a failing query ends as a null thumbnail; use
        // closes the cursor on every path, including the early return.
        context.contentResolver.query(uri, arrayOf("orientation"), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                // Assumes the orientation column is present in the result. The angle is in
                // degrees, as postRotate expects.
                return cursor.getInt(cursor.getColumnIndex("orientation"))
            }
        }
        return 0
    }

    /**
     * Used below SDK 29 for movies: the MINI_KIND video thumbnail by id; a negative id or any
     * exception gives null.
     */
    private fun loadVideoThumbnail(context: Context, albumUri: Uri): Bitmap? {
        try {
            // Unlike loadImageThumbnail, this applies no rotation.
            ContentUris.parseId(albumUri).takeIf { it >= 0 }?.let {
                return MediaStore.Video.Thumbnails.getThumbnail(
                    context.contentResolver,
                    it,
                    MediaStore.Video.Thumbnails.MINI_KIND,
                    null
                )
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
        return null
    }

    /**
     * When called on the main thread, the new job's Main block cannot run before this call has
     * stored the new tag and cleared the image.
     */
    @JvmStatic
    fun setImageView(imageView: ImageView, albumItemViewModel: AlbumItemViewModel) {
        // 親のTag設定。以下のcoroutineの中で参照する
        val context = imageView.context
        // The job is started before the tag is replaced. The tag check on Main then decides
        // whether the result is still wanted.
        val job = GlobalScope.launch(dispatcher) {
            // Decoding blocks a thread of the pool; cancelling the job does not stop a decode
            // already under way.
            val bitmap = albumItemViewModel.run {
                // Both branches pick the loader by media type; the platform level decides between
                // the resolver and the older thumbnail calls.
                if (Build.VERSION.SDK_INT >= 29) {
                    when (mediaType) {
                        MediaType2.IMAGE -> loadResolverThumbnail(context, this.albumUri, false)
                        MediaType2.MOVIE -> loadResolverThumbnail(context, this.albumUri, true)
                    }

                } else {
                    when (mediaType) {
                        MediaType2.IMAGE -> loadImageThumbnail(context, this.albumUri)
                        MediaType2.MOVIE -> loadVideoThumbnail(context, this.albumUri)
                    }
                }
            }
            // withContext throws if the job was already cancelled, so a superseded load drops its
            // bitmap before the tag test.
            withContext(Dispatchers.Main) {
                // 親のtagとbind元のuriが一致する場合のみ(アダプタのレイアウトが変わっていないか)
                (imageView.tag as? ThumbnailTag)?.run {
                    // Recycled views may be rebound to another item. The bitmap is set only if the
                    // tag still holds this item's URI.
                    if (this.uri == albumItemViewModel.albumUri) imageView.setImageBitmap(bitmap)
                }
            }
        }
        // 前回の読み込みを中断してからTagを差し替える
        (imageView.tag as? ThumbnailTag)?.job?.cancel()
        // Any previous load is cancelled first, so a stale job cannot overwrite a newly bound
        // cell.
        imageView.tag = ThumbnailTag(job, albumItemViewModel.albumUri)
        // Clears the old image immediately so a recycled view does not show the previous item
        // while loading.
        imageView.setImageBitmap(null)
    }

    /**
     * Stored as the ImageView's tag: job lets the next bind cancel this load, and uri lets the
     * finished load check that the view still shows this item.
     */
    private data class ThumbnailTag(val job: Job, val uri: Uri)

    @JvmStatic
    fun bindDuration(textView: TextView, albumItemViewModel: AlbumItemViewModel) {
        setThumbnailText(textView, albumItemViewModel.mediaType, albumItemViewModel.albumUri)
    }

    fun setThumbnailText(textView: TextView, mediaType: MediaType2, uri: Uri) {
        val context = textView.context
        // A duration lookup still pending for the item previously bound to this view is disposed.
        (textView.tag as? Disposable)?.dispose()
        // Cleared before any new subscription is stored, so binding an image leaves no Disposable
        // behind.
        textView.tag = null
        // Until a duration arrives, a movie cell keeps the text and visibility left by its
        // previous binding.
        when (mediaType) {
            MediaType2.IMAGE -> textView.visibility = View.GONE
            MediaType2.MOVIE -> {
                // Duration is read on the io scheduler and displayed on the main thread. Errors
                // are dropped and leave the text unchanged.
                textView.tag = Single.fromCallable(
                    DurationCallable(
                        context,
                        uri
                    )
                ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        DurationConsumer(
                            textView
                        ), IgnoreErrorConsumer
                    )
            }
        }
    }

    private class DurationCallable(private val context: Context, private val uri: Uri) :
        Callable<Int> {

        /**
         * MediaPlayer.create returns null when the media can't be opened; reading duration then
         * throws, and the Single ends in IgnoreErrorConsumer.
         */
        private val duration: Int
            get() {
                // MediaPlayer is released straight after reading the duration, so no player stays
                // open per cell.
                val mediaPlayer = MediaPlayer.create(context, uri)
                val duration = mediaPlayer.duration
                mediaPlayer.release()
                return duration
            }

        override fun call(): Int {
            return duration
        }
    }

    private class DurationConsumer(private val textView: TextView) :
        Consumer<Int> {
        override fun accept(integer: Int) {
            // The "00" pattern pads to at least two digits and never drops any: 5 gives "05", and
            // 125 gives "125".
            val format = DecimalFormat("00")
            // Minutes are not capped at 59. For example, 3,725,000 ms shows as 62:05.
            val minutes = format.format(TimeUnit.MILLISECONDS.toMinutes(integer.toLong()))
            // Seconds are the total seconds minus whole minutes: 125,000 ms gives 125 − 120 = 5,
            // shown as "05".
            val seconds =
                format.format(
                    TimeUnit.MILLISECONDS.toSeconds(integer.toLong()) -
                            TimeUnit.MINUTES.toSeconds(
                                TimeUnit.MILLISECONDS.toMinutes(integer.toLong())
                            )
                )
            // The label is made visible only here, after a successful lookup.
            textView.text = "$minutes:$seconds"
            textView.visibility = View.VISIBLE
        }
    }

    /**
     * Supplying an error consumer keeps a failed duration lookup from reaching RxJava's global
     * error handler as an unhandled error.
     */
    private object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            // エラーは無視する
        }
    }

}
