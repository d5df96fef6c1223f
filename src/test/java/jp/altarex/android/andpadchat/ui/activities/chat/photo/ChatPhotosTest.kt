/*
 * Drives the chat photo screens end to end under Robolectric against the stub server that AppHost
 * holds. Each test opens the photo list activity for a chat token, waits for the list fragment to
 * load, and taps a photo into the full-screen detail activity. Setup adds one photo to the
 * server's store before each test and teardown removes it, so the chat holds two photos, which
 * openPhoto(2, 0) counts on. openPhoto returns the detail activity with its pager, and grant
 * answers each storage permission request the detail screen makes. Every change to the store is
 * made inside synchronized(store), since the store belongs to the running server.
 */
package jp.altarex.android.andpadchat.ui.activities.chat.photo

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.content.pm.PackageManager
import android.app.AlertDialog
import android.view.View
import androidx.databinding.DataBindingUtil
import jp.altarex.android.andpadchat.AppHost
import jp.altarex.android.andpadchat.AppRunner
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.TestAccount
import jp.altarex.android.andpadchat.binding.ImagePagerBinding
import jp.altarex.android.andpadchat.chat.ui.TestMediaStore
import jp.altarex.android.andpadchat.binding.OrderPhotosFragmentBinding
import jp.altarex.android.andpadchat.screens.injectors.status.OrderPhotosFragment
import jp.altarex.android.andpadchat.ui.activities.photo.PhotoDetailActivity
import jp.altarex.android.andpadchat.ui.views.HackyViewPager
import com.example.rakugaki.Rakugaki
import com.example.rakugaki.RakugakiPhotoActivity
import java.io.File
import java.util.Date
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.Photo

/** J21: the photos of the order chat 青葉台 A邸 新築, one opened full screen, swiped and saved. */
@RunWith(AppRunner::class)
class ChatPhotosTest {
    companion object {
        /**
         * Reading AppHost.server makes it ready before the first test runs; the value itself is
         * not used.
         */
        @BeforeClass @JvmStatic fun serve() { AppHost.server }
    }

    /**
     * A getter rather than a stored value, so each use reads the store of the server AppHost holds
     * at that moment.
     */
    private val store get() = AppHost.server.store
    /**
     * The photo added in setup, kept so teardown removes exactly that object from the store.
     */
    private lateinit var added: Photo

    @Before
    fun signInWithASecondPhoto() {
        TestAccount.signIn()
        // Registers TestMediaStore under the MediaStore authority, so content-resolver calls to
        // the media store made while saving reach it.
        Robolectric.setupContentProvider(TestMediaStore::class.java, MediaStore.AUTHORITY)
        added = synchronized(store) {
            // The id is taken and the photo added inside one lock, so no other writer can take the
            // same id in between; this photo's file is photo_test.png, the title the save test
            // expects at index 0.
            Photo(store.nextId(), 101, 11, 203, 2, "型枠の状況", store.image("photo_test.png", 0x66AA66), Date())
                .also { store.photos += it }
        }
    }

    @After
    fun dropThePhoto() {
        // Runs even when the test failed, so later tests see the store without this photo.
        synchronized(store) { store.photos -= added }
    }

    /**
     * The request answered last; grant compares by identity, so a second call waits for a new
     * request rather than answering the same one twice.
     */
    private var granted: Any? = null

    /** The user grants the storage permission that [activity] asks for. */
    private fun grant(activity: Activity) {
        val shadow = shadowOf(activity)
        // Waits until Robolectric has recorded a request other than the one answered before; in
        // the save test the second call waits for the request the edit action makes.
        AppHost.idleUntil { shadow.lastRequestedPermission.let { it != null && it !== granted } }
        val asked = shadow.lastRequestedPermission.also { granted = it }
        // Write storage must be among the requested permissions; others may come with it.
        assertTrue(Manifest.permission.WRITE_EXTERNAL_STORAGE in asked.requestedPermissions)
        // Calls the activity's callback directly as the system would, with one PERMISSION_GRANTED
        // for each requested permission.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
    }

    /** Opens the chat's photo list, waits for [count] photos and taps the one at [index]. */
    private fun openPhoto(count: Int, index: Int): Pair<PhotoDetailActivity, HackyViewPager> {
        // The chat token extra picks which chat's photos the list loads.
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatPhotosActivity::class.java)
            .putExtra(ChatPhotosActivity.getChatTokenKey(), "ch-aoba-a")
        val photos = AppHost.open(intent) as ChatPhotosActivity
        val list = (photos.supportFragmentManager.findFragmentById(R.id.container) as OrderPhotosFragment)
        // Waits until the loaded list reaches the expected size, so the tap does not land before
        // the photos arrive.
        AppHost.idleUntil { list.getPhotos().size == count }
        val grid = DataBindingUtil.findBinding<OrderPhotosFragmentBinding>(list.requireView())!!.photoList
        // A RecyclerView binds rows only after layout, so the row at index has to exist before it
        // can be clicked.
        AppHost.idleUntil { grid.findViewHolderForAdapterPosition(index) != null }
        grid.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        // single() requires that exactly one activity, the detail screen, was started by the tap.
        val detail = AppHost.follow().single() as PhotoDetailActivity
        // The pager is reached through the data binding of the fragment held in content_view.
        return detail to DataBindingUtil.findBinding<ImagePagerBinding>(
            detail.supportFragmentManager.findFragmentById(R.id.content_view)!!.requireView())!!.pager
    }

    /** The spinner stops when the photos fail to load. */
    @Test
    fun theSpinnerStopsWhenThePhotosFailToLoad() {
        // A token whose photos fail to load, which this test needs.
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatPhotosActivity::class.java)
            .putExtra(ChatPhotosActivity.getChatTokenKey(), "ch-none")
        val list = ((AppHost.open(intent) as ChatPhotosActivity).supportFragmentManager.findFragmentById(R.id.container) as OrderPhotosFragment)
        val spinner = DataBindingUtil.findBinding<OrderPhotosFragmentBinding>(list.requireView())!!.progressBar
        // idleUntil returns whether its condition came true, so this fails if the view model never
        // hides the spinner; the next line checks that the view follows the view model.
        assertTrue(AppHost.idleUntil { list.viewModel.loadingVisibility == View.GONE })
        assertEquals(View.GONE, spinner.visibility)
    }

    @Test
    fun theLastPhotoOfAPageLoadsTheNextIntoTheDetail() {
        // Together with the added photo and photo_1.png these make 31 photos, one more than the
        // first page of 30.
        val more = synchronized(store) {
            // Each extra photo uses photo_test.png as its file, so photo_1.png is the only title
            // among them that can be told apart.
            List(29) { Photo(store.nextId(), 101, 11, 203, 2, "写真$it", "photo_test.png", Date(0L + it)) }.also { store.photos += it }
        }
        try {
            // The list shows 30 photos a page; the detail swiped to the 30th shows the 31st next.
            val (detail, pager) = openPhoto(30, 0)
            assertEquals(30, pager.adapter!!.count)
            // Passing false moves the pager at once, without a scroll animation the idle loop
            // would have to wait out.
            pager.setCurrentItem(28, false)
            pager.setCurrentItem(29, false)
            AppHost.idleUntil { pager.adapter!!.count == 31 }
            pager.setCurrentItem(30, false)
            // The title shows the current photo's file name, so photo_1.png here proves the photo
            // from the second page is shown.
            AppHost.idleUntil { detail.binding!!.toolbar.title == "photo_1.png" }
            assertEquals("photo_1.png", detail.binding!!.toolbar.title)
            assertEquals(31, pager.adapter!!.count)
        } finally {
            // toSet() lets one call remove every added photo, and finally runs even when an
            // assertion failed.
            synchronized(store) { store.photos -= more.toSet() }
        }
    }

    @Test
    fun aPhotoOpensFullScreenSwipesAndIsSaved() {
        // Index 0 is the photo added in setup, with file photo_test.png; index 1 is photo_1.png.
        val (detail, pager) = openPhoto(2, 0)
        val toolbar = detail.binding!!.toolbar
        assertEquals("photo_test.png", toolbar.title)
        assertEquals(2, pager.adapter!!.count)
        pager.setCurrentItem(1, false)
        AppHost.idleUntil { toolbar.title == "photo_1.png" }
        assertEquals("photo_1.png", toolbar.title)

        // Saving asks first, then the storage permission, then writes the picture to the device.
        toolbar.menu.performIdentifierAction(R.id.menu_photo_download, 0)
        // The condition never holds, so this just runs the loop for the given wait, letting the
        // confirm dialog appear.
        AppHost.idleUntil(500) { false }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The confirm button leads to the permission request, which grant answers.
        grant(detail)
        // A dialog still left from before would not carry this title, so the wait passes only once
        // the saved dialog shows.
        AppHost.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true && shadowOf(ShadowDialog.getLatestDialog()).title == "写真を保存しました" }
        assertEquals("写真を保存しました", shadowOf(ShadowDialog.getLatestDialog()).title)
        // The saved file must equal the server's photo_1.png byte for byte.
        val saved = File(RuntimeEnvironment.getApplication().cacheDir, "media-photo_1.png")
        assertArrayEquals(store.files["photo_1.png"]!!.bytes, saved.readBytes())

        // A doodle on the photo comes back as a new picture, with the photo it was drawn on.
        toolbar.menu.performIdentifierAction(R.id.menu_photo_edit, 0)
        grant(detail)
        // The edit action also asks for storage before it starts the drawing activity; follow is
        // given up to 1000 to see it start.
        val doodle = AppHost.follow(1000).single() as RakugakiPhotoActivity
        // The drawing screen gets the photo's URL on the stub server, not a local copy.
        assertEquals("${AppHost.server.url}/files/photo_1.png", doodle.intent.getStringExtra("rakugaki_image"))
        // Done is pressed with the decor view as the clicked view, which ends the drawing and sets
        // its result.
        doodle.onClickDone(doodle.window.decorView)
        AppHost.idleUntil { doodle.isFinishing }
        // Robolectric does not pass results between activities by itself, so the drawing's result
        // code and intent are handed to the detail screen by hand.
        shadowOf(detail).receiveResult(doodle.intent, shadowOf(doodle).resultCode, shadowOf(doodle).resultIntent)
        // On that result the detail screen finishes at once, passing on the drawn file's path and
        // the id of the photo it was drawn on.
        assertTrue(detail.isFinishing)
        val drawn = shadowOf(detail).resultIntent
        assertTrue(File(drawn.getStringExtra(Rakugaki.resultPathKey)!!).length() > 0)
        // The expected id is looked up by file name, since nextId chose it on the server.
        assertEquals(store.photos.first { it.file == "photo_1.png" }.id, drawn.getLongExtra(PhotoDetailActivity.originalPhotoIdKey, 0))
    }
}
