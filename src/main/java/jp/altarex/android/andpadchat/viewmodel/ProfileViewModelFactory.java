package jp.altarex.android.andpadchat.viewmodel;

import javax.inject.Provider;
import jp.altarex.android.andpadchat.api.AuthApi;
import jp.altarex.android.andpadchat.services.service.UserSession;

@SuppressWarnings("unused")
public final class ProfileViewModelFactory implements Provider<VerificationViewModel> {
    private final Provider<AuthApi> authRepositoryProvider;
    private final Provider<UserSession> syncServiceProvider;

    public ProfileViewModelFactory(Provider<AuthApi> authRepositoryProvider, Provider<UserSession> syncServiceProvider) {
        this.authRepositoryProvider = authRepositoryProvider;
        this.syncServiceProvider = syncServiceProvider;
    }

    public static ProfileViewModelFactory create(Provider<AuthApi> authRepositoryProvider, Provider<UserSession> syncServiceProvider) {
        return new ProfileViewModelFactory(authRepositoryProvider, syncServiceProvider);
    }

    /**
     * Argument order must match the VerificationViewModel constructor: AuthApi first, then
     * UserSession.
     */
    public static VerificationViewModel newInstance(AuthApi authRepository, UserSession syncService) {
        return new VerificationViewModel(authRepository, syncService);
    }

    @Override
    public VerificationViewModel get() {
        // Both providers are resolved on every call, so each call builds a new model.
        return newInstance(authRepositoryProvider.get(), syncServiceProvider.get());
    }
}
