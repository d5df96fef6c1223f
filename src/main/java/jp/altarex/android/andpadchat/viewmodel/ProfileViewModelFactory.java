package jp.altarex.android.andpadchat.viewmodel;

import jp.altarex.android.andpadchat.api.AuthApi;
import jp.altarex.android.andpadchat.services.service.UserSession;

@SuppressWarnings("unused")
public final class ProfileViewModelFactory implements h.a.a<VerificationViewModel> {
    private final h.a.a<AuthApi> authRepositoryProvider;
    private final h.a.a<UserSession> syncServiceProvider;

    public ProfileViewModelFactory(h.a.a<AuthApi> authRepositoryProvider, h.a.a<UserSession> syncServiceProvider) {
        this.authRepositoryProvider = authRepositoryProvider;
        this.syncServiceProvider = syncServiceProvider;
    }

    public static ProfileViewModelFactory create(h.a.a<AuthApi> authRepositoryProvider, h.a.a<UserSession> syncServiceProvider) {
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
