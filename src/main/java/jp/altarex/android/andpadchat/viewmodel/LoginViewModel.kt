/*
 * Backs a data-bound login screen. Bound fields hold the typed email and password, and clicks or
 * the keyboard's done action trigger validation. Only when validation passes is the auth API
 * called. Navigation and error display are handed to an optional LoginListener. Each login
 * subscription joins the shared CompositeDisposable, and dispose cancels whatever is still
 * pending.
 */
package jp.altarex.android.andpadchat.viewmodel

import android.content.Context
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.api.AuthApi
import jp.altarex.android.andpadchat.libs.enummap.toResourceString
import jp.altarex.android.andpadchat.libs.extensions.addTo
import jp.altarex.android.andpadchat.models.Account
import timber.log.Timber

class LoginViewModel(
        private val authProvider: AuthApi,
        private val compositeDisposable: CompositeDisposable
) : BaseObservable() {

    /**
     * Every callback goes through a safe call, so events are silently dropped while no listener is
     * attached.
     */
    var listener: LoginListener? = null

    // The numbers passed to notifyPropertyChanged are the generated data binding property ids.
    @get:Bindable
    var statusText: String? = null
        set(value) {
            field = value; notifyPropertyChanged(5)
        }

    @get:Bindable
    var email: String? = null
        set(value) {
            field = value; notifyPropertyChanged(39)
        }

    @get:Bindable
    var password: String? = null
        set(value) {
            field = value; notifyPropertyChanged(72)
        }

    @get:Bindable
    var loading: Boolean = false
        set(value) {
            field = value; notifyPropertyChanged(54)
        }

    fun onSsoClick() {
        listener?.onSso()
    }

    fun onContactClick() {
        listener?.onContact()
    }

    /**
     * clear rather than dispose, so the same CompositeDisposable can still accept later login
     * subscriptions.
     */
    fun dispose() {
        compositeDisposable.clear()
    }

    /**
     * Only the email is checked. For example, an empty email yields the required-field error,
     * "abc" yields the invalid-email error, and "a@b" proceeds to login whatever the password
     * holds.
     */
    private fun validateInput(context: Context) {
        val res = if (TextUtils.isEmpty(this.email)) {
            Pair(true, context.getString(R.string.error_field_required))
        } else if (!isValidEmail(this.email!!)) {
            Pair(true, context.getString(R.string.error_invalid_email))
        } else {
            Pair(false, "")
        }
        // The first element marks an error; the message is shown via the listener and no request
        // is made.
        if (res.first) {
            listener?.showError(res.second)
        } else {
            login()
        }
    }

    fun onLoginClick(v: View) {
        validateInput(v.context)
    }

    /**
     * Returns true only for the IME done action, consuming it; any other action is left for
     * default handling.
     */
    fun onEditorAction(textView: TextView, id: Int, event: KeyEvent?): Boolean {
        if (id == EditorInfo.IME_ACTION_DONE) {
            validateInput(textView.context)
            return true;
        }
        return false
    }

    fun onEditClick() {
        listener?.onForgotPassword()
    }

    fun onPrivacyClick() {
        listener?.onPrivacy()
    }

    fun onTermsClick() {
        listener?.onTerms()
    }

    /**
     * The null check repeats validation's guarantee, and a null password is sent as an empty
     * string.
     */
    private fun login() {
        val email = this.email
        if (email != null) {
            val password = this.password ?: ""
            // Set before subscribing; both onSuccess and onError reset it, so the flag clears
            // whatever the outcome.
            loading = true
            // The request runs on the IO scheduler, while results arrive on the main thread so the
            // bound loading field and listener calls happen there.
            authProvider.login(email, password)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : DisposableSingleObserver<Account>() {
                        override fun onSuccess(profile: Account) {
                            loading = false
                            listener?.onLoginSucceeded(profile)
                        }

                        override fun onError(e: Throwable) {
                            loading = false
                            Timber.e(e)
                            listener?.showError(R.string.authentication_error.toResourceString())
                        }
                    }).addTo(compositeDisposable)
        }
    }

    /**
     * Any string containing "@" passes, so "a@" and "@" are both accepted.
     */
    private fun isValidEmail(email: String): Boolean {
        return email.contains("@")
    }

    interface LoginListener {
        fun showError(message: String)
        fun onLoginSucceeded(profile: Account)
        fun onContact()
        fun onForgotPassword()
        fun onTerms()
        fun onPrivacy()
        fun onSso()
    }

}
