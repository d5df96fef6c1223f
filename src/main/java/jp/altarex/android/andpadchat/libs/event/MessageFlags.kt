package jp.altarex.android.andpadchat.libs.event

import jp.altarex.android.andpadchat.models.Message

/**
 * Carries one message together with two independent boolean flags.
 */
class MessageFlags(val message: Message, val isFirstFlag: Boolean, val isSecondFlag: Boolean)
