/*
 * Assigns the given ChatViewModel directly to the fragment's viewModel field, overwriting any
 * earlier value.
 */
package jp.altarex.android.andpadchat.chat.ui;

import jp.altarex.android.andpadchat.viewmodel.ChatViewModel;

public final class ListViewModelInjector {
  public static void injectListViewModel(ChatMessageFragment target, ChatViewModel listViewModel) {
    target.viewModel = listViewModel;
  }
}
