/*
 * Keeps per-user settings in a SharedPreferences that must be assigned before use. The access
 * token is encrypted with Conceal and stored as Base64. Reading the token goes from the memory
 * cache to the decrypted preference and then to a content provider row, and a provider hit is
 * written back through setAccessToken. The token and environment caches live in the companion, so
 * all instances share them. Token writes commit synchronously; the other writes use apply.
 */
package jp.altarex.android.andpadchat.libs.utils

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.net.Uri
import android.util.Base64
import com.facebook.android.crypto.keychain.AndroidConceal
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain
import com.facebook.crypto.Crypto
import com.facebook.crypto.CryptoConfig
import com.facebook.crypto.Entity
import com.facebook.crypto.exception.CryptoInitializationException
import com.facebook.crypto.exception.KeyChainException
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import jp.altarex.android.andpadchat.api.AppEnvironment
import jp.altarex.android.andpadchat.models.Account
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.lang.reflect.Type
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The ApplySharedPref suppression covers the token writes, whose commit calls block until the data
 * is on disk.
 */
@SuppressLint("CheckResult", "ApplySharedPref")
class UserPreferences(private val context: Context) {

    /**
     * Queried for an accessToken column when no token is stored locally; clearProvider deletes
     * through it.
     */
    private val providerUri: Uri = Uri.parse("content://jp.altarex.android.dataProvider/")
    private var contentResolver: ContentResolver? = null

    /**
     * Kotlin throws UninitializedPropertyAccessException if any member reads this before it has
     * been assigned.
     */
    lateinit var preferences: SharedPreferences
    /**
     * Entity name bound into each ciphertext, so decrypt only succeeds with the alias encrypt
     * used.
     */
    private val keyAlias = "jp.altarex.android.andpadchat.access"

    /**
     * Builds a new Crypto on each call over a key chain kept in SharedPreferences, then returns
     * the ciphertext of the UTF-8 bytes as Base64. Null data throws at !!, which is caught as
     * RuntimeException; like unavailable crypto or any caught failure, it returns null.
     */
    private fun encrypt(data: String?): String? {
        val crypto: Crypto = AndroidConceal.get().createDefaultCrypto(
            SharedPrefsBackedKeyChain(
                context,
                CryptoConfig.KEY_256,
            ),
        )

        if (!crypto.isAvailable) {
            return null
        }

        return try {
            val encrypted = crypto.encrypt(
                data!!.toByteArray(Charset.forName("utf-8")),
                Entity.create(keyAlias),
            )
            Base64.encodeToString(encrypted, Base64.DEFAULT)
        } catch (e1: UnsupportedEncodingException) {
            e1.printStackTrace()
            null
        } catch (e1: CryptoInitializationException) {
            e1.printStackTrace()
            null
        } catch (e1: KeyChainException) {
            e1.printStackTrace()
            null
        } catch (e1: IOException) {
            e1.printStackTrace()
            null
        } catch (e: RuntimeException) {
            null
        }
    }

    /**
     * Reverses encrypt by Base64-decoding, decrypting under the same alias and decoding the bytes
     * as UTF-8. Text not made by encrypt ends in a caught exception and null.
     */
    private fun decrypt(data: String?): String? {
        if (data == null) {
            return null
        }
        val crypto: Crypto = AndroidConceal.get().createDefaultCrypto(
            SharedPrefsBackedKeyChain(
                context,
                CryptoConfig.KEY_256,
            ),
        )

        if (!crypto.isAvailable) {
            return null
        }
        return try {
            String(crypto.decrypt(Base64.decode(data, Base64.DEFAULT), Entity.create(keyAlias)))
        } catch (e1: UnsupportedEncodingException) {
            e1.printStackTrace()
            null
        } catch (e1: CryptoInitializationException) {
            e1.printStackTrace()
            null
        } catch (e1: KeyChainException) {
            e1.printStackTrace()
            null
        } catch (e1: IOException) {
            e1.printStackTrace()
            null
        } catch (e: RuntimeException) {
            null
        }
    }

    private fun saveBoolean(key: String, value: Boolean) {
        val editor = preferences.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    private fun saveString(key: String, value: String?) {
        val editor = preferences.edit()
        editor.putString(key, value)
        editor.apply()
    }

    private fun saveLong(key: String, value: Long) {
        val editor = preferences.edit()
        editor.putLong(key, value)
        editor.apply()
    }

    var isPreferenceSet: Boolean
        get() = preferences.getBoolean(PreferenceKeys.preferenceSetKey(), false)
        set(preferenceSet) {
            saveBoolean(PreferenceKeys.preferenceSetKey(), preferenceSet)
        }

    // 前回から3日を超えて経過していればtrueを返し、現在時刻を保存
    val isReminderDue: Boolean
        get() {
            val now = Date().time
            val prevRemindedAt = preferences.getLong(PreferenceKeys.reminderKey(), 0L)
            // With no saved time the stored value reads 0, so the first read is true. Every true
            // result also records now as the new start.
            if (now -prevRemindedAt > THREE_DAYS) {
                saveLong(PreferenceKeys.reminderKey(), now)
                return true
            }
            return false
        }

    /**
     * Created on first profile access. Date fields are written by DateSerializer and read by
     * DateDeserializer.
     */
    private val gson: Gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(Date::class.java, DateDeserializer())
            .registerTypeAdapter(Date::class.java, DateSerializer())
            .create()
    }

    fun setFallbackValue(value: String?) {
        saveString("null", value)
    }

    val appVersion: AppEnvironment
        get() {
            // The cache is process-wide. A stored name that fails valueOf falls back to
            // fromBuildConfig without caching, so each later read tries parsing again.
            val storedEnv = cachedAppVersion
            if (storedEnv != null) return storedEnv

            val option = preferences.getString(PreferenceKeys.appEnvironmentKey(), null)
            return if (option != null) {
                try {
                    val env = AppEnvironment.valueOf(option)
                    env.commitId = preferences.getString(PreferenceKeys.commitIdKey(), "") ?: ""
                    cachedAppVersion = env
                    env
                } catch (e: Exception) {
                    AppEnvironment.fromBuildConfig()
                }
            } else {
                cachedAppVersion ?: AppEnvironment.fromBuildConfig()
            }
        }

    /**
     * Caches the plaintext before encrypting. A null token removes the key instead of storing it.
     */
    fun setAccessToken(accessToken: String?) {
        cachedAccessToken = accessToken
        val encrypted = encrypt(accessToken)

        with(preferences.edit()) {
            if (accessToken != null) {
                putString(PreferenceKeys.accessTokenKey(), encrypted)
            } else {
                remove(PreferenceKeys.accessTokenKey())
            }
            commit() // save sync
        }
    }

    /**
     * Because readStoredToken returns the cache whenever it is set, storage is only re-read after
     * the cache has been cleared.
     */
    fun getAccessToken(): String? {
        // preference内にある暗号化トークンを復号
        cachedAccessToken = readStoredToken()
        if (cachedAccessToken == null) {
            cachedAccessToken = fetchTokenFromProvider()
        }
        return cachedAccessToken
    }

    /**
     * On a cache miss it caches the decrypted value, which is null when nothing is stored or
     * decryption fails.
     */
    fun readStoredToken(): String? {
        val stored = cachedAccessToken
        if (stored != null) return stored

        cachedAccessToken =
            decrypt(preferences.getString(PreferenceKeys.accessTokenKey(), null))
        return cachedAccessToken
    }

    /**
     * Searches every row and column for one named accessToken. The first match is cached, stored
     * encrypted through setAccessToken and returned. No match, or any exception, gives null.
     */
    fun fetchTokenFromProvider(): String? {
        var providerCursor: Cursor? = null
        try {
            contentResolver = context.contentResolver
            contentResolver?.run {
                providerCursor = query(providerUri, null, null, null, null)
                providerCursor?.run {
                    while (moveToNext()) {
                        for (index in 0 until columnCount) {
                            if (getColumnName(index) == "accessToken") {
                                cachedAccessToken = getString(index)
                                // Closed here because the return inside the loop skips the close
                                // further down.
                                close()
                                setAccessToken(cachedAccessToken)
                                return cachedAccessToken
                            }
                        }
                    }
                    close()
                }
            }
        } catch (e: Exception) {
            // The open check avoids a second close when the failure came after the close inside
            // the loop.
            if (providerCursor?.isClosed == false) {
                providerCursor?.close()
            }
        }
        return null
    }

    /**
     * The provider row is left alone, so a later getAccessToken can bring the token back unless
     * clearProvider also runs.
     */
    fun clearAccessToken() {
        cachedAccessToken = null
        preferences.edit().also { editor ->
            editor.remove(PreferenceKeys.accessTokenKey())
            editor.commit() // save sync
        }
    }

    fun clearStoredKey() {
        preferences.edit().also { editor ->
            editor.remove(PreferenceKeys.storedKeyKey())
            editor.commit() // save sync
        }
    }

    /**
     * Asks the provider to delete with no selection. Any failure, including a missing provider, is
     * ignored.
     */
    fun clearProvider() {
        try {
            if (contentResolver == null) {
                contentResolver = context.contentResolver
            }
            contentResolver!!.delete(providerUri, null, null)
        } catch (ignore: Exception) {
        }
    }

    fun clearSession() {
        clearAccessToken()
        clearProvider()
    }

    /**
     * Goes through getAccessToken, so it may query the provider and write preferences. An empty
     * token counts as none.
     */
    fun hasAccessToken(): Boolean {
        return !getAccessToken().isNullOrEmpty()
    }

    var isPasscodeLockEnabled: Boolean
        get() = preferences.getBoolean(KEY_PASSCODE_LOCK, false)
        set(enabled) {
            saveBoolean(KEY_PASSCODE_LOCK, enabled)
        }

    /**
     * Cycles through 0 to 4: with nothing stored it reads -1, so the first call returns 0. After 4
     * it wraps to 0, since (4 + 1) % 5 = 0.
     */
    fun incrementCounter(key: String?): Int {
        val newValue = (preferences.getInt(String.format(PreferenceKeys.counterKeyFormat(), key), -1) + 1) % 5
        preferences.edit().putInt(String.format(PreferenceKeys.counterKeyFormat(), key), newValue).apply()
        return newValue
    }

    /**
     * With nothing stored, fromJson receives null and returns null.
     */
    var profile: Account?
        get() = gson.fromJson(preferences.getString(KEY_PROFILE, null), Account::class.java)
        set(profile) {
            preferences.edit().putString(KEY_PROFILE, gson.toJson(profile)).apply()
        }

    fun clearProfile() {
        // Putting a null string removes the key, so profile then reads as null.
        preferences.edit().putString(KEY_PROFILE, null).apply()
    }

    /**
     * A null or non-string element, or text that does not fit the pattern, yields the current time
     * instead of throwing.
     */
    private class DateDeserializer : JsonDeserializer<Date> {
        override fun deserialize(
            element: JsonElement?,
            type: Type?,
            context: JsonDeserializationContext?,
        ): Date {
            return try {
                SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ",
                    Locale.US,
                ).parse(element?.asString)
            } catch (ignore: Throwable) {
                Date()
            }
        }
    }

    /**
     * Uses the same pattern and locale as DateDeserializer, so stored profiles read back.
     */
    private class DateSerializer : JsonSerializer<Date> {
        override fun serialize(
            date: Date?,
            type: Type?,
            context: JsonSerializationContext?,
        ): JsonElement {
            return context!!.serialize(
                SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ",
                    Locale.US,
                ).format(date),
            )
        }
    }

    companion object {
        /**
         * 1000 × 60 × 60 × 24 × 3 = 259,200,000 ms.
         */
        private const val THREE_DAYS = 1000L * 60 * 60 * 24 * 3

        private const val KEY_PASSCODE_LOCK  = "key_passcode_lock"
        private const val KEY_PROFILE = "key.profile"
        /**
         * Kept in the companion, so every UserPreferences instance in the process shares them; the
         * token is held here in plaintext.
         */
        private var cachedAppVersion: AppEnvironment? = null
        private var cachedAccessToken: String? = null
    }
}
