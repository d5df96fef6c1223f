package jp.altarex.android.andpadchat.adapters;

import jp.altarex.android.andpadchat.models.FormField;

/**
 * Same FormField.Type as the table without SELECT, but it also covers SELECT and DATE, so the
 * labels shift: TIME is 5 there and 6 here.
 */
public final class FormFieldWithSelectSwitchMap {
  public static final int[] $SwitchMap$jp$altarex$android$andpadchat$models$FormField$Type = new int[FormField.Type.values().length];

  static {
    $SwitchMap$jp$altarex$android$andpadchat$models$FormField$Type[FormField.Type.TEXT.ordinal()] = 1;
    $SwitchMap$jp$altarex$android$andpadchat$models$FormField$Type[FormField.Type.TEXT_AREA.ordinal()] = 2;
    $SwitchMap$jp$altarex$android$andpadchat$models$FormField$Type[FormField.Type.RADIO.ordinal()] = 3;
    $SwitchMap$jp$altarex$android$andpadchat$models$FormField$Type[FormField.Type.CHECK.ordinal()] = 4;
    $SwitchMap$jp$altarex$android$andpadchat$models$FormField$Type[FormField.Type.SELECT.ordinal()] = 5;
    $SwitchMap$jp$altarex$android$andpadchat$models$FormField$Type[FormField.Type.TIME.ordinal()] = 6;
    $SwitchMap$jp$altarex$android$andpadchat$models$FormField$Type[FormField.Type.DATE.ordinal()] = 7;
  }
}
