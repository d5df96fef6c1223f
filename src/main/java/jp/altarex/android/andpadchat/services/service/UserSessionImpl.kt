/*
 * Implements the session by delegating to the application singleton, fetched lazily on first use.
 * Login state comes from the user preferences, and the secret setter and token getter both use
 * pendingChatId.
 */
package jp.altarex.android.andpadchat.services.service

import jp.altarex.android.andpadchat.AltarexChatApplication
import jp.altarex.android.andpadchat.models.Account

class UserSessionImpl : UserSession {

    /**
     * Deferring getInstance to first use means the application instance needs to exist only when a
     * member is first called, not when the session object is constructed.
     */
    private val application: AltarexChatApplication by lazy {
        AltarexChatApplication.getInstance()
    }

    override fun isLoggedIn(): Boolean = application.mUserPrefs.hasAccessToken()

    override fun setToken(token: String) {
        application.saveAccessToken(token)
    }

    override fun setSecret(secret: String?) {
        application.pendingChatId = secret
    }

    override val token: String?
        get() = application.pendingChatId

    override fun getProfile(): Account? {
        return application.user
    }
}
