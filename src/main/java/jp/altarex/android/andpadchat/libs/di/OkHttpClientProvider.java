package jp.altarex.android.andpadchat.libs.di;

import android.content.Context;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The client is built from a Context and one Interceptor; this class holds no client of its own.
 */
public final class OkHttpClientProvider implements h.a.a {
    private final h.a.a<Context> contextProvider;
    private final h.a.a<Interceptor> interceptorProvider;
    private final HttpClientModule module;

    public OkHttpClientProvider(HttpClientModule httpClientModule, h.a.a<Context> contextProvider, h.a.a<Interceptor> interceptorProvider) {
        this.module = httpClientModule;
        this.contextProvider = contextProvider;
        this.interceptorProvider = interceptorProvider;
    }

    public static OkHttpClientProvider create(HttpClientModule httpClientModule, h.a.a<Context> contextProvider, h.a.a<Interceptor> interceptorProvider) {
        return new OkHttpClientProvider(httpClientModule, contextProvider, interceptorProvider);
    }

    public static OkHttpClient provideOkHttpClient(HttpClientModule httpClientModule, Context context, Interceptor interceptor) {
        OkHttpClient provideOkHttpClient = httpClientModule.provideOkHttpClient(context, interceptor);
        e.a.e_2.d(provideOkHttpClient);
        return (OkHttpClient) provideOkHttpClient;
    }

    @Override
    public OkHttpClient get() {
        // Context is asked for before the interceptor. With the interceptor from
        // NetworkInterceptorProvider, each get can ask the context provider twice.
        return provideOkHttpClient(this.module, this.contextProvider.get(), this.interceptorProvider.get());
    }
}
