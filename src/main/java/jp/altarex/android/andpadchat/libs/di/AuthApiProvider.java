/*
 * Lets the injector obtain an AuthApi: get resolves the OkHttpClient, UserSession and
 * UserPreferences providers and passes them, with the held AppModule, to the static
 * provideAuthApi, which hands them to the module and rejects a null result. Nothing is cached
 * here, so each get produces whatever the module returns for freshly resolved inputs.
 */
package jp.altarex.android.andpadchat.libs.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import jp.altarex.android.andpadchat.api.AuthApi;
import jp.altarex.android.andpadchat.libs.utils.UserPreferences;
import jp.altarex.android.andpadchat.services.service.UserSession;

import okhttp3.OkHttpClient;

/**
 * Returns an AuthApi built from a client, a session and the preferences.
 */
public final class AuthApiProvider implements Provider<AuthApi> {
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<UserPreferences> preferencesProvider;
    /**
     * Held by reference and reused on every get, so the module given at construction is the one
     * that builds every AuthApi.
     */
    private final AppModule module;
    private final Provider<UserSession> serviceProvider;

    public AuthApiProvider(AppModule appModule, Provider<OkHttpClient> clientProvider, Provider<UserSession> serviceProvider, Provider<UserPreferences> preferencesProvider) {
        this.module = appModule;
        this.clientProvider = clientProvider;
        this.serviceProvider = serviceProvider;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * Equivalent to the constructor; no provider is called until get.
     */
    public static AuthApiProvider create(AppModule appModule, Provider<OkHttpClient> clientProvider, Provider<UserSession> serviceProvider, Provider<UserPreferences> preferencesProvider) {
        return new AuthApiProvider(appModule, clientProvider, serviceProvider, preferencesProvider);
    }

    public static AuthApi provideAuthApi(AppModule appModule, OkHttpClient okHttpClient, UserSession userSession, UserPreferences userPreferences) {
        // The module builds the AuthApi and decides how the three inputs are used; this class only
        // forwards them.
        AuthApi provideAuthApi = appModule.provideAuthApi(okHttpClient, userSession, userPreferences);
        // Dagger's checkNotNull throws NullPointerException when the module returns null, so no
        // caller of get or provideAuthApi receives a null AuthApi.
        Preconditions.checkNotNull(provideAuthApi);
        return provideAuthApi;
    }

    @Override
    public AuthApi get() {
        // The three dependency providers are asked in this order: client, then session, then
        // preferences, each on every get. A provider that throws stops the ones after it from
        // being asked.
        return provideAuthApi(this.module, this.clientProvider.get(), this.serviceProvider.get(), this.preferencesProvider.get());
    }
}
