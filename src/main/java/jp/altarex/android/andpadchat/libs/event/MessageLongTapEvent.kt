package jp.altarex.android.andpadchat.libs.event

import jp.altarex.android.andpadchat.models.Message

/**
 * A long tap on a message: whether it is the user's own, and whether it is a system message.
 */
class MessageLongTapEvent(val message: Message, val isMine: Boolean, val isSystem: Boolean)
