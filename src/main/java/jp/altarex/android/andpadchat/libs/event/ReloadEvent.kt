/*
 * Has no constructor parameters or members; instances differ only by identity.
 */
package jp.altarex.android.andpadchat.libs.event

class ReloadEvent
