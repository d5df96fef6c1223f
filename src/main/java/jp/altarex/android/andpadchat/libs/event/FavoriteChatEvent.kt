/*
 * Pairs a string id with a read-only Boolean isActive flag.
 */
package jp.altarex.android.andpadchat.libs.event

class FavoriteChatEvent(val id: String, val isActive: Boolean)
