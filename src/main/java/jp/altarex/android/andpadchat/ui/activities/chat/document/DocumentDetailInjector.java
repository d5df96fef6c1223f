/*
 * Puts the supplied DocumentViewModel into the detail activity's viewModel field, replacing any
 * earlier value and storing null unchecked.
 */
package jp.altarex.android.andpadchat.ui.activities.chat.document;

import jp.altarex.android.andpadchat.viewmodel.DocumentViewModel;

public final class DocumentDetailInjector {
  public static void setViewModel(DocumentDetailActivity instance, DocumentViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
