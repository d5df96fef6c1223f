/*
 * Declares the authentication operations as RxJava types. Password and SAML sign-ins emit an
 * Account, and starting SSO emits SsoInfo. Steps without a result (token fetch, code send, code
 * check, logout) are Completables. Sync state arrives as a stream of SyncStatus values, and
 * isRegistered alone answers synchronously.
 */
package jp.altarex.android.andpadchat.api

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import jp.altarex.android.andpadchat.models.Account
import jp.altarex.android.andpadchat.models.SsoInfo
import jp.altarex.android.andpadchat.models.VerificationMethod

/**
 * 認証まわりのapi群
 */
interface AuthApi {
    /**
     * ログイン
     */
    fun login(email: String, password: String): Single<Account>

    /**
     * シングルサインオンの開始（IdPのURLを取得）
     */
    fun sso(clientIdentifyCode: String, email: String): Single<SsoInfo>

    /**
     * 認証トークンを取得する（Firebase）
     */
    fun authenticate(): Completable

    /**
     * 同期状況を取得
     */
    fun firebaseAuthState(): Observable<SyncStatus>

    /**
     * 認証コード送信
     */
    fun sendVerificationCode(method: VerificationMethod? = null, email: String? = null): Completable

    /**
     * 認証コードの確認
     */
    fun verify(code: String): Completable

    /**
     * アカウント登録判定
     */
    fun isRegistered(email: String): Boolean

    /**
     * ログアウト
     */
    fun logout(): Completable

    /**
     * SAML アサーションを送信して、認証トークンを取得する
     */
    fun samlAssertion(samlResponse: String, relayState: String, destination: String): Single<Account>

    /**
     * Empty, but it makes AuthApi.Companion exist as a receiver for extension members.
     */
    companion object
}
