/*
 * Wraps the authentication HTTP endpoints as RxJava types; each request runs in a coroutine on the
 * context from CoroutineContextProvider, and its result is delivered on the main-thread scheduler.
 * The authenticate chain fetches a custom token from the server and signs in to Firebase with it.
 * It reports progress through a BehaviorSubject that firebaseAuthState exposes: NONE, then DOING,
 * then DONE, or back to NONE on error. logout broadcasts a logout event on EventBus once the
 * server call succeeds.
 */
package jp.altarex.android.andpadchat.api

import com.google.firebase.auth.FirebaseAuth
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import jp.altarex.android.andpadchat.api.params.LoginParams
import jp.altarex.android.andpadchat.api.params.SendCodeParams
import jp.altarex.android.andpadchat.api.params.VerifyCodeParams
import jp.altarex.android.andpadchat.libs.chat.AuthEvent
import jp.altarex.android.andpadchat.libs.enummap.CoroutineContextProvider
import jp.altarex.android.andpadchat.libs.event.ChatStateHolder
import jp.altarex.android.andpadchat.models.Account
import jp.altarex.android.andpadchat.models.FirebaseToken
import jp.altarex.android.andpadchat.models.SsoInfo
import jp.altarex.android.andpadchat.models.VerificationMethod
import jp.altarex.android.andpadchat.services.service.UserSession
import jp.altarex.android.andpadchat.services.service.sso.SSOParams
import jp.altarex.android.helpers.okhttp.HttpApiClient
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxMaybe
import kotlinx.coroutines.rx2.rxSingle
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.util.concurrent.TimeUnit

class AuthProviderImpl(
    private val client: HttpApiClient,
    private val session: UserSession,
    private val schedulerProvider: SchedulerProvider = SchedulerProviderImpl()
) : AuthApi {

    /**
     * Starts at NONE and replays the latest status, so a late subscriber still sees the current
     * state.
     */
    private val authStateSubject: BehaviorSubject<SyncStatus> = BehaviorSubject.createDefault(SyncStatus.NONE)
    /**
     * Exposed as a plain Observable so that only this class can push new states.
     */
    private val authState: Observable<SyncStatus> = authStateSubject

    override fun sso(clientIdentifyCode: String, email: String): Single<SsoInfo> {
        return rxSingle(CoroutineContextProvider.getContext()) {
            client.post("sso", SSOParams(clientIdentifyCode, email), SsoInfo::class.java)
        }.observeOn(schedulerProvider.mainThread)
    }

    override fun verify(code: String): Completable {
        return rxCompletable(CoroutineContextProvider.getContext()) {
            client.put("my/authenticate_mfa_code", VerifyCodeParams(code), Unit::class.java)
        }.observeOn(schedulerProvider.mainThread)
    }

    override fun login(email: String, password: String): Single<Account> {
        return rxSingle(CoroutineContextProvider.getContext()) {
            client.post("login", LoginParams(email, password), Account::class.java)
        }.observeOn(schedulerProvider.mainThread)
    }

    override fun firebaseAuthState(): Observable<SyncStatus> {
        return authState
    }

    /**
     * A null method becomes a null rawValue in SendCodeParams rather than failing here.
     */
    override fun sendVerificationCode(method: VerificationMethod?, destination: String?): Completable {
        return rxCompletable(CoroutineContextProvider.getContext()) {
            client.put("my/send_mfa_code", SendCodeParams(method?.rawValue, destination), Unit::class.java)
        }.observeOn(schedulerProvider.mainThread)
    }

    /**
     * This is only a local format check with no request; matches needs the whole string, so
     * "123456" passes and "12345" or "1234567a" fail.
     */
    override fun isRegistered(code: String): Boolean {
        return CODE_REGEX.matches(code)
    }

    override fun authenticate(): Completable {
        return rxMaybe(CoroutineContextProvider.getContext()) {
            val currentUser = FirebaseAuth.getInstance().currentUser
            if (currentUser != null) {
                // The Firebase user must be the session's profile, compared as strings; a
                // different user falls through to a fresh token fetch.
                if (currentUser.uid == session.getProfile()?.id.toString()) {
                    authStateSubject.onNext(SyncStatus.DONE)
                    // Returning null completes the Maybe empty, which skips map and
                    // flatMapCompletable, so doOnComplete below emits DONE a second time.
                    return@rxMaybe null
                }
            }
            // DOING is emitted before the request, so observers see progress while the token is
            // fetched.
            authStateSubject.onNext(SyncStatus.DOING)
            // The server sends back a FirebaseToken for an empty body; its token string then goes
            // to signInFirebase.
            client.put("my/firebase_token_40", "", FirebaseToken::class.java)
        }
            .subscribeOn(schedulerProvider.io)
            .observeOn(schedulerProvider.mainThread)
            .map { it.token }
            .flatMapCompletable { signInFirebase(it) }
            .doOnComplete {
                // Fires after Firebase sign-in succeeds, or after the early exit above.
                authStateSubject.onNext(SyncStatus.DONE)
            }
            .doOnError {
                Timber.e(it)
                // A failure in the token fetch, the sign-in or the 120-second timeout resets the
                // state to NONE, so a later call starts over.
                authStateSubject.onNext(SyncStatus.NONE)
            }
    }

    override fun logout(): Completable {
        return rxCompletable(CoroutineContextProvider.getContext()) {
            client.delete("logout", "", Unit::class.java)
        }
            .observeOn(schedulerProvider.mainThread)
            .doOnComplete {
                // Posted only after the server logout succeeds; if the request fails, the
                // Completable errors and no event is sent.
                EventBus.getDefault().post(ChatStateHolder(AuthEvent.Logout))
            }
    }

    override fun samlAssertion(samlResponse: String, clientIdentifyCode: String, requestId: String): Single<Account> {
        return rxSingle(CoroutineContextProvider.getContext()) {
            val params = mapOf(
                "SAMLResponse" to samlResponse,
                "client_identify_code" to clientIdentifyCode,
                "request_id" to requestId
            )
            // Sent form-encoded with these exact field names, unlike the other calls, which post a
            // parameter object.
            client.postForm("sso/acs", params, Account::class.java)
        }.observeOn(schedulerProvider.mainThread)
    }

    // Signs in to Firebase with the server-issued custom token, giving up after 120 seconds.
    private fun signInFirebase(token: String): Completable {
        // If neither Task listener fires within the limit, timeout ends the Completable with a
        // TimeoutException.
        return Completable.create { emitter ->
            FirebaseAuth.getInstance().signInWithCustomToken(token)
                .addOnSuccessListener { emitter.onComplete() }
                .addOnFailureListener { emitter.onError(it) }
        }.timeout(120, TimeUnit.SECONDS)
    }

    companion object {
        private val CODE_REGEX = Regex("\\d{6}")
    }
}
