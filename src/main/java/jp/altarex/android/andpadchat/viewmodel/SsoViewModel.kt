/*
 * Drives a two-step single sign-on. submit validates the email and client code, stores or clears
 * them in AuthPreferences depending on the remember-me flag, and requests SSO info from AuthApi.
 * The returned info is kept in ssoInfo and posted as SuccessSSO. loginWithSaml later needs that
 * info to send the SAML response, and it posts SuccessSAMLAssertion with the account. Validation
 * failures go to the same LiveData, while network errors are only logged and post nothing.
 */
package jp.altarex.android.andpadchat.viewmodel

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.api.AuthApi
import jp.altarex.android.andpadchat.libs.utils.AuthPreferences
import jp.altarex.android.andpadchat.models.Account
import jp.altarex.android.andpadchat.models.SsoInfo
import jp.altarex.android.andpadchat.viewmodel.SsoResult.InvalidClientIdentifyCode
import jp.altarex.android.andpadchat.viewmodel.SsoResult.InvalidEmail
import jp.altarex.android.andpadchat.viewmodel.SsoResult.SuccessSAMLAssertion
import jp.altarex.android.andpadchat.viewmodel.SsoResult.SuccessSSO
import timber.log.Timber

class SsoViewModel(private val authProvider: AuthApi,
                   private val authPrefs: AuthPreferences,
                   private val compositeDisposable: CompositeDisposable) : ViewModel() {
    var ssoInfo: SsoInfo? = null

    val email = MutableLiveData<String>()
    val clientIdentifyCode = MutableLiveData<String>()

    val rememberMeField = MutableLiveData<Boolean>(false)

    private val ssoResultSource = MutableLiveData<SsoResult>()
    val ssoResultLiveData: LiveData<SsoResult> = ssoResultSource

    /**
     * Checks stop at the first failure, so only one error is posted, in this order: an empty
     * email, then a malformed one, then an empty client code. When both fields are valid it
     * returns true and posts nothing.
     */
    private fun validateInputs(email: String?, clientIdentifyCode: String?): Boolean {
        if (email.isNullOrEmpty()) {
            ssoResultSource.value = InvalidEmail(R.string.sso_error_field_required)
            return false
        } else if (!isValidEmail(email)) {
            ssoResultSource.value = InvalidEmail(R.string.sso_error_invalid_email)
            return false
        }

        if (clientIdentifyCode.isNullOrEmpty()) {
            ssoResultSource.value = InvalidClientIdentifyCode(R.string.sso_error_field_required)
            return false
        }

        return true
    }

    private fun isValidEmail(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * Restores the fields only when a saved email exists; the code is restored with it even if it
     * is empty. Remember-me is turned on so that the next submit keeps saving them.
     */
    fun loadSavedAuth() {
        val email = authPrefs.getSsoEmail()
        val clientIdentifyCode = authPrefs.getSsoClientIdentifyCode()
        if (!email.isNullOrEmpty()) {
            rememberMeField.value = true
            this.email.value = email
            this.clientIdentifyCode.value = clientIdentifyCode
        }
    }

    fun submit() {
        val validInputs = validateInputs(email.value, clientIdentifyCode.value)
        if (validInputs) {
            saveAuthPrefs()
            requestSsoInfo()
        }
    }

    /**
     * Does nothing until requestSsoInfo has succeeded and set ssoInfo. The stored client code and
     * request id, not the current field values, are sent with the SAML response.
     */
    fun loginWithSaml(samlResponse: String) {
        ssoInfo?.let {
            compositeDisposable.add(authProvider.samlAssertion(samlResponse, it.clientIdentifyCode, it.ssoRequestId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object: DisposableSingleObserver<Account>() {
                    // Results arrive on the main thread, which the LiveData value setter requires.
                    override fun onSuccess(profile: Account) {
                        ssoResultSource.value = SuccessSAMLAssertion(profile)
                    }

                    override fun onError(e: Throwable) {
                        Timber.e(e)
                    }
                }))
        }
    }

    interface SsoEvents {
        fun onCancel()
        fun onSubmit()
        fun onLoginStarted()
    }

    fun saveAuthPrefs() {
        // A null remember-me value counts as off, so the saved email and code are cleared.
        if (rememberMeField.value == true) {
            authPrefs.setSsoEmail(email.value)
            authPrefs.setSsoClientIdentifyCode(clientIdentifyCode.value)
        } else {
            authPrefs.setSsoEmail(null)
            authPrefs.setSsoClientIdentifyCode(null)
        }
    }

    fun requestSsoInfo() {
        // On the submit path, validateInputs has already rejected null and empty values; these
        // returns guard direct calls.
        val email = email.value ?: return
        val clientIdentifyCode = clientIdentifyCode.value ?: return
        compositeDisposable.add(authProvider.sso(clientIdentifyCode, email)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object: DisposableSingleObserver<SsoInfo>() {
                override fun onSuccess(ssoInfo: SsoInfo) {
                    this@SsoViewModel.ssoInfo = ssoInfo
                    ssoResultSource.value = SuccessSSO(ssoInfo)
                }

                override fun onError(e: Throwable) {
                    Timber.e(e)
                }
            }))
    }
}
