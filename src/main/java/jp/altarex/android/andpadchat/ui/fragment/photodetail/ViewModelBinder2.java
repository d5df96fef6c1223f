/*
 * Hands a SelectPhotoViewModel to a SelectPhotoFolderFragment through a direct write to its
 * viewModel field.
 */
package jp.altarex.android.andpadchat.ui.fragment.photodetail;

import jp.altarex.android.andpadchat.photodetail.SelectPhotoFolderFragment;
import jp.altarex.android.andpadchat.photodetail.SelectPhotoFolderFragment;
import jp.altarex.android.andpadchat.viewmodel.SelectPhotoViewModel;

@SuppressWarnings("all")
public final class ViewModelBinder2 {

    public static void setViewModel(final SelectPhotoFolderFragment target, final SelectPhotoViewModel viewModel) {
        // A later call replaces the earlier value; the field must stay public for this
        // cross-package write.
        target.viewModel = viewModel;
    }
}
