/*
 * Assigns the given ChatSearchViewModel directly to the SearchChatResultFragment's viewModel
 * field, replacing any earlier value.
 */
package jp.altarex.android.andpadchat.screens.injectors.detail;

import jp.altarex.android.andpadchat.viewmodel.ChatSearchViewModel;

public final class DetailListInjector {
  public static void injectDetailList(SearchChatResultFragment target, ChatSearchViewModel detailList) {
    target.viewModel = detailList;
  }
}
