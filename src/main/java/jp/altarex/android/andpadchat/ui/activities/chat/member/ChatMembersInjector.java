package jp.altarex.android.andpadchat.ui.activities.chat.member;

import jp.altarex.android.andpadchat.binding2.ChatNavigator;
import jp.altarex.android.andpadchat.viewmodel.ChatMembersViewModel;

/**
 * Writes ChatMembersActivity's injected fields directly, replacing earlier values.
 */
public final class ChatMembersInjector {
  /**
   * Despite the name, this sets the navigator field.
   */
  public static void setMemberList(ChatMembersActivity instance, ChatNavigator memberList) {
    instance.navigator = memberList;
  }

  public static void setViewModel(ChatMembersActivity instance, ChatMembersViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
