package jp.altarex.android.andpadchat.ui.views;

/**
 * Ordinal lookup table for switches over {@link MessageMenuItem}.
 */
public final class MessageActionSwitchMap {
    /**
     * Any MessageMenuItem constant without an entry below keeps the default 0 and matches no
     * case.
     */
    public static final int[] $SwitchMap$jp$altarex$android$andpadchat$ui$views$MessageActionType = new int[MessageMenuItem.values().length];

    static {
        // The values 1 to 6 are case labels in switch order, not ordinals; the array index is
        // resolved through ordinal().
        $SwitchMap$jp$altarex$android$andpadchat$ui$views$MessageActionType[MessageMenuItem.DELETE.ordinal()] = 1;
        $SwitchMap$jp$altarex$android$andpadchat$ui$views$MessageActionType[MessageMenuItem.READ_MEMBERS.ordinal()] = 2;
        $SwitchMap$jp$altarex$android$andpadchat$ui$views$MessageActionType[MessageMenuItem.REPLY.ordinal()] = 3;
        $SwitchMap$jp$altarex$android$andpadchat$ui$views$MessageActionType[MessageMenuItem.NOTIFIED_MEMBERS.ordinal()] = 4;
        $SwitchMap$jp$altarex$android$andpadchat$ui$views$MessageActionType[MessageMenuItem.CONFIRMED_MEMBERS.ordinal()] = 5;
        $SwitchMap$jp$altarex$android$andpadchat$ui$views$MessageActionType[MessageMenuItem.TEXT_COPY.ordinal()] = 6;
    }
}
