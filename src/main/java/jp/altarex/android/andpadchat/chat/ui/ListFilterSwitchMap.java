package jp.altarex.android.andpadchat.chat.ui;

import jp.altarex.android.andpadchat.libs.chat.MessageSource;

public final class ListFilterSwitchMap {
  /**
   * Holds two separate tables, one per enum, each numbered from 1 on its own, so the same label
   * means different constants in each.
   */
  public static final int[] $SwitchMap$jp$altarex$android$andpadchat$screens$fragment$chat$ChatDetailFragment$MessageAdapter$ViewType = new int[ChatDetailFragment.MessageAdapter.ViewType.values().length];
  public static final int[] $SwitchMap$jp$altarex$android$andpadchat$libs$enums$MessageType;

  static {
    $SwitchMap$jp$altarex$android$andpadchat$screens$fragment$chat$ChatDetailFragment$MessageAdapter$ViewType[ChatDetailFragment.MessageAdapter.ViewType.MY.ordinal()] = 1;
    $SwitchMap$jp$altarex$android$andpadchat$screens$fragment$chat$ChatDetailFragment$MessageAdapter$ViewType[ChatDetailFragment.MessageAdapter.ViewType.USER.ordinal()] = 2;
    $SwitchMap$jp$altarex$android$andpadchat$screens$fragment$chat$ChatDetailFragment$MessageAdapter$ViewType[ChatDetailFragment.MessageAdapter.ViewType.SYSTEM.ordinal()] = 3;
    // NEW_MARK gets label 4 in ViewType but 3 in MessageSource below; the labels line up with
    // neither ordinals nor each other.
    $SwitchMap$jp$altarex$android$andpadchat$screens$fragment$chat$ChatDetailFragment$MessageAdapter$ViewType[ChatDetailFragment.MessageAdapter.ViewType.NEW_MARK.ordinal()] = 4;
    // Allocated in the static block, not at its declaration, which is allowed because the final
    // field is assigned exactly once here.
    $SwitchMap$jp$altarex$android$andpadchat$libs$enums$MessageType = new int[MessageSource.values().length];
    $SwitchMap$jp$altarex$android$andpadchat$libs$enums$MessageType[MessageSource.MY.ordinal()] = 1;
    $SwitchMap$jp$altarex$android$andpadchat$libs$enums$MessageType[MessageSource.USER.ordinal()] = 2;
    // MessageSource has no SYSTEM entry here; any MessageSource not listed reads 0 and matches no
    // case.
    $SwitchMap$jp$altarex$android$andpadchat$libs$enums$MessageType[MessageSource.NEW_MARK.ordinal()] = 3;
  }
}
