/*
 * Builds an ApiService on demand by pulling an OkHttpClient from the client provider and handing
 * it to the module's factory method. The static provideApiService makes the module call and passes
 * the result to Preconditions.checkNotNull, which throws a NullPointerException on null. As a
 * result, get() either returns a non-null service or throws.
 */
package jp.altarex.android.andpadchat.libs.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import jp.altarex.android.andpadchat.services.service.ApiService;

import okhttp3.OkHttpClient;

public final class ApiServiceProvider implements Provider<ApiService> {
    private final Provider<OkHttpClient> clientProvider;
    private final AppModule module;

    public ApiServiceProvider(AppModule appModule, Provider<OkHttpClient> clientProvider) {
        this.module = appModule;
        this.clientProvider = clientProvider;
    }

    public static ApiServiceProvider create(AppModule appModule, Provider<OkHttpClient> clientProvider) {
        return new ApiServiceProvider(appModule, clientProvider);
    }

    public static ApiService provideApiService(AppModule appModule, OkHttpClient okHttpClient) {
        ApiService provideApiService = appModule.provideApiService(okHttpClient);
        Preconditions.checkNotNull(provideApiService);
        return provideApiService;
    }

    @Override
    public ApiService get() {
        // Every get() asks the client provider again and calls the module method again.
        return provideApiService(this.module, this.clientProvider.get());
    }
}
