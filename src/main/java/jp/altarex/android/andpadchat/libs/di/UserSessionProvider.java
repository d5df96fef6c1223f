/*
 * Supplies the injector with a UserSession taken from the module's provideApiSession: get forwards
 * the held AppModule to the static provideUserSession and returns its non-null result.
 */
package jp.altarex.android.andpadchat.libs.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import jp.altarex.android.andpadchat.services.service.UserSession;

/**
 * Supplies the UserSession from the module.
 */
public final class UserSessionProvider implements Provider<UserSession> {
    private final AppModule module;

    public UserSessionProvider(AppModule appModule) {
        this.module = appModule;
    }

    public static UserSessionProvider create(AppModule appModule) {
        return new UserSessionProvider(appModule);
    }

    public static UserSession provideUserSession(AppModule appModule) {
        UserSession provideApiSession = appModule.provideApiSession();
        // The session is passed to Preconditions.checkNotNull before it is returned.
        Preconditions.checkNotNull(provideApiSession);
        return provideApiSession;
    }

    @Override
    public UserSession get() {
        // Each get calls the module anew; whether all callers share one session depends on the
        // module.
        return provideUserSession(this.module);
    }
}
