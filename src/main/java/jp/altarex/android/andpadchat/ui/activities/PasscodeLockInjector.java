package jp.altarex.android.andpadchat.ui.activities;

import jp.altarex.android.andpadchat.libs.utils.UserPreferences;

/**
 * Puts the supplied UserPreferences into the activity's userPrefs field, replacing any earlier
 * value and storing null unchecked.
 */
public final class PasscodeLockInjector {
  public static void setPreferences(PasscodeLockActivity instance, UserPreferences preferences) {
    instance.userPrefs = preferences;
  }
}
