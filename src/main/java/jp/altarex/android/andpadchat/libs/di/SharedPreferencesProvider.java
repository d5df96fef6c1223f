package jp.altarex.android.andpadchat.libs.di;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preferences are built by the module from the Context supplied at each get.
 */
public final class SharedPreferencesProvider implements h.a.a {
    private final h.a.a<Context> contextProvider;
    private final PreferencesModule module;

    public SharedPreferencesProvider(PreferencesModule preferencesModule, h.a.a<Context> contextProvider) {
        this.module = preferencesModule;
        this.contextProvider = contextProvider;
    }

    public static SharedPreferencesProvider create(PreferencesModule preferencesModule, h.a.a<Context> contextProvider) {
        return new SharedPreferencesProvider(preferencesModule, contextProvider);
    }

    public static SharedPreferences provideSharedPreferences(PreferencesModule preferencesModule, Context context) {
        SharedPreferences provideSharedPreferences = preferencesModule.provideSharedPreferences(context);
        e.a.e_2.d(provideSharedPreferences);
        return (SharedPreferences) provideSharedPreferences;
    }

    @Override
    public SharedPreferences get() {
        // The Context is fetched again on every call.
        return provideSharedPreferences(this.module, this.contextProvider.get());
    }
}
