/*
 * Writes a MessageViewModel's apiClient, compositeDisposable and navigator fields directly. Each
 * setter overwrites its field, and the calls are order-independent.
 */
package jp.altarex.android.andpadchat.viewmodel;

import jp.altarex.android.andpadchat.api.ChatRepository;
import jp.altarex.android.andpadchat.binding2.ChatNavigator;

/**
 * @see jp.altarex.android.andpadchat.viewmodel.MessageViewModel
 */
public final class RepositoryViewModelInjector {

    public static void setSession(MessageViewModel instance,  ChatRepository session) {
        instance.apiClient = session;
    }

    public static void setDisposables(MessageViewModel instance, io.reactivex.disposables.CompositeDisposable disposables) {
        instance.compositeDisposable = disposables;
    }

    /**
     * The ChatNavigator parameter named resources lands in the navigator field.
     */
    public static void setStatus(MessageViewModel instance, ChatNavigator resources) {
        instance.navigator = resources;
    }
}
