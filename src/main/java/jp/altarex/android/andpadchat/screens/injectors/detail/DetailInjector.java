/*
 * Writes the given CompanyListViewModel into the SearchChatCompanyFragment's viewModel field by
 * plain assignment, with no null check.
 */
package jp.altarex.android.andpadchat.screens.injectors.detail;

import jp.altarex.android.andpadchat.viewmodel.CompanyListViewModel;

public final class DetailInjector {
  public static void injectDetailState(SearchChatCompanyFragment target, CompanyListViewModel detailState) {
    target.viewModel = detailState;
  }
}
