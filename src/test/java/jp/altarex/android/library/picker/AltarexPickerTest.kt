/*
 * Tests the picker library under Robolectric with a plain Application, backed by FakeMediaStore
 * registered under the MediaStore authority. Each test inserts rows through the content resolver,
 * starts the picker from a bare AppCompatActivity, builds AlbumActivity by hand from the intent
 * that call recorded, clicks rows in the album fragment's lists and reads the result with
 * parseResult. FakeMediaStore keeps every insert in one in-memory SQLite table tagged with a media
 * type taken from the URI, and records which threads read row text, so the first test can check
 * the rows were not read on the main thread. idleUntil is the wait loop both tests use.
 */
package jp.altarex.android.library.picker

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.CursorWrapper
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import jp.altarex.android.library.picker.binding.AlbumFragmentBindingBase
import jp.altarex.android.library.picker.presentation.album.AlbumActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A plain Application lets the picker run without the app's own start-up.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AltarexPickerTest {
    @Test
    fun listsTheDeviceAlbumsAndReturnsTheChosenImages() {
        val app = RuntimeEnvironment.getApplication()
        // Each test registers a new FakeMediaStore, so its table starts empty.
        Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
        // Without this permission the picker would have no images to list.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Three images with DATE_ADDED 1000, 1001 and 1002 in the order Camera, Camera,
        // Screenshots, so Screenshots holds the newest image.
        val images = listOf("Camera", "Camera", "Screenshots").mapIndexed { i, bucket ->
            app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.Images.Media.DATA, "/storage/emulated/0/$bucket/img$i.jpg")
                put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket)
                put(MediaStore.Images.Media.DATE_ADDED, 1000 + i)
            })!!
        }
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Under Robolectric startForResult only records the intent; the picker activity is built
        // from it next.
        AltarexPicker.fromActivity(caller).setMaxSelectCount(5).setPickType(AltarexPicker.PickType.IMAGES).startForResult(7)
        val request = shadowOf(caller).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(AlbumActivity::class.java, request.intent).setup().get()
        // The album fragment is found by the tag it was added under.
        val fragment = picker.supportFragmentManager.findFragmentByTag("album fragment")!!
        val binding = DataBindingUtil.getBinding<AlbumFragmentBindingBase>(fragment.requireView())!!
        // The content list first shows every image, three in all.
        idleUntil { binding.contentList.adapter?.itemCount == 3 }

        // the albums: every image first, then each bucket with its count, newest bucket first
        idleUntil { binding.albumList.findViewHolderForAdapterPosition(2) != null }
        // Screenshots comes before Camera because its newest image, at 1002, is newer than
        // Camera's newest, at 1001.
        assertEquals(listOf("すべての写真 3", "Screenshots 1", "Camera 2"), (0..2).map { rowText(binding.albumList, it) })
        // the rows were read away from the screen's thread, which a large library would freeze
        assertTrue(FakeMediaStore.readers.isNotEmpty() && Looper.getMainLooper().thread !in FakeMediaStore.readers)

        // Row 2 is Camera, which narrows the content list to its two images.
        binding.albumList.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idleUntil { binding.contentList.adapter?.itemCount == 2 && binding.contentList.findViewHolderForAdapterPosition(1) != null }
        // newest first: img1, img0; chosen in the order img0, img1
        binding.contentList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        binding.contentList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Confirming sets the result with the chosen images in the order they were tapped.
        binding.confirmButton.performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val result = AltarexPicker.parseResult(shadowOf(picker).resultIntent)
        // The result carries URIs as strings in tap order, img0 then img1.
        assertEquals(listOf(images[0], images[1]).map { it.toString() }, result.imageUris.toList())
    }

    @Test
    fun returnsAChosenVideoApartFromTheChosenImage() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // One image at DATE_ADDED 1000 and one video at 1001, both in Camera, so the video comes
        // first.
        val media = listOf(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.EXTERNAL_CONTENT_URI).mapIndexed { i, uri ->
            app.contentResolver.insert(uri, ContentValues().apply {
                put(MediaStore.MediaColumns.DATA, "/storage/emulated/0/Camera/file$i")
                put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, "Camera")
                put(MediaStore.MediaColumns.DATE_ADDED, 1000 + i)
            })!!
        }
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AltarexPicker.fromActivity(caller).setPickType(AltarexPicker.PickType.IMAGE_AND_MOVIES).startForResult(7)
        val picker = Robolectric.buildActivity(AlbumActivity::class.java, shadowOf(caller).nextStartedActivityForResult.intent).setup().get()
        val fragment = picker.supportFragmentManager.findFragmentByTag("album fragment")!!
        val binding = DataBindingUtil.getBinding<AlbumFragmentBindingBase>(fragment.requireView())!!
        // Waiting for row 1 means both rows are bound: with IMAGE_AND_MOVIES the list holds the
        // image and the video together.
        idleUntil { binding.contentList.findViewHolderForAdapterPosition(1) != null }

        // newest first: the video, then the image
        binding.contentList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        binding.contentList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        binding.confirmButton.performClick()

        val result = AltarexPicker.parseResult(shadowOf(picker).resultIntent)
        // Only the last path segment of each result, the row id that insert appended, is compared.
        val ids = { uris: Array<String> -> uris.map { Uri.parse(it).lastPathSegment } }
        // The image comes back only among imageUris and the video only among videoUris.
        assertEquals(listOf(media[0].lastPathSegment), ids(result.imageUris))
        assertEquals(listOf(media[1].lastPathSegment), ids(result.videoUris))
    }

    private fun rowText(list: RecyclerView, position: Int): String {
        // Each album row is a LinearLayout whose second and third children hold the name and the
        // count, joined with a space as in Camera 2.
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView as LinearLayout
        return "${(row.getChildAt(1) as TextView).text} ${(row.getChildAt(2) as TextView).text}"
    }

    /**
     * Runs the main looper until the condition holds, sleeping 10 ms between tries so background
     * work can finish; 300 tries give roughly 3 seconds before the test fails.
     */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }
}

/** The device's media store: one table of files, seen whole or as images or videos. */
class FakeMediaStore : ContentProvider() {
    /**
     * create(null) gives a database with no file; one table holds images and videos alike, told
     * apart by media_type.
     */
    private val db = SQLiteDatabase.create(null).apply {
        execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, bucket_display_name TEXT, date_added INTEGER, datetaken INTEGER, media_type INTEGER)")
    }

    /**
     * The table is already made when the instance is built, so the provider is ready at once.
     */
    override fun onCreate() = true

    /**
     * The second path segment names the kind: for external/images/media it is images, for
     * external/video/media it is video; any other URI gets no type.
     */
    private fun mediaType(uri: Uri) = when (uri.pathSegments[1]) {
        "images" -> MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
        "video" -> MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
        else -> null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // The type is stored with each row so queries on the images or video URI can filter by it;
        // rows inserted through other URIs get null.
        values!!.put(MediaStore.Files.FileColumns.MEDIA_TYPE, mediaType(uri))
        // The returned URI ends with the new row id, which the tests later compare with the
        // picker's result.
        return ContentUris.withAppendedId(uri, db.insert("files", null, values))
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        // A query on the images or video URI gets a condition on media_type; other URIs see every
        // row.
        val type = mediaType(uri)?.let { "media_type=$it" }
        // The caller's selection is wrapped in parentheses before joining with AND, so its own OR
        // terms stay grouped; with neither part the where is null and every row matches.
        val where = listOfNotNull(type, selection?.let { "($it)" }).joinToString(" AND ").ifEmpty { null }
        return object : CursorWrapper(db.query("files", projection, where, selectionArgs, null, null, sortOrder)) {
            /**
             * Each text read adds the current thread to readers.
             */
            override fun getString(columnIndex: Int): String? = super.getString(columnIndex).also { readers += Thread.currentThread() }
        }
    }

    companion object {
        /** The threads that read a row's text. */
        val readers: MutableSet<Thread> = java.util.Collections.synchronizedSet(mutableSetOf())
    }

    /**
     * Type lookups answer null, and update and delete below change nothing and report 0 rows.
     */
    override fun getType(uri: Uri): String? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
}
