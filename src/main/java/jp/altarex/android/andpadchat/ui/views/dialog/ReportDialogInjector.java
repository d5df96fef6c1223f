/*
 * Fills three fields of a MultiSelectDialogFragment by direct assignment: the repository, the
 * disposable container and the user preferences. The setters are independent, may run in any
 * order, and each replaces whatever the field held before.
 */
package jp.altarex.android.andpadchat.ui.views.dialog;

import io.reactivex.disposables.CompositeDisposable;
import jp.altarex.android.andpadchat.api.ChatRepository;
import jp.altarex.android.andpadchat.libs.utils.UserPreferences;

/**
 * Report Injector.
 *
 * @see jp.altarex.android.andpadchat.ui.views.dialog.MultiSelectDialogFragment
 */
public final class ReportDialogInjector {
    public static void setSession(MultiSelectDialogFragment instance, ChatRepository session) {
        instance.repository = session;
    }

    public static void setDisposables(MultiSelectDialogFragment instance, CompositeDisposable disposables) {
        instance.disposables = disposables;
    }

    public static void setPreferences(MultiSelectDialogFragment instance, UserPreferences preferences) {
        instance.userPreferences = preferences;
    }
}
