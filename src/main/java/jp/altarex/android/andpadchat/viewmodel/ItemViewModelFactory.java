/*
 * Builds a MessageListViewModel by passing the message repository and the ChatRepositoryImpl
 * straight to its constructor, with no other setup.
 */
package jp.altarex.android.andpadchat.viewmodel;

@SuppressWarnings("all")
public final class ItemViewModelFactory {
  public static MessageListViewModel newMessageListViewModel(
    jp.altarex.android.andpadchat.changes.MessageRepository p_messageRepository,
    jp.altarex.android.andpadchat.changes.ChatRepositoryImpl p_messageStore
  ) {
    return new MessageListViewModel(p_messageRepository,p_messageStore);
  }
}
