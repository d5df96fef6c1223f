/*
 * Drives a password reset screen through LiveData fields bound to the two password inputs, their
 * visibility toggles and two one-shot signals. changePassword sends both inputs to
 * client.updatePassword on the io scheduler. On success it stores the returned access token and
 * then emits passwordChanged. logout only asks for confirmation and emits logoutRequest, leaving
 * the actual sign-out to whoever observes it. Subscriptions go into the injected
 * CompositeDisposable, so disposing them is up to its owner.
 */
package jp.altarex.android.andpadchat.viewmodel

import android.content.Context
import android.content.DialogInterface
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import jp.altarex.android.andpadchat.AltarexChatApplication
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.api.ChatRepository
import jp.altarex.android.andpadchat.libs.utils.UiUtils
import jp.altarex.android.andpadchat.libs.utils.UiUtils.invert
import jp.altarex.android.andpadchat.models.Account

class ResetPasswordViewModel(private var client: ChatRepository, private var compositeDisposable: CompositeDisposable) : ViewModel(), LifecycleObserver {
    val passwordVisible = MutableLiveData<Boolean>()
    val confirmPasswordVisible = MutableLiveData<Boolean>()
    val password = MutableLiveData<String>()
    val confirmPassword = MutableLiveData<String>()
    /**
     * Unit-valued signals: observers react to each assignment, and the value itself carries no
     * data.
     */
    val passwordChanged = MutableLiveData<Unit>()
    val logoutRequest = MutableLiveData<Unit>()

    init {
        // Both start false so the toggles have a value to flip; a null value would stay null,
        // since ?. skips the call.
        passwordVisible.value = false
        confirmPasswordVisible.value = false
    }

    fun logout(context: Context) {
        // Only confirming sets logoutRequest; cancelling leaves every field unchanged.
        UiUtils.showDialog(
            context,
            null,
            context.getString(R.string.ask_to_suspend),
            context.getString(R.string.logout),
            DialogInterface.OnClickListener { _, _ -> logoutRequest.value = Unit },
            context.getString(android.R.string.cancel),
            false, null
        )
    }
    // -----------------------------------------
    // Action events
    // -----------------------------------------
    fun toggleConfirmPasswordVisible() {
        confirmPasswordVisible.value = confirmPasswordVisible.value?.invert()
    }

    fun togglePasswordVisible() {
        passwordVisible.value = passwordVisible.value?.invert()
    }

    fun changePassword() {
        // Null inputs are sent as empty strings, and the two values are not compared here before
        // sending.
        val password = this.password.value ?: ""
        val passwordConfirm = this.confirmPassword.value ?: ""

        compositeDisposable.add(client.updatePassword(password, passwordConfirm)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<Account>() {
                override fun onSuccess(profile: Account) {
                    // The token is saved before passwordChanged fires, so observers reacting to
                    // the signal already have it stored.
                    saveAccessToken(profile)
                    passwordChanged.value = Unit
                }

                override fun onError(e: Throwable) {
                }
            }))
    }

    // -----------------------------------------
    // Private methods
    // -----------------------------------------

    private fun saveAccessToken(u: Account) {
        // A null or empty token is skipped, so the previously saved token stays in place.
        if (u.accessToken.isNullOrEmpty().not()) {
            AltarexChatApplication.getInstance().saveAccessToken(u.accessToken)
        }
    }
}
