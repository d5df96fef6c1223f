/*
 * Builds UserPreferences in two steps: the constructor receives a Context, then the injector
 * assigns the SharedPreferences field. Both inputs come from the providers this object holds, and
 * each get call fetches them again.
 */
package jp.altarex.android.andpadchat.libs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;

public final class UserPreferencesProvider implements Provider<UserPreferences> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public UserPreferencesProvider(Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public UserPreferences get() {
    // The instance exists before its preferences field is set, so nothing the constructor does can
    // use that injected value.
    UserPreferences instance = newInstance(contextProvider.get());
    UserPreferencesInjector.setSharedPreferences(instance, preferencesProvider.get());
    return instance;
  }

  public static UserPreferencesProvider create(Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new UserPreferencesProvider(contextProvider, preferencesProvider);
  }

  public static UserPreferences newInstance(Context context) {
    return new UserPreferences(context);
  }
}
