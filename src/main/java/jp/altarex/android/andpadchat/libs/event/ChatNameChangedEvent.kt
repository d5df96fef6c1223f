/*
 * Carries a single non-null name string as a read-only property.
 */
package jp.altarex.android.andpadchat.libs.event

class ChatNameChangedEvent(val name: String)
