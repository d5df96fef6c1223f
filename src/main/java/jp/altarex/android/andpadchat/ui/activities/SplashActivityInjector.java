/*
 * Gives a SplashActivity its preferences and a MessageRemoteSource from outside by plain field
 * assignment. Each setter must run before the activity reads that field.
 */
package jp.altarex.android.andpadchat.ui.activities;

import jp.altarex.android.andpadchat.changes.MessageRemoteSource;
import jp.altarex.android.andpadchat.libs.utils.UserPreferences;

public final class SplashActivityInjector {
  public static void setPreferences(SplashActivity instance, UserPreferences preferences) {
    instance.mUserPrefs = preferences;
  }

  /**
   * Accepts a MessageRemoteSource and stores it as userRepository.
   */
  public static void setUserRepository(SplashActivity instance,
      MessageRemoteSource userRepository) {
    instance.userRepository = userRepository;
  }
}
