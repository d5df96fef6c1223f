/*
 * Carries one optional text value, which may be null.
 */
package jp.altarex.android.andpadchat.libs.event

class ReadChatEvent(val text: String?)
