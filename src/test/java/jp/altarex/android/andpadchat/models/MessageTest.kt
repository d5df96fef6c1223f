/*
 * Checks how Message is kept in Realm: saving with its photos, the limits of update, and the
 * existence queries by creation time within one chat token. Each test opens a Realm file with a
 * random name, so it starts empty. The message helper builds an unsaved Message in chat "room"
 * whose body is "body " plus its id, with its creation time from at. When deleted is set, the same
 * time is also its deletion time.
 */
package jp.altarex.android.andpadchat.models

import android.app.Application
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmList
import java.util.Date
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessageTest {
    @Before
    fun freshRealm() {
        Realm.init(RuntimeEnvironment.getApplication())
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("${UUID.randomUUID()}.realm").build())
    }

    private fun message(id: String, at: Long, deleted: Boolean = false) = Message().apply {
        this.id = id
        chatToken = "room"
        body = "body $id"
        createdAt = Date(at)
        if (deleted) deletedAt = Date(at)
    }

    @Test
    fun savedMessageIsReadBackWithItsPhotosAndThePhotoById() {
        message("m1", 1000).apply {
            // The photo is saved with the message, so it can be found both through the message and
            // on its own by id.
            photos = RealmList(Photo().apply { id = 5; name = "site.jpg" })
            createOrUpdate()
        }

        assertEquals("site.jpg", Message.getMessage("m1")!!.photos!![0].name)
        assertEquals("site.jpg", Photo.getPhoto(5)?.name)
        // Unknown ids give null rather than an exception.
        assertNull(Message.getMessage("missing"))
        assertNull(Photo.getPhoto(6))
    }

    @Test
    fun updateRewritesOnlyAStoredMessageThatIsNotDeleted() {
        // Calling update on a message that was never stored writes nothing.
        message("new", 1000).apply { body = "edited"; update() }
        assertNull(Message.getMessage("new"))

        message("m1", 1000).createOrUpdate()
        message("m1", 1000).apply { body = "edited"; update() }
        // A stored message that is not deleted takes the new body.
        assertEquals("edited", Message.getMessage("m1")!!.body)

        message("m2", 2000, deleted = true).createOrUpdate()
        message("m2", 2000).apply { body = "edited"; update() }
        // A stored message marked deleted keeps its old body, even though the edited copy carries
        // no deletion time.
        assertEquals("body m2", Message.getMessage("m2")!!.body)
    }

    @Test
    fun olderAndNewerMessagesLeaveOutDeletedOnes() {
        message("a", 1000).createOrUpdate()
        message("b", 2000).createOrUpdate()
        message("c", 3000, deleted = true).createOrUpdate()

        // a at 1000 is older than b at 2000, so an older message exists.
        assertTrue(Message.existLessThan("b", "room"))
        // c at 3000 is newer but deleted, so it does not count as a newer message.
        assertFalse(Message.existGreaterThan("b", "room"))
        // An unknown id has no newer messages.
        assertFalse(Message.existGreaterThan("missing", "room"))
        assertTrue(Message.existMessages("room"))
        // Existence is checked per chat token, and nothing was saved under "other".
        assertFalse(Message.existMessages("other"))
    }
}
