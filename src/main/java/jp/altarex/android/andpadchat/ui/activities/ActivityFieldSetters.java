/*
 * Static setters that write collaborators straight into package-visible fields of a BaseActivity,
 * so whoever builds the activity supplies them and each call must run before the activity reads
 * that field.
 */
package jp.altarex.android.andpadchat.ui.activities;

import io.reactivex.disposables.CompositeDisposable;
import jp.altarex.android.andpadchat.api.AuthApi;
import jp.altarex.android.andpadchat.api.ChatRepository;
import jp.altarex.android.andpadchat.libs.utils.UserPreferences;

public final class ActivityFieldSetters {
  /**
   * No argument is checked: a null is stored as given, and a later call replaces the earlier
   * value.
   */
  public static void setAuthProvider(BaseActivity instance, AuthApi authProvider) {
    instance.authProvider = authProvider;
  }

  public static void setClient(BaseActivity instance, ChatRepository client) {
    instance.client = client;
  }

  public static void setCompositeDisposable(BaseActivity instance, CompositeDisposable compositeDisposable) {
    instance.compositeDisposable = compositeDisposable;
  }

  public static void setPreferences(BaseActivity instance,
      UserPreferences preferences) {
    instance.userPrefs = preferences;
  }
}
