/*
 * Fills a MemberDetailActivity's preferences and ChatInfoViewModel fields from outside. The
 * setters are independent, and each must run before the activity reads that field.
 */
package jp.altarex.android.andpadchat.ui.activities.user;

import jp.altarex.android.andpadchat.libs.utils.UserPreferences;
import jp.altarex.android.andpadchat.viewmodel.ChatInfoViewModel;

public final class MemberDetailInjector {
  public static void setPreferences(MemberDetailActivity instance, UserPreferences preferences) {
    instance.userPreferences = preferences;
  }

  public static void setViewModel(MemberDetailActivity instance, ChatInfoViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
