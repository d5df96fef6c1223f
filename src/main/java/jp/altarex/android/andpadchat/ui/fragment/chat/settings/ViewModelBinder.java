/*
 * Hands a ChatSettingViewModel to a ChatSettingFragment by direct assignment to its viewModel
 * field.
 */
package jp.altarex.android.andpadchat.ui.fragment.chat.settings;

import jp.altarex.android.andpadchat.chatsettings.ChatSettingFragment;
import jp.altarex.android.andpadchat.viewmodel.ChatSettingViewModel;

@SuppressWarnings("all")
public final class ViewModelBinder {

    public static void setViewModel(final ChatSettingFragment target, final ChatSettingViewModel viewModel) {
        // Cross-package access requires that field to be public.
        target.viewModel = viewModel;
    }
}
