/*
 * Fills a LoginActivity's preferences and view model fields from outside. Either order works, but
 * both must run before the activity reads them.
 */
package jp.altarex.android.andpadchat.ui.activities.login;

import jp.altarex.android.andpadchat.libs.utils.UserPreferences;
import jp.altarex.android.andpadchat.viewmodel.LoginViewModel;

public final class LoginActivityInjector {
  public static void setPreferences(LoginActivity instance, UserPreferences preferences) {
    instance.mUserPrefs = preferences;
  }

  public static void setViewModel(LoginActivity instance, LoginViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
