/*
 * Builds VerificationViewModel instances from two injected providers. create wraps the providers
 * in a factory, and get resolves them and passes them to newInstance. newInstance can also be
 * called directly with ready instances.
 */
package jp.altarex.android.andpadchat.viewmodel;

import javax.inject.Provider;
import jp.altarex.android.andpadchat.api.AuthApi;
import jp.altarex.android.andpadchat.services.service.UserSession;

@SuppressWarnings("unused")
public final class VerificationViewModelFactory implements Provider<VerificationViewModel> {
    /**
     * Providers are kept rather than instances, so each get receives whatever values the providers
     * hand out at that moment.
     */
    private final Provider<AuthApi> authApiProvider;
    private final Provider<UserSession> userSessionProvider;

    public VerificationViewModelFactory(Provider<AuthApi> authApiProvider, Provider<UserSession> userSessionProvider) {
        this.authApiProvider = authApiProvider;
        this.userSessionProvider = userSessionProvider;
    }

    /**
     * Static equivalent of the constructor.
     */
    public static VerificationViewModelFactory create(Provider<AuthApi> authApiProvider, Provider<UserSession> userSessionProvider) {
        return new VerificationViewModelFactory(authApiProvider, userSessionProvider);
    }

    /**
     * Argument order must match the VerificationViewModel constructor: AuthApi first, then
     * UserSession.
     */
    public static VerificationViewModel newInstance(AuthApi authApi, UserSession userSession) {
        return new VerificationViewModel(authApi, userSession);
    }

    @Override
    public VerificationViewModel get() {
        // Both providers are resolved on every call, so each call builds a new model.
        return newInstance(authApiProvider.get(), userSessionProvider.get());
    }
}
