/*
 * Maps MultiSelectDialogFragment.Type constants to the case numbers a switch uses, indexing by
 * ordinal.
 */
package jp.altarex.android.andpadchat.ui.views.dialog;

/**
 * Ordinal lookup table for switches over {@link MultiSelectDialogFragment.ReportType}.
 *
 * @see jp.altarex.android.andpadchat.ui.views.dialog.MultiSelectDialogFragment
 */
public final class ReportTypeSwitchMap {
    /**
     * Sized from Type.values(), so every Type has a slot; only Report is set to 1, and the rest
     * stay 0 and match no case.
     */
    public static final int[] $SwitchMap$jp$altarex$android$andpadchat$ui$views$dialog$MultiSelectDialogFragment$ReportType = new int[MultiSelectDialogFragment.Type.values().length];

    static {
        $SwitchMap$jp$altarex$android$andpadchat$ui$views$dialog$MultiSelectDialogFragment$ReportType[MultiSelectDialogFragment.Type.Report.ordinal()] = 1;
    }
}
