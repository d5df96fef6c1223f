/*
 * Turns ChatMessageRepositoryModule's provideChatMessageRepository into a static factory: a
 * ChatRepositoryImpl and a MessageRepository go in, a ChatService comes out, and a null result
 * becomes a NullPointerException through Preconditions.checkNotNull.
 */
package jp.altarex.android.andpadchat.libs.di;

import dagger.internal.Preconditions;

import jp.altarex.android.andpadchat.changes.ChatRepositoryImpl;
import jp.altarex.android.andpadchat.changes.ChatService;
import jp.altarex.android.andpadchat.changes.MessageRepository;

/**
 * Has only the static factory method, which returns a ChatService; it holds no instance state.
 */
public final class ChatServiceProvider {
    public static ChatService provideChatService(ChatMessageRepositoryModule chatMessageRepositoryModule, ChatRepositoryImpl chatRepositoryImpl, MessageRepository messageRepository) {
        // The module builds the ChatService from the chat repository and the message repository.
        ChatService provideChatMessageRepository = chatMessageRepositoryModule.provideChatMessageRepository(chatRepositoryImpl, messageRepository);
        // Stops a null from being returned, so callers never need to check the result.
        Preconditions.checkNotNull(provideChatMessageRepository);
        return provideChatMessageRepository;
    }
}
