/*
 * Wraps a single AuthEvent in the read-only state property.
 */
package jp.altarex.android.andpadchat.libs.event

import jp.altarex.android.andpadchat.libs.chat.AuthEvent

class ChatStateHolder(val state: AuthEvent)
