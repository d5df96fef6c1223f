package jp.altarex.android.andpadchat.screens.injectors.panel;

import jp.altarex.android.andpadchat.viewmodel.MemberSelectViewModel;

public final class PanelViewModelInjector {
  /**
   * Gives the accept-members panel its MemberSelectViewModel by direct assignment, replacing any
   * earlier value.
   */
  public static void injectPanelViewModel(ChatMessageFragment target, MemberSelectViewModel panelViewModel) {
    target.viewModel = panelViewModel;
  }
}
