package jp.altarex.android.andpadchat.adapters;

import jp.altarex.android.andpadchat.models.FormItem;

/**
 * Case labels are kept apart from enum ordinals, so reordering FormItem.FormVary constants leaves
 * every switch that reads this table correct.
 */
public final class FormFieldSwitchMap {
  public static final int[] $SwitchMap$jp$altarex$android$andpadchat$models$FormField$Type = new int[FormItem.FormVary.values().length];

  static {
    // Only five types get labels here; SELECT, DATE and any other FormItem.FormVary read 0 and reach
    // the default branch.
    $SwitchMap$jp$altarex$android$andpadchat$models$FormField$Type[FormItem.FormVary.TEXT.ordinal()] = 1;
    $SwitchMap$jp$altarex$android$andpadchat$models$FormField$Type[FormItem.FormVary.TEXT_AREA.ordinal()] = 2;
    $SwitchMap$jp$altarex$android$andpadchat$models$FormField$Type[FormItem.FormVary.RADIO.ordinal()] = 3;
    $SwitchMap$jp$altarex$android$andpadchat$models$FormField$Type[FormItem.FormVary.CHECK.ordinal()] = 4;
    $SwitchMap$jp$altarex$android$andpadchat$models$FormField$Type[FormItem.FormVary.TIME.ordinal()] = 5;
  }
}
