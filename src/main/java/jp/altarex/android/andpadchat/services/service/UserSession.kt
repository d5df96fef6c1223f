/*
 * Defines a session contract: login state, token and secret setters, a token and profile read, and
 * a default clearSession.
 */
package jp.altarex.android.andpadchat.services.service

import jp.altarex.android.andpadchat.models.Account

interface UserSession {
    fun isLoggedIn(): Boolean

    fun setToken(token: String)

    fun setSecret(secret: String?)

    val token: String?

    fun getProfile(): Account?

    fun clearSession() {
        val currentToken = token ?: return
        setToken(currentToken)
        setSecret(null)
    }
}
