/*
 * Puts the supplied MemberSelectViewModel into the activity's viewModel field, replacing any
 * earlier value and storing null unchecked.
 */
package jp.altarex.android.andpadchat.ui.activities.chat;

import jp.altarex.android.andpadchat.viewmodel.MemberSelectViewModel;

public final class MemberSelectInjector {
  public static void setViewModel(MemberSelectActivity instance, MemberSelectViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
