/*
 * Puts the supplied MessageItemViewModel into the activity's photoViewModel field, replacing any
 * earlier value and storing null unchecked.
 */
package jp.altarex.android.andpadchat.ui.activities.photo;

import jp.altarex.android.andpadchat.viewmodel.MessageItemViewModel;

public final class PhotoDetailInjector {
  public static void setViewModel(PhotoDetailActivity instance, MessageItemViewModel viewModel) {
    instance.photoViewModel = viewModel;
  }
}
