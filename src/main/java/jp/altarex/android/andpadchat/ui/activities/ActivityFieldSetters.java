package jp.altarex.android.andpadchat.ui.activities;

import io.reactivex.disposables.CompositeDisposable;
import jp.altarex.android.andpadchat.api.AuthApi;
import jp.altarex.android.andpadchat.api.ChatRepository;
import jp.altarex.android.andpadchat.libs.utils.UserPreferences;

/**
 * Static setters that write injected dependencies straight into BaseActivity fields; each
 * overwrites the field with whatever is passed, null included.
 */
public final class ActivityFieldSetters {
  public static void setStateHolder(BaseActivity instance, AuthApi stateHolder) {
    instance.authProvider = stateHolder;
  }

  public static void setSettings(BaseActivity instance, ChatRepository settings) {
    instance.client = settings;
  }

  /**
   * The parameter name does not match the field written; this stores into compositeDisposable.
   */
  public static void setChannel(BaseActivity instance, CompositeDisposable channel) {
    instance.compositeDisposable = channel;
  }

  public static void setPreferences(BaseActivity instance,
      UserPreferences preferences) {
    instance.userPrefs = preferences;
  }
}
