/*
 * Builds three ChatTab tables, each for its own switch. The first numbers ALL, NOTIFY and UNREAD
 * as 1, 2 and 3; the second and third use ALL 1, UNREAD 2 and NOTIFY 3. So the same constant reads
 * differently by table: NOTIFY is 2 in the first and 3 in the others.
 */
package jp.altarex.android.andpadchat.viewmodel;

import jp.altarex.android.andpadchat.chat.ui.ChatTab;

/**
 * Ordinal lookup tables for three switches over {@link ChatTab}.
 */
public final class NotificationFilterSwitchMap {
    /**
     * Any ChatTab constant not set below keeps 0 in every table and matches no case.
     */
    public static final int[] $SwitchMap$jp$altarex$android$andpadchat$common$filter$type$NotificationEvent = new int[ChatTab.values().length];
    public static final int[] $SwitchMap$jp$altarex$android$andpadchat$common$filter$type$NotificationEvent$;
    public static final int[] $SwitchMap$jp$altarex$android$andpadchat$common$filter$type$NotificationEvent$$;

    static {
        // Locals keep one reference to each constant, so every table is indexed by the same
        // ordinal.
        ChatTab allType = ChatTab.ALL;
        $SwitchMap$jp$altarex$android$andpadchat$common$filter$type$NotificationEvent[allType.ordinal()] = 1;
        ChatTab notifyType = ChatTab.NOTIFY;
        $SwitchMap$jp$altarex$android$andpadchat$common$filter$type$NotificationEvent[notifyType.ordinal()] = 2;
        ChatTab unreadType = ChatTab.UNREAD;
        $SwitchMap$jp$altarex$android$andpadchat$common$filter$type$NotificationEvent[unreadType.ordinal()] = 3;
        // A fresh array, so its different numbering can't disturb the first table.
        $SwitchMap$jp$altarex$android$andpadchat$common$filter$type$NotificationEvent$ = new int[ChatTab.values().length];
        $SwitchMap$jp$altarex$android$andpadchat$common$filter$type$NotificationEvent$[allType.ordinal()] = 1;
        $SwitchMap$jp$altarex$android$andpadchat$common$filter$type$NotificationEvent$[unreadType.ordinal()] = 2;
        $SwitchMap$jp$altarex$android$andpadchat$common$filter$type$NotificationEvent$[notifyType.ordinal()] = 3;
        $SwitchMap$jp$altarex$android$andpadchat$common$filter$type$NotificationEvent$$ = new int[ChatTab.values().length];
        $SwitchMap$jp$altarex$android$andpadchat$common$filter$type$NotificationEvent$$[allType.ordinal()] = 1;
        $SwitchMap$jp$altarex$android$andpadchat$common$filter$type$NotificationEvent$$[unreadType.ordinal()] = 2;
        $SwitchMap$jp$altarex$android$andpadchat$common$filter$type$NotificationEvent$$[notifyType.ordinal()] = 3;
    }
}
