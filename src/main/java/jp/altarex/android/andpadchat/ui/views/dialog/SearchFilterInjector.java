/*
 * Fills a SingleSelectDialog's client, compositeDisposable and userPreferences fields by plain
 * assignment. The three setters don't depend on one another, so their order is free, and each
 * overwrites the earlier value.
 */
package jp.altarex.android.andpadchat.ui.views.dialog;

import io.reactivex.disposables.CompositeDisposable;
import jp.altarex.android.andpadchat.api.ChatRepository;
import jp.altarex.android.andpadchat.libs.utils.UserPreferences;

/**
 * Search Injector.
 *
 * @see jp.altarex.android.andpadchat.ui.views.dialog.SingleSelectDialog
 */
public final class SearchFilterInjector {
    public static void setSession(SingleSelectDialog instance, ChatRepository session) {
        instance.client = session;
    }

    public static void setDisposables(SingleSelectDialog instance, CompositeDisposable disposables) {
        instance.compositeDisposable = disposables;
    }

    public static void setPreferences(SingleSelectDialog instance, UserPreferences preferences) {
        instance.userPreferences = preferences;
    }
}
