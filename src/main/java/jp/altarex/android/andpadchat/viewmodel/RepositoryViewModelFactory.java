/*
 * Provides MessageViewModel through the injection Provider interface; newInstance passes the
 * message repository and chat repository to the constructor.
 */
package jp.altarex.android.andpadchat.viewmodel;

import jp.altarex.android.andpadchat.changes.ChatRepositoryImpl;
import jp.altarex.android.andpadchat.changes.MessageRepository;

/**
 * @see jp.altarex.android.andpadchat.viewmodel.MessageViewModel
 */
public final class RepositoryViewModelFactory implements javax.inject.Provider<MessageViewModel> {

    /**
     * Static, so the view model can be built from given repositories without a factory instance.
     */
    public static MessageViewModel newInstance(MessageRepository repository, ChatRepositoryImpl chatRepositoryImpl) {
        return new MessageViewModel(repository, chatRepositoryImpl);
    }

    @Override
    public MessageViewModel get() {
        return newInstance(null, null);
    }
}
