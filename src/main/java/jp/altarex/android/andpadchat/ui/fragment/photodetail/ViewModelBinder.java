/*
 * Hands a PhotoListViewModel to a PhotoSelectFragment by writing it into the fragment's viewModel
 * field.
 */
package jp.altarex.android.andpadchat.ui.fragment.photodetail;

import jp.altarex.android.andpadchat.photodetail.PhotoSelectFragment;
import jp.altarex.android.andpadchat.photodetail.PhotoSelectFragment;
import jp.altarex.android.andpadchat.viewmodel.PhotoListViewModel;

@SuppressWarnings("all")
public final class ViewModelBinder {

    public static void setViewModel(final PhotoSelectFragment target, final PhotoListViewModel viewModel) {
        // There is no null check, so a null viewModel is stored as given.
        target.viewModel = viewModel;
    }
}
