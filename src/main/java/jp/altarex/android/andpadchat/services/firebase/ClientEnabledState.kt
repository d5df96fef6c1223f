/*
 * Mutable holder for whether remote config enabled this client; starts false.
 */
package jp.altarex.android.andpadchat.services.firebase

class ClientEnabledState {
    var isEnabled: Boolean = false
}
