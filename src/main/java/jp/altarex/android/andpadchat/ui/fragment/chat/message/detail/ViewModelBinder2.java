/*
 * Hands a SearchMessageViewModel to a SearchFragment by assigning the fragment's viewModel field
 * directly.
 */
package jp.altarex.android.andpadchat.ui.fragment.chat.message.detail;

import jp.altarex.android.andpadchat.messagedetail.SearchFragment;
import jp.altarex.android.andpadchat.messagedetail.SearchFragment;
import jp.altarex.android.andpadchat.viewmodel.SearchMessageViewModel;

@SuppressWarnings("all")
public final class ViewModelBinder2 {

    public static void setViewModel(final SearchFragment target, final SearchMessageViewModel viewModel) {
        // Overwrites any earlier value; a null target throws NullPointerException.
        target.viewModel = viewModel;
    }
}
