package jp.altarex.android.andpadchat.libs.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import jp.altarex.android.andpadchat.services.service.UserSession;

/**
 * The name says service, but this provider supplies the UserSession from the module.
 */
public final class ServiceProvider implements Provider<UserSession> {
    private final AppModule module;

    public ServiceProvider(AppModule appModule) {
        this.module = appModule;
    }

    public static ServiceProvider create(AppModule appModule) {
        return new ServiceProvider(appModule);
    }

    public static UserSession provideService(AppModule appModule) {
        UserSession provideApiSession = appModule.provideApiSession();
        // The session is passed to Preconditions.checkNotNull before it is returned.
        Preconditions.checkNotNull(provideApiSession);
        return provideApiSession;
    }

    @Override
    public UserSession get() {
        return provideService(this.module);
    }
}
