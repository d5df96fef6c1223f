package jp.altarex.android.andpadchat.fragment;

import jp.altarex.android.andpadchat.ui.views.dialog.PhotoSourceBottomSheet;

public final class PhotoSourceSwitchMap {
  /**
   * Each PhotoSourceBottomSheet.PhotoSource ordinal maps to a label from 1 to 3; an option missing here
   * reads 0, which no case matches.
   */
  public static final int[] $SwitchMap$jp$altarex$android$andpadchat$ui$views$dialog$PhotoSourceDialog$Option = new int[PhotoSourceBottomSheet.PhotoSource.values().length];

  static {
    $SwitchMap$jp$altarex$android$andpadchat$ui$views$dialog$PhotoSourceDialog$Option[PhotoSourceBottomSheet.PhotoSource.TAKE_PHOTO.ordinal()] = 1;
    $SwitchMap$jp$altarex$android$andpadchat$ui$views$dialog$PhotoSourceDialog$Option[PhotoSourceBottomSheet.PhotoSource.SELECT_ALL_LIBRARY.ordinal()] = 2;
    $SwitchMap$jp$altarex$android$andpadchat$ui$views$dialog$PhotoSourceDialog$Option[PhotoSourceBottomSheet.PhotoSource.SELECT_ALTAREX_LIBRARY.ordinal()] = 3;
  }
}
