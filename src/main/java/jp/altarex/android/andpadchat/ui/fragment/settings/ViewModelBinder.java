/*
 * Fills two fields of a SettingsFragment: userPrefs with a UserPreferences object and viewModel
 * with a SettingsViewModel. The setters are independent, so either can run first.
 */
package jp.altarex.android.andpadchat.ui.fragment.settings;

import jp.altarex.android.andpadchat.libs.utils.UserPreferences;
import jp.altarex.android.andpadchat.settings.SettingsFragment;
import jp.altarex.android.andpadchat.viewmodel.SettingsViewModel;

@SuppressWarnings("all")
public final class ViewModelBinder {

    public static void setPreferences(final SettingsFragment target, final UserPreferences preferences) {
        target.userPrefs = preferences;
    }

    public static void setViewModel(final SettingsFragment target, final SettingsViewModel viewModel) {
        target.viewModel = viewModel;
    }
}
