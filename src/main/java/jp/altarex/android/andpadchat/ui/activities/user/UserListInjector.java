/*
 * Puts the supplied MemberListViewModel into the activity's viewModel field, replacing any earlier
 * value and storing null unchecked.
 */
package jp.altarex.android.andpadchat.ui.activities.user;

import jp.altarex.android.andpadchat.viewmodel.MemberListViewModel;

public final class UserListInjector {
  public static void setViewModel(UserListActivity instance, MemberListViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
