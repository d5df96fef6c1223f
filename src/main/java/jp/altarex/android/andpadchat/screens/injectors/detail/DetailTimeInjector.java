/*
 * Writes the given StatusFilterViewModel into the SearchChatWorkFlowFragment's viewModel field by
 * plain assignment, with no null check.
 */
package jp.altarex.android.andpadchat.screens.injectors.detail;

import jp.altarex.android.andpadchat.viewmodel.StatusFilterViewModel;

public final class DetailTimeInjector {
  public static void injectDetailTime(SearchChatWorkFlowFragment target, StatusFilterViewModel detailTime) {
    target.viewModel = detailTime;
  }
}
