/*
 * Assigns the given ChatDocumentsViewModel directly to the DocumentListFragment's viewModel field,
 * replacing any earlier value.
 */
package jp.altarex.android.andpadchat.screens.injectors.list;

import jp.altarex.android.andpadchat.viewmodel.ChatDocumentsViewModel;

public final class ListInjector {
  public static void injectListState(DocumentListFragment target, ChatDocumentsViewModel listState) {
    target.viewModel = listState;
  }
}
