/*
 * Reads and writes two nullable SSO strings in one private preferences file. Getters return null
 * when nothing is stored, and both setters go through saveValue.
 */
package jp.altarex.android.andpadchat.libs.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Values are stored unencrypted in the private file "altarex_auth". Writes go through apply, so
 * they are asynchronous.
 */
class AuthPreferences(private val context: Context) {

    /**
     * Android hands out one shared SharedPreferences object per file name in a process, so every
     * instance sees the same values.
     */
    private val preferences: SharedPreferences = context.getSharedPreferences("altarex_auth", Context.MODE_PRIVATE)

    fun getSsoClientIdentifyCode(): String? {
        return preferences.getString(KEY_SSO_CLIENT_IDENTIFY_CODE, null)
    }

    private fun saveValue(key: String, value: String?) {
        preferences.edit().apply {
            // A null value removes the key instead of storing it, so the matching getter falls
            // back to its null default.
            if (value != null) putString(key, value) else remove(key)
            apply()
        }
    }

    fun getSsoEmail(): String? {
        return preferences.getString(KEY_SSO_EMAIL, null)
    }

    fun setSsoClientIdentifyCode(clientIdentifyCode: String?) {
        saveValue(KEY_SSO_CLIENT_IDENTIFY_CODE, clientIdentifyCode)
    }

    fun setSsoEmail(email: String?) {
        saveValue(KEY_SSO_EMAIL, email)
    }

    companion object {
        private const val KEY_SSO_CLIENT_IDENTIFY_CODE = "key_sso_client_identify_code"
        private const val KEY_SSO_EMAIL = "key_sso_email"
    }
}
