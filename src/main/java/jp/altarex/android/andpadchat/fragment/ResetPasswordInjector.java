/*
 * Writes the given ResetPasswordViewModel into the fragment's viewModel field by plain assignment,
 * with no null check.
 */
package jp.altarex.android.andpadchat.fragment;

import jp.altarex.android.andpadchat.viewmodel.ResetPasswordViewModel;

public final class ResetPasswordInjector {
  public static void injectResetPasswordViewModel(ResetPasswordFragment target, ResetPasswordViewModel resetPasswordViewModel) {
    target.viewModel = resetPasswordViewModel;
  }
}
