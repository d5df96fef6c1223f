/*
 * Fills the preferences field of an existing UserPreferences after construction; calling it again
 * overwrites the earlier value.
 */
package jp.altarex.android.andpadchat.libs.utils;

import android.content.SharedPreferences;

public final class UserPreferencesInjector {
  public static void setSharedPreferences(UserPreferences instance,
      SharedPreferences sharedPreferences) {
    instance.preferences = sharedPreferences;
  }
}
