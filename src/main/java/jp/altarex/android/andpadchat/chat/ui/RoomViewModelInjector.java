/*
 * Assigns the given ChatViewModel directly to the ChatDetailFragment's viewModel field, replacing
 * its prior value.
 */
package jp.altarex.android.andpadchat.chat.ui;

import jp.altarex.android.andpadchat.viewmodel.ChatViewModel;

public final class RoomViewModelInjector {
  public static void injectRoomViewModel(ChatDetailFragment target, ChatViewModel roomViewModel) {
    target.viewModel = roomViewModel;
  }
}
