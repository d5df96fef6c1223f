package jp.altarex.android.andpadchat.chat.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import jp.altarex.android.andpadchat.AppHost
import jp.altarex.android.andpadchat.AppRunner
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.libs.chat.MessageSource.MY
import jp.altarex.android.andpadchat.ui.views.dialog.PhotoSourceBottomSheet
import jp.altarex.android.library.picker.presentation.album.AlbumActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J12-J13: 山田 太郎 sends a photo from his device and a document into a room. */
@RunWith(AppRunner::class)
class ChatAttachmentsTest {
    companion object {
        @BeforeClass @JvmStatic fun serve() { AppHost.server }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var room: TestRoom

    @Before
    fun makeRoom() {
        room = TestRoom("添付テスト", 1, 2)
        synchronized(room.store) { room.store.addMessage(room.chat, 2, "写真をお願いします") }
        room.open(1)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    @After
    fun drop() = room.drop()

    @Test
    fun aPhotoFromTheDeviceIsSent() {
        room.fragment.binding.stampButton.performClick()
        AppHost.idleUntil(500) { false }
        val sheet = room.activity.supportFragmentManager.fragments.filterIsInstance<PhotoSourceBottomSheet>().single()
        // The sheet's second row: the device's own library, through the picker library's album screen.
        sheet.dialog!!.findViewById<RecyclerView>(R.id.recyclerView)!!.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        AppHost.idleUntil(500) { false }
        val picker = shadowOf(room.activity).nextStartedActivityForResult
        assertEquals(AlbumActivity::class.java.name, picker.intent.component?.className)
        val image = File(app.cacheDir, "現場写真.png").also { file ->
            file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val picked = Intent().putExtra("image pathes", arrayOf(Uri.fromFile(image).toString()))
            .putExtra("video pathes", arrayOf<String>())
        shadowOf(room.activity).receiveResult(picker.intent, Activity.RESULT_OK, picked)
        assertTrue(room.arrives { it.messageType == MY && it.photoViewModels.isNotEmpty() })
        assertEquals(1, room.lastSent().photoIds.size)
    }

    @Test
    fun aDocumentIsSent() {
        room.fragment.binding.attachButton.performClick()
        val pick = shadowOf(room.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        val file = File(app.cacheDir, "見積書.pdf").apply { writeText("%PDF-1.4\n") }
        shadowOf(room.activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        assertTrue(room.arrives { it.messageType == MY && it.documentViewModels.isNotEmpty() })
        assertEquals(listOf("見積書.pdf"), room.store.docs.filter { it.id in room.lastSent().documentIds }.map { it.name })
    }
}
