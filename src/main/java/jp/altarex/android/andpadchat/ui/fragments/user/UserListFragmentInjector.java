/*
 * Writes a chat repository and a disposable container straight into a UserListFragment's client
 * and compositeDisposable fields; each call replaces the previous value.
 */
package jp.altarex.android.andpadchat.ui.fragments.user;

import io.reactivex.disposables.CompositeDisposable;
import jp.altarex.android.andpadchat.api.ChatRepository;

/**
 * UserList Injector.
 *
 * @see jp.altarex.android.andpadchat.ui.fragments.user.UserListFragment
 */
public final class UserListFragmentInjector {
    public static void setSession(UserListFragment instance, ChatRepository session) {
        instance.client = session;
    }

    public static void setDisposables(UserListFragment instance, CompositeDisposable disposables) {
        instance.compositeDisposable = disposables;
    }
}
