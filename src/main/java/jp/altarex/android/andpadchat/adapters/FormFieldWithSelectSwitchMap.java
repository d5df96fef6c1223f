package jp.altarex.android.andpadchat.adapters;

import jp.altarex.android.andpadchat.models.FormItem;

/**
 * Same FormItem.FormVary as the table without SELECT, but it also covers SELECT and DATE, so the
 * labels shift: TIME is 5 there and 6 here.
 */
public final class FormFieldWithSelectSwitchMap {
  public static final int[] $SwitchMap$jp$altarex$android$andpadchat$models$FormField$Type = new int[FormItem.FormVary.values().length];

  static {
    $SwitchMap$jp$altarex$android$andpadchat$models$FormField$Type[FormItem.FormVary.TEXT.ordinal()] = 1;
    $SwitchMap$jp$altarex$android$andpadchat$models$FormField$Type[FormItem.FormVary.TEXT_AREA.ordinal()] = 2;
    $SwitchMap$jp$altarex$android$andpadchat$models$FormField$Type[FormItem.FormVary.RADIO.ordinal()] = 3;
    $SwitchMap$jp$altarex$android$andpadchat$models$FormField$Type[FormItem.FormVary.CHECK.ordinal()] = 4;
    $SwitchMap$jp$altarex$android$andpadchat$models$FormField$Type[FormItem.FormVary.SELECT.ordinal()] = 5;
    $SwitchMap$jp$altarex$android$andpadchat$models$FormField$Type[FormItem.FormVary.TIME.ordinal()] = 6;
    $SwitchMap$jp$altarex$android$andpadchat$models$FormField$Type[FormItem.FormVary.DATE.ordinal()] = 7;
  }
}
