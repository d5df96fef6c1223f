/*
 * Every key is a fixed literal, so after a rename, values saved under the old name are no longer
 * found through it; counterKeyFormat expects one %s argument, e.g. "x" formats to key_counter_x.
 */
package jp.altarex.android.andpadchat.libs.utils

/**
 * The file and entry names that UserPreferences stores under.
 */
object PreferenceKeys {
    const val FILE_NAME = "altarex_chat"

    fun accessTokenKey() = "key_access_token"

    fun storedKeyKey() = "key_stored_key"

    fun preferenceSetKey() = "key_preference_set"

    fun reminderKey() = "key_reminded_at"

    fun appEnvironmentKey() = "key_app_environment"

    fun commitIdKey() = "key_commit_id"

    /**
     * One counter per key: "key_counter_%s".
     */
    fun counterKeyFormat() = "key_counter_%s"
}
