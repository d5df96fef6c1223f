/*
 * Yields an OkHttp Interceptor that the module builds from a ConnectivityManager. The
 * ConnectivityManager comes from the connectivity provider when get() runs. The static
 * provideInterceptor calls the module's connectivity-interceptor factory and rejects a null result
 * with a NullPointerException. Because this class is a Provider<Interceptor>, it matches the
 * interceptor dependency that OkHttpClientProvider takes.
 */
package jp.altarex.android.andpadchat.libs.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.net.ConnectivityManager;

import okhttp3.Interceptor;

public final class NetworkInterceptorProvider implements Provider<Interceptor> {
    private final Provider<ConnectivityManager> connectivityProvider;
    private final AppModule module;

    public NetworkInterceptorProvider(AppModule appModule, Provider<ConnectivityManager> connectivityProvider) {
        this.module = appModule;
        this.connectivityProvider = connectivityProvider;
    }

    public static NetworkInterceptorProvider create(AppModule appModule, Provider<ConnectivityManager> connectivityProvider) {
        return new NetworkInterceptorProvider(appModule, connectivityProvider);
    }

    public static Interceptor provideInterceptor(AppModule appModule, ConnectivityManager connectivityManager) {
        Interceptor provideConnectivityInterceptor = appModule.provideConnectivityInterceptor(connectivityManager);
        Preconditions.checkNotNull(provideConnectivityInterceptor);
        return provideConnectivityInterceptor;
    }

    @Override
    public Interceptor get() {
        return provideInterceptor(this.module, this.connectivityProvider.get());
    }
}
