/*
 * Puts the supplied CompanyListViewModel into the activity's viewModel field, replacing any
 * earlier value and storing null unchecked.
 */
package jp.altarex.android.andpadchat.ui.activities;

import jp.altarex.android.andpadchat.viewmodel.CompanyListViewModel;

public final class CompanySelectInjector {
  public static void setViewModel(CompanySelectActivity instance, CompanyListViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
