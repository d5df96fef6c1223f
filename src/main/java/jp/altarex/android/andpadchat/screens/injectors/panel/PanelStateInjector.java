/*
 * Assigns the given MessageListViewModel directly to the ConfirmListFragment's viewModel field,
 * replacing any earlier value.
 */
package jp.altarex.android.andpadchat.screens.injectors.panel;

import jp.altarex.android.andpadchat.viewmodel.MessageListViewModel;

public final class PanelStateInjector {
  public static void injectPanelState(ConfirmListFragment target, MessageListViewModel panelState) {
    target.viewModel = panelState;
  }
}
