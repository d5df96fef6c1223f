/*
 * Resolves the Context by calling the module again on each get(). It passes the result through
 * Preconditions.checkNotNull, so a null from the module surfaces as a NullPointerException at
 * lookup time rather than later inside a consumer that received it.
 */
package jp.altarex.android.andpadchat.libs.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

/**
 * Supplies the Context held by the module; other providers here depend on it through Provider.
 */
public final class ContextProvider implements Provider<Context> {
    private final AppModule module;

    public ContextProvider(AppModule appModule) {
        this.module = appModule;
    }

    public static ContextProvider create(AppModule appModule) {
        return new ContextProvider(appModule);
    }

    public static Context provideContext(AppModule appModule) {
        Context provideContext = appModule.provideContext();
        Preconditions.checkNotNull(provideContext);
        return provideContext;
    }

    @Override
    public Context get() {
        return provideContext(this.module);
    }
}
