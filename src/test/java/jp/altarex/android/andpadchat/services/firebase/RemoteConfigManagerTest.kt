/*
 * Checks RemoteConfigManager's choice between the Firestore and REST paths, with the config values
 * supplied through two system properties. Each test sets these properties, and @After clears them.
 * stateFor puts the client id into cacheExpirationSeconds and waits for the first emission of
 * observeClientStates. It then requires that the emitted flag equals isClientEnabled.
 */
package jp.altarex.android.andpadchat.services.firebase

import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Remote Config switch between the Firestore and the REST data paths, read as a run sets it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RemoteConfigManagerTest {

    @After
    fun clearProperties() {
        System.clearProperty(ENABLED)
        System.clearProperty(CLIENTS)
    }

    /** Fetches once for the client and returns the state it emitted. */
    private fun stateFor(clientId: Long): Boolean {
        // The client id is written into cacheExpirationSeconds before the fetch, and the cases
        // below show the outcome following that value.
        RemoteConfigManager.cacheExpirationSeconds = clientId
        // take(1) completes the stream after one state, so nothing stays subscribed between calls.
        val observer = RemoteConfigManager.observeClientStates().take(1).test()
        val deadline = System.currentTimeMillis() + 5000
        while (observer.valueCount() == 0 && observer.errorCount() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        observer.assertNoErrors()
        val emitted = observer.values().single().isEnabled
        assertEquals(emitted, RemoteConfigManager.isClientEnabled)
        return emitted
    }

    @Test
    fun enablesFirestoreOnlyForListedClientsWhenSwitchedOn() {
        // Nothing set: the defaults keep every client on the REST path.
        assertEquals(false, stateFor(2))

        System.setProperty(ENABLED, "true")
        System.setProperty(CLIENTS, """[{"client_id": 2}, {"client_id": 5}]""")
        // With ids 2 and 5 listed and the switch on, client 2 is enabled and client 3 is not.
        assertEquals(true, stateFor(2))
        assertEquals(false, stateFor(3))

        // -1 stands for every client, but only while the switch is on.
        System.setProperty(CLIENTS, """[{"client_id": -1}]""")
        assertEquals(true, stateFor(3))
        System.setProperty(ENABLED, "false")
        // The same -1 list with the switch off gives false again.
        assertEquals(false, stateFor(3))
    }

    companion object {
        /**
         * The property names the config is read from in this run; both are cleared after each
         * test, so the next test sees the defaults.
         */
        private const val ENABLED = "remote_config.firestore_client_enabled"
        private const val CLIENTS = "remote_config.include_firestore_client_ids"
    }
}
