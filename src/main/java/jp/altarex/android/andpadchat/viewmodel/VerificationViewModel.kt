/*
 * Drives a verification-code screen. It keeps the `Account` in LiveData and derives from it the
 * SMS flag, a description built from the gateway and the protected destination, and the code-field
 * visibility. It delegates sending and checking codes to a `SceneHandler`. `enterScene` must run
 * first, and only its first call counts: it sets the user, builds the handler, publishes title,
 * label and `canVerify`, and wires the handler into `protectedDestination`. Outcomes reach the
 * view as `Event` values, and Rx work is disposed in `onCleared`.
 */
package jp.altarex.android.andpadchat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableCompletableObserver
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.api.AuthApi
import jp.altarex.android.andpadchat.libs.chat.HttpStatus
import jp.altarex.android.andpadchat.libs.enummap.toFormattedString
import jp.altarex.android.andpadchat.libs.enummap.toResourceString
import jp.altarex.android.andpadchat.libs.event.StatusHolder
import jp.altarex.android.andpadchat.libs.extensions.addTo
import jp.altarex.android.andpadchat.libs.utils.Event
import jp.altarex.android.andpadchat.models.Account
import jp.altarex.android.andpadchat.models.LoginAction
import jp.altarex.android.andpadchat.models.VerificationMethod
import jp.altarex.android.andpadchat.services.service.UserSession
import timber.log.Timber

/**
 * 認証ロジックのうち特定の gateway、scene によるバリエーションがあるもの
 */
class VerificationViewModel constructor(private val authProvider: AuthApi, private val session: UserSession) : ViewModel() {

    /**
     * シーンごとの認証処理を担う
     */
    interface SceneHandler {

        val title: String

        val actionLabel: String
        val destination: String?

        fun onUserChanged(user: Account?)

        fun isVerifiable(): Boolean

        fun isVerifying(): Boolean
        fun sendVerificationCode(): Completable

        fun verify(): Completable
        fun tryAutoVerify()
    }

    /**
     * Any method using this before `enterScene` throws `UninitializedPropertyAccessException`.
     */
    lateinit var sceneHandler: SceneHandler

    private val mutableUser = MutableLiveData<Account>()
    val user = mutableUser as LiveData<Account>

    /**
     * Also false when no user is set yet.
     */
    val isSmsGateway = Transformations.map(mutableUser) { mutableUser.value?.gateway == VerificationMethod.SMS }

    private val gatewayLabel = Transformations.map(user) {
        // Falls back to an empty string when the user, gateway or label is null. It serves only as
        // a trigger for `description`.
        user.value?.gateway?.label?.toResourceString() ?: ""
    }

    private val mutableTitle = MutableLiveData<String>()
    val title = mutableTitle as LiveData<String>

    private val mutableActionLabel = MutableLiveData<String>()
    val actionLabel = mutableActionLabel as LiveData<String>

    /**
     * Starts false, so bound controls stay disabled until `enterScene` publishes the handler's
     * answer.
     */
    private val mutableCanVerify = MutableLiveData<Boolean>().apply { value = false }
    val canVerify = mutableCanVerify as LiveData<Boolean>

    private val protectedDestination = MediatorLiveData<String>()

    val verificationCode = MutableLiveData<String>()

    private val mutableVisible = MediatorLiveData<Boolean>()
    val visible = mutableVisible as LiveData<Boolean>

    private val mutableErrorMessage = MutableLiveData<Event<String>>()
    val errorMessage = mutableErrorMessage as LiveData<Event<String>>

    private val mutableResendEvent = MutableLiveData<Event<Unit>>()
    val resendEvent = mutableResendEvent as LiveData<Event<Unit>>

    val description = MediatorLiveData<String>()

    private var initialized: Boolean = false

    private val disposables = CompositeDisposable()

    init {
        // Recomputed on every code change, with a null code checked as an empty string.
        mutableVisible.addSource(verificationCode) { code -> mutableVisible.value = authProvider.isRegistered(code ?: "") }

        // gateway の表示名または送信先が変わるたびに説明文を作り直す
        val ingestDescription = Observer<String> { _ ->
            description.value = user.value?.let { account ->
                when (account.gateway) {
                    // Only SMS uses the destination, with an empty string while it is still
                    // unknown. With no user the description becomes null.
                    VerificationMethod.SMS -> R.string.sms_description.toFormattedString(protectedDestination.value ?: "")
                    VerificationMethod.TOTP -> R.string.totp_description.toResourceString()
                    else -> R.string.empty.toResourceString()
                }
            }
        }

        // Both sources share one observer, so a change in either one rebuilds the text from the
        // current values of both.
        description.addSource(gatewayLabel, ingestDescription)
        description.addSource(protectedDestination, ingestDescription)
    }

    private fun publishVerificationResult() {
        val destination = sceneHandler.destination
        destination?.let {
            // Fires only when the handler supplies a destination, which `LoginScene` never does.
            // The resend event below fires every time.
            mutableErrorMessage.value = Event(destination)
        }
        mutableResendEvent.value = Event(Unit)
    }

    fun enterScene(scene: LoginAction, user: Account) {
        // Later calls are ignored, so the user and handler stay as first set.
        if (initialized) return
        mutableUser.value = user

        sceneHandler = when (scene) {
            // `LoginScene`'s `init` reads `user.value!!`, which is why `mutableUser` is set just
            // above.
            LoginAction.LOGIN -> LoginScene()
        }
        mutableTitle.value = sceneHandler.title
        mutableActionLabel.value = sceneHandler.actionLabel
        mutableCanVerify.value = sceneHandler.isVerifiable()

        // This source is observed only while `protectedDestination` is active, and that happens
        // only while `description` is observed.
        protectedDestination.addSource(this.user) { u -> sceneHandler.onUserChanged(u) }

        initialized = true
    }

    fun resendVerificationCode() {
        createSendVerificationCodeCompletable()
                .subscribeWith(object : DisposableCompletableObserver() {
                    override fun onError(e: Throwable) {
                        Timber.e(e)
                    }

                    override fun onComplete() {
                        // Clearing the code also recomputes `visible` through its source.
                        verificationCode.value = ""
                        mutableErrorMessage.value = Event(R.string.resend_verification.toResourceString())
                    }
                }).addTo(disposables)
    }

    fun resendVerificationCodeIfAllowed() {
        // `LoginScene` always reports verifying, so for it this always proceeds.
        if (!sceneHandler.isVerifying()) return

        createSendVerificationCodeCompletable()
                .subscribeWith(object : DisposableCompletableObserver() {
                    override fun onError(e: Throwable) {
                        Timber.e(e)
                    }

                    override fun onComplete() {
                    }
                }).addTo(disposables)
    }

    fun createSendVerificationCodeCompletable(): Completable {
        // Gateways that cannot send complete at once. `resendVerificationCode` then still clears
        // the code and shows the resend message, although nothing was sent.
        return if (user.value?.gateway?.canSendVerificationCode == true) {
            sceneHandler.sendVerificationCode()
        } else {
            Completable.complete()
        }
    }

    fun tryAutoVerify() {
        sceneHandler.tryAutoVerify()
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun verify() {
        // Errors are only logged, and the handler's `doOnComplete` carries the effects of a
        // success.
        sceneHandler.verify()
                .subscribeWith(object : DisposableCompletableObserver() {
                    override fun onError(e: Throwable) {
                        Timber.e(e)
                    }

                    override fun onComplete() {
                    }
                }).addTo(disposables)
    }

    fun handleError(event: StatusHolder): Boolean {
        var handled = false
        val status = event.status
        // Only 400 and 401 are claimed. Any other status returns false and is left to the caller.
        when (status.value) {
            HttpStatus.BAD_REQUEST.value -> handled = true
            HttpStatus.UNAUTHORIZED.value -> handled = true
        }
        if (handled) {
            // `postValue` lets this be called from a background thread.
            mutableErrorMessage.postValue(Event(status.errorMessage))
        }
        return handled
    }

    private inner class LoginScene() : SceneHandler {

        override val title: String = "2要素認証"
        override val actionLabel: String = "認証する"
        override val destination: String? = null
        private var verifying = true
        private val verifiable = true

        init {
            // The secret is set as the scene is built, before any code is sent or checked.
            session.setSecret(user.value!!.accessToken)
        }

        override fun onUserChanged(user: Account?) {
            protectedDestination.value = user?.protectedDestination
        }

        override fun sendVerificationCode(): Completable {
            return authProvider.sendVerificationCode(user.value?.gateway)
        }

        override fun isVerifying(): Boolean = verifying

        override fun isVerifiable(): Boolean = verifiable

        override fun verify(): Completable {
            // An absent code is sent as an empty string. On success the session is cleared, and
            // then the result is published.
            return authProvider.verify(verificationCode.value ?: "")
                    .doOnComplete {
                        session.clearSession()
                        publishVerificationResult()
                    }
        }

        override fun tryAutoVerify() {
            // A session that is already logged in skips code entry: the secret is cleared and the
            // result is published at once.
            if (session.isLoggedIn()) {
                session.setSecret(null)
                publishVerificationResult()
            }
        }
    }
}
