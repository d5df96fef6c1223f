/*
 * Writes the given ProjectListViewModel into the SearchChatProjectFragment's viewModel field by
 * plain assignment, with no null check.
 */
package jp.altarex.android.andpadchat.screens.injectors.detail;

import jp.altarex.android.andpadchat.viewmodel.ProjectListViewModel;

public final class DetailStateInjector {
  public static void injectDetailStatus(SearchChatProjectFragment target, ProjectListViewModel detailStatus) {
    target.viewModel = detailStatus;
  }
}
