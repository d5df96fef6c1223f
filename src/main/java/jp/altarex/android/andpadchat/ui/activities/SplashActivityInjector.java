package jp.altarex.android.andpadchat.ui.activities;

import jp.altarex.android.andpadchat.changes.MessageRemoteSource;
import jp.altarex.android.andpadchat.libs.utils.UserPreferences;

/**
 * Writes SplashActivity's injected fields directly, replacing earlier values.
 */
public final class SplashActivityInjector {
  public static void setPreferences(SplashActivity instance, UserPreferences preferences) {
    instance.mUserPrefs = preferences;
  }

  /**
   * Stores the given source in the userRepository field, whatever the parameter name says.
   */
  public static void setSplashState(SplashActivity instance,
      MessageRemoteSource splashState) {
    instance.userRepository = splashState;
  }
}
