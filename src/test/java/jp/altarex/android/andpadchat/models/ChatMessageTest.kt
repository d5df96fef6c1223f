/*
 * Checks ChatMessage drafts kept in Realm per chat token and user id. Each test gets its own Realm
 * file with a random name, so drafts from one test never show up in another.
 */
package jp.altarex.android.andpadchat.models

import android.app.Application
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatMessageTest {
    @Before
    fun freshRealm() {
        Realm.init(RuntimeEnvironment.getApplication())
        // A random file name makes each test's Realm new and empty.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("${UUID.randomUUID()}.realm").build())
    }

    @Test
    fun draftIsKeptPerChatAndUserAndReplacedOnEachSave() {
        ChatMessage.save("room", 7L, "a")
        ChatMessage.save("room", 7L, "ab")
        // Saving null leaves the last saved draft in place.
        ChatMessage.save("room", 7L, null)

        // For room and user 7, only the last non-null body, "ab", is kept.
        assertEquals("ab", ChatMessage.getUserMessage("room", 7L)?.body)
        // A different user or a different chat has no draft.
        assertNull(ChatMessage.getUserMessage("room", 8L))
        assertNull(ChatMessage.getUserMessage("other", 7L))
    }

    @Test
    fun deletedDraftIsGone() {
        ChatMessage.save("room", 7L, "a")

        // delete works on the draft read back, and afterwards the lookup finds nothing.
        ChatMessage.getUserMessage("room", 7L)!!.delete()

        assertNull(ChatMessage.getUserMessage("room", 7L))
    }
}
