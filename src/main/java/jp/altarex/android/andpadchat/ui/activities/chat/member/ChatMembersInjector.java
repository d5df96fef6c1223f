/*
 * Supplies a ChatMembersActivity with its navigator and view model by direct field assignment. The
 * two calls are independent, and each must run before the activity uses that field.
 */
package jp.altarex.android.andpadchat.ui.activities.chat.member;

import jp.altarex.android.andpadchat.binding2.ChatNavigator;
import jp.altarex.android.andpadchat.viewmodel.ChatMembersViewModel;

public final class ChatMembersInjector {
  public static void setNavigator(ChatMembersActivity instance, ChatNavigator navigator) {
    instance.navigator = navigator;
  }

  public static void setViewModel(ChatMembersActivity instance, ChatMembersViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
