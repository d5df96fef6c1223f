/*
 * A second, smaller SelectType table for another switch, with case numbers only for OFFICETYPE,
 * ALLPHOTOTAG and SELECTAPI.
 */
package jp.altarex.android.andpadchat.ui.views.dialog;

/**
 * Ordinal lookup table for switches over {@link SingleSelectDialog.DialogType}.
 *
 * @see jp.altarex.android.andpadchat.ui.views.dialog.SingleSelectDialog
 */
public final class SearchFilterTagSwitchMap {
    /**
     * Kept apart from SearchFilterSwitchMap, so one constant can carry a different number;
     * ALLPHOTOTAG reads 2 here but 4 there, and SORT reads 0.
     */
    public static final int[] $SwitchMap$jp$altarex$android$andpadchat$ui$views$dialog$SingleSelectDialog$DialogType = new int[SingleSelectDialog.SelectType.values().length];

    static {
        $SwitchMap$jp$altarex$android$andpadchat$ui$views$dialog$SingleSelectDialog$DialogType[SingleSelectDialog.SelectType.OFFICETYPE.ordinal()] = 1;
        $SwitchMap$jp$altarex$android$andpadchat$ui$views$dialog$SingleSelectDialog$DialogType[SingleSelectDialog.SelectType.ALLPHOTOTAG.ordinal()] = 2;
        $SwitchMap$jp$altarex$android$andpadchat$ui$views$dialog$SingleSelectDialog$DialogType[SingleSelectDialog.SelectType.SELECTAPI.ordinal()] = 3;
    }
}
