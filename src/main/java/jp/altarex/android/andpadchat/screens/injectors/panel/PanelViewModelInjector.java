package jp.altarex.android.andpadchat.screens.injectors.panel;

import jp.altarex.android.andpadchat.viewmodel.MemberSelectViewModel;

public final class PanelViewModelInjector {
  /**
   * Gives MemberSelectFragment its MemberSelectViewModel by direct assignment, replacing any
   * earlier value.
   */
  public static void injectPanelViewModel(MemberSelectFragment target, MemberSelectViewModel panelViewModel) {
    target.viewModel = panelViewModel;
  }
}
