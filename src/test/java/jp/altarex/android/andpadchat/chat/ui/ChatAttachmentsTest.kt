/*
 * Drives the chat room screen through each way of attaching something. A TestRoom for order 101 is
 * opened, the photo or attach button is tapped, the activity the screen starts is checked, and its
 * answer is fed back with receiveResult. Each test then waits until an own (MY) message with
 * photos or documents appears and checks what the server recorded for the last sent message. Small
 * PNG files written to the cache directory serve as the picked, captured or drawn images.
 */
package jp.altarex.android.andpadchat.chat.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.example.rakugaki.RakugakiActivity
import com.example.rakugaki.RakugakiPhotoActivity
import java.io.File
import java.io.OutputStream
import jp.altarex.android.andpadchat.AppHost
import jp.altarex.android.andpadchat.AppRunner
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.libs.chat.MessageSource.MY
import jp.altarex.android.andpadchat.ui.activities.photo.SelectPhotoFolderActivity
import jp.altarex.android.andpadchat.ui.views.dialog.PhotoSourceBottomSheet
import jp.altarex.android.library.picker.presentation.album.AlbumActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J12-J13: 山田 太郎 sends photos (device library, order's library, camera and doodle) and a document into an order's room. */
@RunWith(AppRunner::class)
class ChatAttachmentsTest {
    companion object {
        /**
         * Touching AppHost.server starts the shared server before any app code reads its URL.
         */
        @BeforeClass @JvmStatic fun serve() { AppHost.server }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var room: TestRoom

    @Before
    fun makeRoom() {
        // orderId 101 ties the room to the order whose photos the library test picks from.
        room = TestRoom("添付テスト", 1, 2, orderId = 101)
        // A message from user 2 is already present, so after the deletion in the library test the
        // list still has a message, just no MY one.
        synchronized(room.store) { room.store.addMessage(room.chat, 2, "写真をお願いします") }
        room.open(1)
        // Granted before every test, so the photo sources that read storage are not stopped by a
        // runtime permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    @After
    fun drop() = room.drop()

    /**
     * An 8 by 8 PNG, enough to be a decodable image.
     */
    private fun image(out: OutputStream) = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out)

    /** Taps the photo button and the photo source sheet's row [row]. */
    private fun choosePhotoSource(row: Int) {
        room.fragment.binding.stampButton.performClick()
        // idleUntil with a condition that is never true simply idles for 500 ms, letting the
        // bottom sheet fragment appear before it is looked up.
        AppHost.idleUntil(500) { false }
        val sheet = room.activity.supportFragmentManager.fragments.filterIsInstance<PhotoSourceBottomSheet>().single()
        // The row picks the source; the tests below use 0 for the camera, 1 for the device library
        // and 2 for the order's library.
        sheet.dialog!!.findViewById<RecyclerView>(R.id.recyclerView)!!.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        AppHost.idleUntil(500) { false }
    }

    @Test
    fun aPhotoFromTheDeviceIsSent() {
        // The sheet's second row: the device's own library, through the picker library's album screen.
        choosePhotoSource(1)
        // nextStartedActivityForResult keeps the request code, so receiveResult routes the answer
        // to the handler that started the screen.
        val picker = shadowOf(room.activity).nextStartedActivityForResult
        assertEquals(AlbumActivity::class.java.name, picker.intent.component?.className)
        val image = File(app.cacheDir, "現場写真.png").also { file -> file.outputStream().use { image(it) } }
        // The album screen's answer carries the picked images as URI strings under "image pathes"
        // and an empty array of videos.
        val picked = Intent().putExtra("image pathes", arrayOf(Uri.fromFile(image).toString()))
            .putExtra("video pathes", arrayOf<String>())
        shadowOf(room.activity).receiveResult(picker.intent, Activity.RESULT_OK, picked)
        assertTrue(room.arrives { it.messageType == MY && it.photoViewModels.isNotEmpty() })
        // One picked image must become one photo id on the server's last sent message.
        assertEquals(1, room.lastSent().photoIds.size)
    }

    @Test
    fun aDocumentIsSent() {
        room.fragment.binding.attachButton.performClick()
        val pick = shadowOf(room.activity).nextStartedActivityForResult
        // Documents go through the system picker (ACTION_OPEN_DOCUMENT), not through the photo
        // source sheet.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        // Only a PDF header is written; the file name is what the server must record.
        val file = File(app.cacheDir, "見積書.pdf").apply { writeText("%PDF-1.4\n") }
        shadowOf(room.activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        assertTrue(room.arrives { it.messageType == MY && it.documentViewModels.isNotEmpty() })
        // Looks up the server's documents by the ids on the last sent message, so the stored name
        // is checked, not just the cell shown.
        assertEquals(listOf("見積書.pdf"), room.store.docs.filter { it.id in room.lastSent().documentIds }.map { it.name })
    }

    /** A photo picked from the order's own library is sent, and once sent can be deleted from the room. */
    @Test
    fun aPhotoFromTheOrdersLibraryIsSentAndCanBeDeleted() {
        choosePhotoSource(2)
        val library = shadowOf(room.activity).nextStartedActivityForResult
        assertEquals(SelectPhotoFolderActivity::class.java.name, library.intent.component?.className)
        // Any photo the server holds for order 101.
        val photo = room.store.photos.first { it.orderId == 101L }
        // The folder screen's answer for photos picked: code 1235 with their ids and thumbnails.
        val picked = Intent().putExtra("selected_photo_ids", longArrayOf(photo.id)).putExtra("selected_photo_urls", arrayOf(photo.file))
        shadowOf(room.activity).receiveResult(library.intent, 1235, picked)
        assertTrue(room.arrives { it.messageType == MY && it.photoViewModels.isNotEmpty() })
        assertEquals(listOf(photo.id), room.lastSent().photoIds)

        // Long-pressing the message just sent opens a list dialog; item 1 there and then the
        // positive button lead to the deletion checked below.
        room.fragment.viewModel.messages.last().onMessageLongClick(room.fragment.binding.messageList)
        AppHost.idleUntil(500) { false }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 0)
        AppHost.idleUntil(500) { false }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Deletion is checked on both sides: no MY message left in the list and deletedAt set on
        // the server's record.
        assertTrue(AppHost.idleUntil { room.fragment.viewModel.messages.none { it.messageType == MY } })
        assertNotNull(room.lastSent().deletedAt)
    }

    /** A photo taken with the camera passes the doodle screen and is sent when that screen is done. */
    @Test
    fun aPhotoTakenAndDoodledIsSent() {
        // Registers TestMediaStore under the MediaStore authority, so the output URI handed to the
        // camera can be opened for writing.
        Robolectric.setupContentProvider(TestMediaStore::class.java, MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        choosePhotoSource(0)
        val camera = shadowOf(room.activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // Writes an image into the URI the app passed as EXTRA_OUTPUT, as a camera app would,
        // before answering RESULT_OK with an empty intent.
        app.contentResolver.openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!)!!.use { image(it) }
        shadowOf(room.activity).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
        // After the camera answers, the next screen started is the doodle screen, not a send.
        val doodle = shadowOf(room.activity).nextStartedActivityForResult
        assertEquals(RakugakiPhotoActivity::class.java.name, doodle.intent.component?.className)
        val drawn = File(app.cacheDir, "doodle.png").also { file -> file.outputStream().use { image(it) } }
        // keyCompleted true and keyImagePath point the app at the drawn file, the image expected
        // to be sent as one photo.
        val done = Intent().putExtra(RakugakiActivity.keyCompleted, true).putExtra(RakugakiActivity.keyImagePath, drawn.path)
        shadowOf(room.activity).receiveResult(doodle.intent, Activity.RESULT_OK, done)
        assertTrue(room.arrives { it.messageType == MY && it.photoViewModels.isNotEmpty() })
        assertEquals(1, room.lastSent().photoIds.size)
    }
}
