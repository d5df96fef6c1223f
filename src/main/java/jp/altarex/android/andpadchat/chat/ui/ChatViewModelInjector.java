/*
 * Holds static setters that each write one argument straight into a ChatListFragment field.
 * Nothing is checked, so a null argument is stored as is, and each call replaces whatever the
 * field held before. The calls are independent and can run in any order.
 */
package jp.altarex.android.andpadchat.chat.ui;

import jp.altarex.android.andpadchat.api.ChatRepository;
import jp.altarex.android.andpadchat.libs.utils.UserPreferences;
import jp.altarex.android.andpadchat.viewmodel.ChatListViewModel;

public final class ChatViewModelInjector {
  public static void injectChatHandler(ChatListFragment target, ChatRepository chatHandler) {
    target.repository = chatHandler;
  }

  /**
   * Stores the given io.reactivex.disposables.CompositeDisposable as the fragment's compositeDisposable, so the fragment holds that
   * exact instance.
   */
  public static void injectDisposables(ChatListFragment target, io.reactivex.disposables.CompositeDisposable disposables) {
    target.compositeDisposable = disposables;
  }

  public static void injectUserPreferences(ChatListFragment target, UserPreferences userPreferences) {
    target.userPreferences = userPreferences;
  }

  public static void injectChatViewModel(ChatListFragment target, ChatListViewModel chatViewModel) {
    target.viewModel = chatViewModel;
  }
}
