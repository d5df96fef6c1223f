/*
 * Backs the settings screen. Each text or flag property stores its value and notifies its own
 * binding id so the bound view refreshes. Each click handler forwards to the SettingsListener.
 * With no listener set, clicks and the passcode callback do nothing, while stored values and
 * binding notifications still update.
 */
package jp.altarex.android.andpadchat.viewmodel

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

class SettingsViewModel : BaseObservable() {

    // The numbers passed to notifyPropertyChanged are the generated data binding property ids.
    var versionText: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(11)
        }
    var environmentName: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(67)
        }
    var mainAppLabel: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(36)
        }
    var passcodeLockEnabled: Boolean = false
        set(value) {
            field = value
            // The listener is told before binding observers, so it sees the new value first.
            notifyPasscodeLockChanged(value)
            // passcodeLockEnabled and passcodeLockAvailable notify different ids (70 and 71);
            // swapping them would refresh the wrong view.
            notifyPropertyChanged(70)
        }
    var passcodeLockAvailable: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(71)
        }
    /**
     * visible is a constant false and never notifies, so bound views never change with it.
     */
    @get:Bindable
    val visible:Boolean = false

    /**
     * Each handler below calls exactly one method of it; when it is null, every handler is a
     * no-op.
     */
    var listener: SettingsListener? = null

    /**
     * Public, so it can also be called directly; it only informs the listener and neither stores
     * the value nor notifies binding.
     */
    fun notifyPasscodeLockChanged(enabled: Boolean) {
        listener?.onPasscodeLockChanged(enabled)
    }

    fun onMainAppClick() {
        listener?.onOpenMainApp()
    }

    fun onClearCacheClick() {
        listener?.onClearCache()
    }

    fun onEnvironmentClick() {
        listener?.onSwitchEnvironment()
    }

    fun onLicensesClick() {
        listener?.onLicenses()
    }

    fun onLogoutClick() {
        listener?.onLogout()
    }

    fun onPrivacyPolicyClick() {
        listener?.onPrivacyPolicy()
    }

    fun onTermsClick() {
        listener?.onTerms()
    }

    /**
     * Every click handler and the passcode setter end in one of these callbacks;
     * onPasscodeLockChanged is the only one with an argument, the new value of
     * passcodeLockEnabled.
     */
    interface SettingsListener {
        fun onClearCache()
        fun onOpenMainApp()
        fun onSwitchEnvironment()
        fun onLicenses()
        fun onLogout()
        fun onPrivacyPolicy()
        fun onPasscodeLockChanged(enabled: Boolean)
        fun onTerms()
    }
}
