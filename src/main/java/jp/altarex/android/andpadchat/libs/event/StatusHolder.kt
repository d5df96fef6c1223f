/*
 * Wraps one HttpStatus value in the read-only status property.
 */
package jp.altarex.android.andpadchat.libs.event

import jp.altarex.android.andpadchat.libs.chat.HttpStatus

class StatusHolder(val status: HttpStatus)
