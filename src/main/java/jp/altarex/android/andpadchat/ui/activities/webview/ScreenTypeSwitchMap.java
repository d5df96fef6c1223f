package jp.altarex.android.andpadchat.ui.activities.webview;

import jp.altarex.android.andpadchat.libs.chat.LinkTarget;

/**
 * Ordinal lookup table for switches over {@link LinkTarget}.
 */
public final class ScreenTypeSwitchMap {
    /**
     * Sized by the number of LinkTarget constants, so a constant with no entry below maps to 0,
     * which no case uses and so falls through to the switch's default branch.
     */
    public static final int[] $SwitchMap$jp$altarex$android$andpadchat$libs$enums$ScreenType = new int[LinkTarget.values().length];

    static {
        // Case numbers run 1 to 16 in the order the switch lists its cases; they need not follow
        // declaration order, because each index comes from ordinal() at class initialisation.
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$ScreenType[LinkTarget.WorkItem.ordinal()] = 1;
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$ScreenType[LinkTarget.ORDER_GANTT.ordinal()] = 2;
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$ScreenType[LinkTarget.ORDER_DETAIL.ordinal()] = 3;
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$ScreenType[LinkTarget.CLIENT_ANNOUNCEMENTS.ordinal()] = 4;
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$ScreenType[LinkTarget.ORDER_CREATE.ordinal()] = 5;
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$ScreenType[LinkTarget.FORGETPASSWORD.ordinal()] = 6;
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$ScreenType[LinkTarget.CONTACT.ordinal()] = 7;
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$ScreenType[LinkTarget.PersonalSettings.ordinal()] = 8;
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$ScreenType[LinkTarget.NotificationSettings.ordinal()] = 9;
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$ScreenType[LinkTarget.Terms.ordinal()] = 10;
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$ScreenType[LinkTarget.Privacy.ordinal()] = 11;
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$ScreenType[LinkTarget.Notification.ordinal()] = 12;
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$ScreenType[LinkTarget.WEBVIEW.ordinal()] = 13;
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$ScreenType[LinkTarget.WEB_ANNOUNCEMENTS.ordinal()] = 14;
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$ScreenType[LinkTarget.ORDERS_MAP.ordinal()] = 15;
        // Adding a LinkTarget constant needs no change here unless a switch gains a case for it;
        // the array length follows values() automatically.
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$ScreenType[LinkTarget.SSO_IDP_AUTH.ordinal()] = 16;
    }
}
