/*
 * Produces a ConnectivityManager by asking the module for one built from a Context. That Context
 * is pulled from the Context provider at each get() call. Nothing is resolved at construction; the
 * work happens in get(). If the module returns null, Preconditions.checkNotNull throws a
 * NullPointerException instead of passing null on to consumers.
 */
package jp.altarex.android.andpadchat.libs.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;
import android.net.ConnectivityManager;

public final class ConnectivityManagerProvider implements Provider<ConnectivityManager> {
    private final Provider<Context> contextProvider;
    private final AppModule module;

    public ConnectivityManagerProvider(AppModule appModule, Provider<Context> contextProvider) {
        this.module = appModule;
        this.contextProvider = contextProvider;
    }

    public static ConnectivityManagerProvider create(AppModule appModule, Provider<Context> contextProvider) {
        return new ConnectivityManagerProvider(appModule, contextProvider);
    }

    public static ConnectivityManager provideConnectivityManager(AppModule appModule, Context context) {
        ConnectivityManager provideConnectivityManager = appModule.provideConnectivityManager(context);
        Preconditions.checkNotNull(provideConnectivityManager);
        return provideConnectivityManager;
    }

    @Override
    public ConnectivityManager get() {
        return provideConnectivityManager(this.module, this.contextProvider.get());
    }
}
