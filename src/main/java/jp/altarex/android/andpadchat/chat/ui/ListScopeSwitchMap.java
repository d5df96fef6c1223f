/*
 * Two lookup tables turn enum ordinals into case labels, one for
 * ChatMessageFragment.MessageAdapter.MessageViewType and one for MessageSource. Both are filled
 * once in the static block, so a switch that reads them sees the final labels. Any constant
 * without a label reads 0 and matches no case.
 */
package jp.altarex.android.andpadchat.chat.ui;

import jp.altarex.android.andpadchat.libs.chat.MessageSource;

public final class ListScopeSwitchMap {
  public static final int[] $SwitchMap$jp$altarex$android$andpadchat$screens$fragment$chat$ChatMessageFragment$MessageAdapter$ViewType = new int[ChatMessageFragment.MessageAdapter.MessageViewType.values().length];
  public static final int[] $SwitchMap$jp$altarex$android$andpadchat$libs$enums$MessageType;

  static {
    // Labels follow the order of these lines, not the ordinals: SYSTEM reads 3 wherever it sits in
    // the enum.
    $SwitchMap$jp$altarex$android$andpadchat$screens$fragment$chat$ChatMessageFragment$MessageAdapter$ViewType[ChatMessageFragment.MessageAdapter.MessageViewType.MY.ordinal()] = 1;
    $SwitchMap$jp$altarex$android$andpadchat$screens$fragment$chat$ChatMessageFragment$MessageAdapter$ViewType[ChatMessageFragment.MessageAdapter.MessageViewType.USER.ordinal()] = 2;
    $SwitchMap$jp$altarex$android$andpadchat$screens$fragment$chat$ChatMessageFragment$MessageAdapter$ViewType[ChatMessageFragment.MessageAdapter.MessageViewType.SYSTEM.ordinal()] = 3;
    // Only MY and USER are labelled below, so every other MessageSource falls through to the default
    // branch.
    $SwitchMap$jp$altarex$android$andpadchat$libs$enums$MessageType = new int[MessageSource.values().length];
    $SwitchMap$jp$altarex$android$andpadchat$libs$enums$MessageType[MessageSource.MY.ordinal()] = 1;
    $SwitchMap$jp$altarex$android$andpadchat$libs$enums$MessageType[MessageSource.USER.ordinal()] = 2;
  }
}
