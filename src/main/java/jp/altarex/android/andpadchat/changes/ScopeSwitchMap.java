package jp.altarex.android.andpadchat.changes;

import jp.altarex.android.andpadchat.libs.chat.ChatFilter;

public final class ScopeSwitchMap {
  public static final int[] $SwitchMap$jp$altarex$android$andpadchat$libs$enums$MessageScope = new int[ChatFilter.values().length];

  static {
    // Array is sized from ChatFilter.values(), so adding a constant never overflows it, but that
    // constant reads 0 until it is given a label here.
    $SwitchMap$jp$altarex$android$andpadchat$libs$enums$MessageScope[ChatFilter.ALL.ordinal()] = 1;
    $SwitchMap$jp$altarex$android$andpadchat$libs$enums$MessageScope[ChatFilter.TOME.ordinal()] = 2;
    $SwitchMap$jp$altarex$android$andpadchat$libs$enums$MessageScope[ChatFilter.FROMME.ordinal()] = 3;
  }
}
