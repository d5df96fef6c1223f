package jp.altarex.android.andpadchat.changes;

import jp.altarex.android.andpadchat.libs.enums.MessageScope;

public final class ScopeSwitchMap {
  public static final int[] $SwitchMap$jp$altarex$android$andpadchat$libs$enums$MessageScope = new int[MessageScope.values().length];

  static {
    // Array is sized from MessageScope.values(), so adding a constant never overflows it, but that
    // constant reads 0 until it is given a label here.
    $SwitchMap$jp$altarex$android$andpadchat$libs$enums$MessageScope[MessageScope.ALL.ordinal()] = 1;
    $SwitchMap$jp$altarex$android$andpadchat$libs$enums$MessageScope[MessageScope.TOME.ordinal()] = 2;
    $SwitchMap$jp$altarex$android$andpadchat$libs$enums$MessageScope[MessageScope.FROMME.ordinal()] = 3;
  }
}
