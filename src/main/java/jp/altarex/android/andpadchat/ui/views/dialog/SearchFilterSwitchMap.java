/*
 * Turns each SingleSelectDialog.SelectType constant into the case number a switch over it
 * compares, using an int array indexed by ordinal. The table is filled once, when the class is
 * initialized, and is only read afterwards.
 */
package jp.altarex.android.andpadchat.ui.views.dialog;

/**
 * Ordinal lookup table for switches over {@link SingleSelectDialog.DialogType}.
 *
 * @see jp.altarex.android.andpadchat.ui.views.dialog.SingleSelectDialog
 */
public final class SearchFilterSwitchMap {
    /**
     * Length follows SelectType.values(), so any ordinal is in range; a constant not set below
     * holds 0 and reaches the default branch.
     */
    public static final int[] $SwitchMap$jp$altarex$android$andpadchat$ui$views$dialog$SingleSelectDialog$DialogType = new int[SingleSelectDialog.SelectType.values().length];

    static {
        // Seven constants get the numbers 1 to 7 in the order listed; for example SORT reads 2 and
        // SELECTAPI reads 7.
        $SwitchMap$jp$altarex$android$andpadchat$ui$views$dialog$SingleSelectDialog$DialogType[SingleSelectDialog.SelectType.OFFICETYPE.ordinal()] = 1;
        $SwitchMap$jp$altarex$android$andpadchat$ui$views$dialog$SingleSelectDialog$DialogType[SingleSelectDialog.SelectType.SORT.ordinal()] = 2;
        $SwitchMap$jp$altarex$android$andpadchat$ui$views$dialog$SingleSelectDialog$DialogType[SingleSelectDialog.SelectType.PHOTOTAG.ordinal()] = 3;
        $SwitchMap$jp$altarex$android$andpadchat$ui$views$dialog$SingleSelectDialog$DialogType[SingleSelectDialog.SelectType.ALLPHOTOTAG.ordinal()] = 4;
        $SwitchMap$jp$altarex$android$andpadchat$ui$views$dialog$SingleSelectDialog$DialogType[SingleSelectDialog.SelectType.ALLDOCUMENTTAG.ordinal()] = 5;
        $SwitchMap$jp$altarex$android$andpadchat$ui$views$dialog$SingleSelectDialog$DialogType[SingleSelectDialog.SelectType.ALLCOMPANY.ordinal()] = 6;
        $SwitchMap$jp$altarex$android$andpadchat$ui$views$dialog$SingleSelectDialog$DialogType[SingleSelectDialog.SelectType.SELECTAPI.ordinal()] = 7;
    }
}
