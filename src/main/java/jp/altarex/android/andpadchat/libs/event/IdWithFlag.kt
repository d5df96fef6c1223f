package jp.altarex.android.andpadchat.libs.event

/**
 * Pairs an id string with whether that id is active.
 */
class IdWithFlag(val id: String, val isActive: Boolean)
