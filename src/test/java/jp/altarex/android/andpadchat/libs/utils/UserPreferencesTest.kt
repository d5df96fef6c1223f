/*
 * Checks UserPreferences on the app's real preferences file under Robolectric. Each test builds it
 * through UserPreferencesProvider from the application context and the SharedPreferences, and runs
 * between two calls to clearSession. Tests either write through userPrefs and look straight at the
 * stored values, or plant stored values and read them through userPrefs. This shows what is kept
 * on disk and how it is read back.
 */
package jp.altarex.android.andpadchat.libs.utils

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import java.util.Date
import javax.inject.Provider
import jp.altarex.android.andpadchat.models.Account
import jp.altarex.android.andpadchat.models.VerificationMethod
import org.junit.After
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
class UserPreferencesTest {
    private lateinit var stored: SharedPreferences
    private lateinit var userPrefs: UserPreferences

    @Before
    fun signedOut() {
        val context: Context = RuntimeEnvironment.getApplication()
        // This is the same file UserPreferences is given, so this handle sees its writes and can
        // plant values for it.
        stored = context.getSharedPreferences(PreferenceKeys.FILE_NAME, Context.MODE_PRIVATE)
        userPrefs = UserPreferencesProvider(Provider { context }, Provider { stored }).get()
        // Starts every test signed out, whatever an earlier test left behind.
        userPrefs.clearSession()
    }

    /** The token cache is process-wide, so no later test may start signed in. */
    @After
    fun signOut() {
        userPrefs.clearSession()
    }

    /**
     * Returns the raw stored text under the access token key, or null when nothing is stored.
     */
    private fun storedToken() = stored.getString(PreferenceKeys.accessTokenKey(), null)

    @Test
    fun tokenIsStoredEncryptedAndReadBackOnTheNextStart() {
        userPrefs.setAccessToken("token-123")
        val encrypted = storedToken()!!
        // The stored value must not contain the token in plain text.
        assertFalse(encrypted.contains("token-123"))

        // After clearing, no token is present; the encrypted text is then written back by hand, as
        // if left over from an earlier start.
        userPrefs.clearAccessToken()
        assertFalse(userPrefs.hasAccessToken())
        stored.edit().putString(PreferenceKeys.accessTokenKey(), encrypted).commit()
        assertEquals("token-123", userPrefs.getAccessToken())
    }

    @Test
    fun aTokenThatDoesNotDecryptCountsAsSignedOut() {
        // A stored value that is not the app's own encrypted text.
        stored.edit().putString(PreferenceKeys.accessTokenKey(), "dG9rZW4tMTIz").commit()

        // A value that fails to decrypt reads as having no token rather than throwing.
        assertFalse(userPrefs.hasAccessToken())
    }

    @Test
    fun clearSessionForgetsTheToken() {
        userPrefs.setAccessToken("token-123")

        userPrefs.clearSession()

        assertFalse(userPrefs.hasAccessToken())
        // The stored entry itself is gone.
        assertNull(storedToken())
    }

    @Test
    fun profileIsKeptWithItsDatesAndCleared() {
        userPrefs.profile = Account().apply {
            name = "山田 太郎"
            gateway = VerificationMethod.SMS
            // The millisecond value is checked, so the date must come back from storage whole.
            createdAt = Date(1614801967123L)
        }

        val profile = userPrefs.profile!!
        assertEquals("山田 太郎", profile.name)
        assertEquals(VerificationMethod.SMS, profile.gateway)
        assertEquals(Date(1614801967123L), profile.createdAt)

        userPrefs.clearProfile()
        assertNull(userPrefs.profile)
    }

    @Test
    fun reminderIsDueOnceEveryThreeDays() {
        // With no time recorded, the reminder is due.
        stored.edit().remove(PreferenceKeys.reminderKey()).commit()
        assertTrue(userPrefs.isReminderDue)
        // Reading isReminderDue records the time, so a second read right after finds it not due.
        assertFalse(userPrefs.isReminderDue)

        // Three days and one second back, just past the three-day interval.
        val threeDaysAgo = Date().time - 3 * 24 * 60 * 60 * 1000L - 1000
        stored.edit().putLong(PreferenceKeys.reminderKey(), threeDaysAgo).commit()
        assertTrue(userPrefs.isReminderDue)
    }
}
