// Stand-in for Firebase Remote Config's com.google.firebase.remoteconfig.FirebaseRemoteConfig (not
// served by Maven Central; see README). The "server" values of a run are Java system properties
// named remote_config.<key>, e.g. -Dremote_config.firestore_client_enabled=true and
// -Dremote_config.include_firestore_client_ids='[{"client_id":-1}]'; fetchAndActivate reads them
// and they then win over the defaults. Keys without such a property keep their default.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, String>()
    private val active = HashMap<String, String>()

    /** The stand-in reads its properties on every fetch, so the minimum fetch interval has no effect. */
    @Suppress("UNUSED_PARAMETER")
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> = Tasks.forResult(null)

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        synchronized(this) { defaults.forEach { (key, value) -> this.defaults[key] = value.toString() } }
        return Tasks.forResult(null)
    }

    /** Completes with true when the fetched values differ from the ones active before. */
    fun fetchAndActivate(): Task<Boolean> = synchronized(this) {
        val fetched = System.getProperties().stringPropertyNames().filter { it.startsWith(PREFIX) }
            .associate { it.removePrefix(PREFIX) to System.getProperty(it) }
        val changed = fetched != active
        active.clear()
        active.putAll(fetched)
        Tasks.forResult(changed)
    }

    fun getString(key: String): String = synchronized(this) { active[key] ?: defaults[key] ?: "" }

    /**
     * Only true, 1, yes and on, in any case, count as true here, while Remote Config also accepts
     * t and y.
     */
    fun getBoolean(key: String): Boolean = getString(key).lowercase() in setOf("true", "1", "yes", "on")

    companion object {
        private const val PREFIX = "remote_config."
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
