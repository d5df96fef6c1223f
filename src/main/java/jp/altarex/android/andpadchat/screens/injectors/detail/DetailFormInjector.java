/*
 * Assigns the given ChatSearchViewModel directly to the SearchChatFragment's viewModel field,
 * replacing any earlier value.
 */
package jp.altarex.android.andpadchat.screens.injectors.detail;

import jp.altarex.android.andpadchat.viewmodel.ChatSearchViewModel;

public final class DetailFormInjector {
  public static void injectDetailForm(SearchChatFragment target, ChatSearchViewModel detailForm) {
    target.viewModel = detailForm;
  }
}
