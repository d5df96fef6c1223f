package jp.altarex.android.andpadchat.ui.activities.webview;

import jp.altarex.android.andpadchat.libs.enums.ScreenType;

/**
 * Ordinal lookup table for switches over {@link ScreenType}.
 */
public final class ScreenTypeSwitchMap {
    /**
     * Sized by the number of ScreenType constants, so a constant with no entry below maps to 0,
     * which no case uses and so falls through to the switch's default branch.
     */
    public static final int[] $SwitchMap$jp$altarex$android$andpadchat$libs$enums$ScreenType = new int[ScreenType.values().length];

    static {
        // Case numbers run 1 to 16 in the order the switch lists its cases; they need not follow
        // declaration order, because each index comes from ordinal() at class initialisation.
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$ScreenType[ScreenType.WorkItem.ordinal()] = 1;
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$ScreenType[ScreenType.ORDER_GANTT.ordinal()] = 2;
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$ScreenType[ScreenType.ORDER_DETAIL.ordinal()] = 3;
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$ScreenType[ScreenType.CLIENT_ANNOUNCEMENTS.ordinal()] = 4;
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$ScreenType[ScreenType.ORDER_CREATE.ordinal()] = 5;
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$ScreenType[ScreenType.FORGETPASSWORD.ordinal()] = 6;
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$ScreenType[ScreenType.CONTACT.ordinal()] = 7;
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$ScreenType[ScreenType.PersonalSettings.ordinal()] = 8;
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$ScreenType[ScreenType.NotificationSettings.ordinal()] = 9;
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$ScreenType[ScreenType.Terms.ordinal()] = 10;
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$ScreenType[ScreenType.Privacy.ordinal()] = 11;
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$ScreenType[ScreenType.Notification.ordinal()] = 12;
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$ScreenType[ScreenType.WEBVIEW.ordinal()] = 13;
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$ScreenType[ScreenType.WEB_ANNOUNCEMENTS.ordinal()] = 14;
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$ScreenType[ScreenType.ORDERS_MAP.ordinal()] = 15;
        // Adding a ScreenType constant needs no change here unless a switch gains a case for it;
        // the array length follows values() automatically.
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$ScreenType[ScreenType.SSO_IDP_AUTH.ordinal()] = 16;
    }
}
