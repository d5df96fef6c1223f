/*
 * Maps CompanySelectActivity.SelectType constants to switch case numbers by ordinal: CHAT reads 1,
 * ALL reads 2.
 */
package jp.altarex.android.andpadchat.viewmodel;

import jp.altarex.android.andpadchat.ui.activities.CompanySelectActivity;

/**
 * Ordinal lookup table for switches over {@link CompanySelectActivity.SelectType}.
 */
public final class CompanySelectSwitchMap {
    /**
     * Sized from SelectType.values(); any other SelectType stays 0 and falls to the default
     * branch.
     */
    public static final int[] $SwitchMap$jp$altarex$android$andpadchat$ui$activities$CompanySelectActivity$Role = new int[CompanySelectActivity.SelectType.values().length];

    static {
        $SwitchMap$jp$altarex$android$andpadchat$ui$activities$CompanySelectActivity$Role[CompanySelectActivity.SelectType.CHAT.ordinal()] = 1;
        $SwitchMap$jp$altarex$android$andpadchat$ui$activities$CompanySelectActivity$Role[CompanySelectActivity.SelectType.ALL.ordinal()] = 2;
    }
}
