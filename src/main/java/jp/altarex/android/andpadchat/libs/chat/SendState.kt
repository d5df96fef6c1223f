/*
 * Send states for a message, each mapped to a status label through StringResources; SENDING and
 * ERROR have their own texts.
 */
package jp.altarex.android.andpadchat.libs.chat

import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.libs.enummap.StringResources

enum class SendState {
    NORMAL,
    SENDING,
    ERROR;

    val displayString: String get() {
        return StringResources.getString(
            when (this) {
                NORMAL -> R.string.empty
                SENDING -> R.string.sending
                ERROR -> R.string.send_error
            }
        )
    }
}
