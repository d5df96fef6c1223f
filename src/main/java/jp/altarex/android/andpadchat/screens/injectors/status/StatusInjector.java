/*
 * Assigns the given ChatPhotosViewModel directly to the OrderPhotosFragment's viewModel field,
 * replacing any earlier value.
 */
package jp.altarex.android.andpadchat.screens.injectors.status;

import jp.altarex.android.andpadchat.viewmodel.ChatPhotosViewModel;

public final class StatusInjector {
  public static void injectStatusState(OrderPhotosFragment target, ChatPhotosViewModel statusState) {
    target.viewModel = statusState;
  }
}
