/*
 * Creates SharedPreferences through the preferences module, feeding it the Context supplied by the
 * Context provider each time get() is called. A null from the module makes
 * Preconditions.checkNotNull throw a NullPointerException instead of returning null. The static
 * provideSharedPreferences lets code that already holds a module and a Context skip the provider
 * wrapper.
 */
package jp.altarex.android.andpadchat.libs.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesProvider implements Provider<SharedPreferences> {
    private final Provider<Context> contextProvider;
    private final PreferencesModule module;

    public SharedPreferencesProvider(PreferencesModule preferencesModule, Provider<Context> contextProvider) {
        this.module = preferencesModule;
        this.contextProvider = contextProvider;
    }

    public static SharedPreferencesProvider create(PreferencesModule preferencesModule, Provider<Context> contextProvider) {
        return new SharedPreferencesProvider(preferencesModule, contextProvider);
    }

    public static SharedPreferences provideSharedPreferences(PreferencesModule preferencesModule, Context context) {
        SharedPreferences provideSharedPreferences = preferencesModule.provideSharedPreferences(context);
        Preconditions.checkNotNull(provideSharedPreferences);
        return provideSharedPreferences;
    }

    @Override
    public SharedPreferences get() {
        return provideSharedPreferences(this.module, this.contextProvider.get());
    }
}
