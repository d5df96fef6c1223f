package jp.altarex.android.andpadchat.libs.di;

import dagger.internal.Preconditions;

import jp.altarex.android.andpadchat.changes.ChatRepositoryImpl;
import jp.altarex.android.andpadchat.changes.ChatService;
import jp.altarex.android.andpadchat.changes.MessageRepository;

/**
 * Has only the static factory method; it holds no instance state. The name says presenter, but it
 * returns a ChatService.
 */
public final class RoomPresenterProvider {
    public static ChatService provideRoomPresenter(ChatMessageRepositoryModule chatMessageRepositoryModule, ChatRepositoryImpl chatRepositoryImpl, MessageRepository messageRepository) {
        // The module builds the ChatService from the chat repository and the message repository.
        ChatService provideChatMessageRepository = chatMessageRepositoryModule.provideChatMessageRepository(chatRepositoryImpl, messageRepository);
        Preconditions.checkNotNull(provideChatMessageRepository);
        return provideChatMessageRepository;
    }
}
