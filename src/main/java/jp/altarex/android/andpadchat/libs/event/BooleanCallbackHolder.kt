/*
 * Wraps one callback that takes a Boolean and returns nothing.
 */
package jp.altarex.android.andpadchat.libs.event

class BooleanCallbackHolder(val callback: (Boolean) -> Unit)
