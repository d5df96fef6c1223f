/*
 * Carries a Message; the flag argument is accepted but not stored.
 */
package jp.altarex.android.andpadchat.libs.event

import jp.altarex.android.andpadchat.models.Message

class MessageTapEvent(val message: Message, flag: Boolean)
