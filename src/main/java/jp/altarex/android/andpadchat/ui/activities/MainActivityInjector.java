/*
 * Fills three package-visible MainActivity fields (preferences, navigator and view model) from
 * outside. The setters do not depend on each other, so their order is free, but each must run
 * before the activity uses its field.
 */
package jp.altarex.android.andpadchat.ui.activities;

import jp.altarex.android.andpadchat.binding2.ChatNavigator;
import jp.altarex.android.andpadchat.libs.utils.UserPreferences;
import jp.altarex.android.andpadchat.viewmodel.MainViewModel;

public final class MainActivityInjector {
  /**
   * Preferences land in the mUserPrefs field, and null is stored unchecked.
   */
  public static void setPreferences(MainActivity instance,
      UserPreferences preferences) {
    instance.mUserPrefs = preferences;
  }

  public static void setNavigator(MainActivity instance, ChatNavigator navigator) {
    instance.navigator = navigator;
  }

  public static void setViewModel(MainActivity instance, MainViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
