/*
 * Opens ChatDocumentsActivity for ch-aoba-a and follows two documents through their detail screen.
 * The PNG added in @Before must open in PhotoDetailActivity and be marked read by user 1. The
 * existing PDF must be downloaded into the app's external downloads folder once the permission is
 * granted, then offered through an ACTION_VIEW intent on the app's provider. @Before and @After
 * add and remove the picture under the store's lock. open() taps a row, checks the detail's title
 * and poster, and taps through.
 */
package jp.altarex.android.andpadchat.ui.activities.chat.document

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import androidx.databinding.DataBindingUtil
import jp.altarex.android.andpadchat.AppHost
import jp.altarex.android.andpadchat.AppRunner
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.TestAccount
import jp.altarex.android.andpadchat.binding.DocumentListFragmentBinding
import jp.altarex.android.andpadchat.binding.ScrollToolbarBinding
import jp.altarex.android.andpadchat.screens.injectors.list.DocumentListFragment
import jp.altarex.android.andpadchat.ui.activities.DocumentViewerActivity
import jp.altarex.android.andpadchat.ui.activities.photo.PhotoDetailActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.Doc

/** J22: the documents of the order chat 青葉台 A邸 新築: a picture opens in the photo viewer, a PDF is downloaded and handed to the system. */
@RunWith(AppRunner::class)
class ChatDocumentsTest {
    companion object {
        @BeforeClass @JvmStatic fun serve() { AppHost.server }
    }

    private val store get() = AppHost.server.store
    private lateinit var picture: Doc

    @Before
    fun signInWithAPictureDocument() {
        TestAccount.signIn()
        picture = synchronized(store) {
            // A picture is told by the text after the last dot of its name.
            Doc(store.nextId(), 101, 11, 2, "現場写真_v1.2.png", "png", store.image("doc_v1.2.png", 0xCC9933), Date())
                .also { store.docs += it }
        }
    }

    @After
    fun dropTheDocument() {
        synchronized(store) { store.docs -= picture }
    }

    /** Taps the list's row [name], then the detail, and returns the screen that this opens. */
    private fun open(list: DocumentListFragment, name: String): Any {
        val rows = DataBindingUtil.findBinding<DocumentListFragmentBinding>(list.requireView())!!.documentList
        // Finds the row by name in the view model's list, and the same index is used for the
        // adapter position.
        val index = list.viewModel.getDocuments().indexOfFirst { it.document.name == name }
        // The row may not be laid out yet, and its holder stays null until it is.
        AppHost.idleUntil { rows.findViewHolderForAdapterPosition(index) != null }
        rows.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        // single() requires that the row tap started exactly one screen.
        val detail = AppHost.follow(1000).single() as DocumentDetailActivity
        val binding = DataBindingUtil.findBinding<ScrollToolbarBinding>(detail.findViewById(R.id.ScrollView)!!)!!
        assertEquals(name, binding.toolbar.title)
        // The detail's title is the document's name, and the line by the avatar whoever posted it.
        assertEquals(name, binding.titleText.text.toString())
        // The poster's name is looked up in the store through the document's userId, so the check
        // follows the data.
        assertEquals(AppHost.server.store.user(list.viewModel.getDocuments()[index].document.userId)!!.name,
            binding.nameText.text.toString())
        // Tapping the detail's root is what opens the document itself.
        binding.root.performClick()
        return AppHost.follow(1000).single()
    }

    @Test
    fun aPictureOpensInThePhotoViewerAndAPdfInTheSystemsViewer() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatDocumentsActivity::class.java)
            .putExtra(ChatDocumentsActivity.getTokenKey(), "ch-aoba-a")
        val documents = AppHost.open(intent) as ChatDocumentsActivity
        val list = documents.supportFragmentManager.findFragmentById(R.id.container) as DocumentListFragment
        // Two documents are expected: the picture from @Before and 工程表.pdf.
        AppHost.idleUntil { list.viewModel.getDocuments().size == 2 }

        val photo = open(list, "現場写真_v1.2.png") as PhotoDetailActivity
        assertEquals("現場写真_v1.2.png", photo.binding!!.toolbar.title)
        // Opening the picture must record user 1 as a reader on the stored document, and the wait
        // lets that request reach the server.
        AppHost.idleUntil { 1L in picture.readBy }
        assertTrue(1L in picture.readBy)
        photo.finish()
        AppHost.settle()
        // Two settle passes let work queued by the first pass also run before the next row is
        // tapped.
        AppHost.settle()

        val viewer = open(list, "工程表.pdf") as DocumentViewerActivity
        // The download waits on a permission request, and answering every requested permission as
        // granted lets it go on.
        val asked = shadowOf(viewer).lastRequestedPermission
        viewer.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        val app = shadowOf(RuntimeEnvironment.getApplication())
        AppHost.idleUntil { app.peekNextStartedActivity() != null }
        val view = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("application/pdf", view.type)
        // The file is offered as a content URI of the app's own provider, with a path under its
        // downloads root.
        assertEquals("/downloads/工程表.pdf", view.data!!.path)
        assertEquals("jp.altarex.android.andpadchat.provider", view.data!!.authority)
        val downloads = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        // The bytes on disk must equal the server's doc_1.pdf, even though the file is saved under
        // the shown name.
        assertArrayEquals(store.files["doc_1.pdf"]!!.bytes, File(downloads, "工程表.pdf").readBytes())
        // The viewer finishes itself once it has handed the file on.
        assertTrue(viewer.isFinishing)
    }
}
