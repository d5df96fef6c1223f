/*
 * Assembles an OkHttpClient from two inputs, a Context and an Interceptor, each fetched from its
 * own provider only when get() runs. Both are passed to the HttpClientModule's factory method.
 * Unlike the neighbouring providers, it depends on HttpClientModule rather than AppModule. The
 * static provideOkHttpClient makes the module call and applies the null check.
 */
package jp.altarex.android.andpadchat.libs.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class OkHttpClientProvider implements Provider<OkHttpClient> {
    private final Provider<Context> contextProvider;
    private final Provider<Interceptor> interceptorProvider;
    private final HttpClientModule module;

    public OkHttpClientProvider(HttpClientModule httpClientModule, Provider<Context> contextProvider, Provider<Interceptor> interceptorProvider) {
        this.module = httpClientModule;
        this.contextProvider = contextProvider;
        this.interceptorProvider = interceptorProvider;
    }

    public static OkHttpClientProvider create(HttpClientModule httpClientModule, Provider<Context> contextProvider, Provider<Interceptor> interceptorProvider) {
        return new OkHttpClientProvider(httpClientModule, contextProvider, interceptorProvider);
    }

    public static OkHttpClient provideOkHttpClient(HttpClientModule httpClientModule, Context context, Interceptor interceptor) {
        OkHttpClient provideOkHttpClient = httpClientModule.provideOkHttpClient(context, interceptor);
        Preconditions.checkNotNull(provideOkHttpClient);
        return provideOkHttpClient;
    }

    @Override
    public OkHttpClient get() {
        // Java evaluates arguments left to right, so the Context provider runs before the
        // Interceptor provider. Both run on every call.
        return provideOkHttpClient(this.module, this.contextProvider.get(), this.interceptorProvider.get());
    }
}
