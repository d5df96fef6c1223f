package jp.altarex.android.andpadchat.libs.di;

import jp.altarex.android.andpadchat.services.service.UserSession;

/**
 * The name says service, but this provider supplies the UserSession from the module.
 */
public final class ServiceProvider implements h.a.a {
    private final AppModule module;

    public ServiceProvider(AppModule appModule) {
        this.module = appModule;
    }

    public static ServiceProvider create(AppModule appModule) {
        return new ServiceProvider(appModule);
    }

    public static UserSession provideService(AppModule appModule) {
        UserSession provideApiSession = appModule.provideApiSession();
        // The session is passed to e.a.e_2.d before the cast and return.
        e.a.e_2.d(provideApiSession);
        return (UserSession) provideApiSession;
    }

    @Override
    public UserSession get() {
        return provideService(this.module);
    }
}
