package jp.altarex.android.andpadchat.adapters;

import jp.altarex.android.andpadchat.models.FormField;

/**
 * Case labels are kept apart from enum ordinals, so reordering FormField.Type constants leaves
 * every switch that reads this table correct.
 */
public final class FormFieldSwitchMap {
  public static final int[] $SwitchMap$jp$altarex$android$andpadchat$models$FormField$Type = new int[FormField.Type.values().length];

  static {
    // Only five types get labels here; SELECT, DATE and any other FormField.Type read 0 and reach
    // the default branch.
    $SwitchMap$jp$altarex$android$andpadchat$models$FormField$Type[FormField.Type.TEXT.ordinal()] = 1;
    $SwitchMap$jp$altarex$android$andpadchat$models$FormField$Type[FormField.Type.TEXT_AREA.ordinal()] = 2;
    $SwitchMap$jp$altarex$android$andpadchat$models$FormField$Type[FormField.Type.RADIO.ordinal()] = 3;
    $SwitchMap$jp$altarex$android$andpadchat$models$FormField$Type[FormField.Type.CHECK.ordinal()] = 4;
    $SwitchMap$jp$altarex$android$andpadchat$models$FormField$Type[FormField.Type.TIME.ordinal()] = 5;
  }
}
