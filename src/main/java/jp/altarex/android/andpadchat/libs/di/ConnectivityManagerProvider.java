package jp.altarex.android.andpadchat.libs.di;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * The ConnectivityManager comes from the module using a Context from the given provider.
 */
public final class ConnectivityManagerProvider implements h.a.a {
    private final h.a.a<Context> contextProvider;
    private final AppModule module;

    public ConnectivityManagerProvider(AppModule appModule, h.a.a<Context> contextProvider) {
        this.module = appModule;
        this.contextProvider = contextProvider;
    }

    public static ConnectivityManagerProvider create(AppModule appModule, h.a.a<Context> contextProvider) {
        return new ConnectivityManagerProvider(appModule, contextProvider);
    }

    public static ConnectivityManager provideConnectivityManager(AppModule appModule, Context context) {
        ConnectivityManager provideConnectivityManager = appModule.provideConnectivityManager(context);
        e.a.e_2.d(provideConnectivityManager);
        return (ConnectivityManager) provideConnectivityManager;
    }

    @Override
    public ConnectivityManager get() {
        // The Context is fetched from its provider on every get, so the manager is built from the
        // context current at that call.
        return provideConnectivityManager(this.module, this.contextProvider.get());
    }
}
