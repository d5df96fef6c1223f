package jp.altarex.android.andpadchat.libs.di;

import android.content.Context;

/**
 * Supplies the Context held by the module; other providers here depend on it through h.a.a.
 */
public final class ContextProvider implements h.a.a {
    private final AppModule module;

    public ContextProvider(AppModule appModule) {
        this.module = appModule;
    }

    public static ContextProvider create(AppModule appModule) {
        return new ContextProvider(appModule);
    }

    public static Context provideContext(AppModule appModule) {
        Context provideContext = appModule.provideContext();
        e.a.e_2.d(provideContext);
        return (Context) provideContext;
    }

    @Override
    public Context get() {
        return provideContext(this.module);
    }
}
