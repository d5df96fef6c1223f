/*
 * Fills an MFAActivity's preferences and a ViewModelProvider.Factory from outside by direct field
 * assignment.
 */
package jp.altarex.android.andpadchat.ui.activities.login;

import androidx.lifecycle.ViewModelProvider;

import jp.altarex.android.andpadchat.libs.utils.UserPreferences;

public final class MFAActivityInjector {
  public static void setPreferences(MFAActivity instance, UserPreferences preferences) {
    instance.mUserPrefs = preferences;
  }

  /**
   * Only the factory is stored here; no view model is created by this call, and null is kept
   * unchecked.
   */
  public static void setViewModelFactory(MFAActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
