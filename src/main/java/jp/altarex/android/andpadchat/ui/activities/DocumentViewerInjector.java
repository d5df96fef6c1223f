/*
 * Puts the supplied DocumentViewerViewModel into the activity's viewModel field, replacing any
 * earlier value and storing null unchecked.
 */
package jp.altarex.android.andpadchat.ui.activities;

import jp.altarex.android.andpadchat.viewmodel.DocumentViewerViewModel;

public final class DocumentViewerInjector {
  public static void setViewModel(DocumentViewerActivity instance, DocumentViewerViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
