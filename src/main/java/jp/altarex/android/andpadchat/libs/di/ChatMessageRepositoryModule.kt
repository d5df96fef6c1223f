/*
 * Decides which ChatService implementation is injected, based on a remote config flag.
 */
package jp.altarex.android.andpadchat.libs.di

import dagger.Module
import dagger.Provides
import jp.altarex.android.andpadchat.changes.ChatRepositoryImpl
import jp.altarex.android.andpadchat.changes.ChatService
import jp.altarex.android.andpadchat.changes.MessageRepository
import jp.altarex.android.andpadchat.services.firebase.RemoteConfigManager

@Module
class ChatMessageRepositoryModule {
    @Provides
    fun provideChatMessageRepository(chatMessageRepository: ChatRepositoryImpl, apiChatMessageRepository: MessageRepository): ChatService {
        // Dagger builds both arguments before this runs, so both implementations are constructed.
        // The binding is unscoped, so the flag is read again on each request.
        return if (RemoteConfigManager.isClientEnabled) {
            chatMessageRepository
        } else {
            apiChatMessageRepository
        }
    }
}
