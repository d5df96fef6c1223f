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
    fun login(email: String, password: String): Single<SsoInfo>

    /**
     * パスワードリセット
     */
    fun requestPasswordReset(email: String): Completable

    /**
     * 認証トークンを取得する
     */
    fun authenticate(email: String, password: String): Single<Account>

    /**
     * 同期状況を取得
     */
    fun fetchSyncStatus(): Observable<SyncStatus>

    /**
     * 認証コード送信
     */
    fun sendVerificationCode(method: VerificationMethod? = null, email: String? = null): Completable

    /**
     * アカウント登録判定
     */
    fun isRegistered(email: String): Boolean

    /**
     * セッション情報の削除
     */
    fun clearSession(): Completable

    /**
     * ログアウト
     */
    fun logout(): Completable

    /**
     * SAML アサーションを送信して、認証トークンを取得する
     */
    fun samlAssertion(samlResponse: String, relayState: String, destination: String): Single<Account>

    /**
     * The companion is empty, which lets extension members be declared on AuthApi itself.
     */
    companion object
}
