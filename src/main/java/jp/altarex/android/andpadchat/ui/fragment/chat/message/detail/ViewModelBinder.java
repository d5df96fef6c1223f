/*
 * Hands a MessageViewModel to a MessageDetailFragment by writing it straight into the fragment's
 * viewModel field.
 */
package jp.altarex.android.andpadchat.ui.fragment.chat.message.detail;

import jp.altarex.android.andpadchat.messagedetail.MessageDetailFragment;
import jp.altarex.android.andpadchat.messagedetail.MessageDetailFragment;
import jp.altarex.android.andpadchat.viewmodel.MessageViewModel;

@SuppressWarnings("all")
public final class ViewModelBinder {

    public static void setViewModel(final MessageDetailFragment target, final MessageViewModel viewModel) {
        // This write reaches across packages, so the field must stay public; a null viewModel is
        // stored unchecked.
        target.viewModel = viewModel;
    }
}
