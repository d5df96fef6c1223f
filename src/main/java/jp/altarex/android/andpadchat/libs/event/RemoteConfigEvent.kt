/*
 * Accepts a ClientEnabledState but stores nothing, so instances expose no data.
 */
package jp.altarex.android.andpadchat.libs.event

import jp.altarex.android.andpadchat.services.firebase.ClientEnabledState

class RemoteConfigEvent(config: ClientEnabledState)
