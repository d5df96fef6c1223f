/*
 * Hands a UserPreferences object to a WebViewFragment by writing the fragment's mUserPrefs field
 * directly.
 */
package jp.altarex.android.andpadchat.ui.fragment.webview;

import jp.altarex.android.andpadchat.libs.utils.UserPreferences;
import jp.altarex.android.andpadchat.view.fragment.webview.WebViewFragment;

@SuppressWarnings("all")
public final class ViewModelBinder {

    public static void setPreferences(final WebViewFragment target, final UserPreferences preferences) {
        // This is a cross-package write, so mUserPrefs must stay public.
        target.mUserPrefs = preferences;
    }
}
