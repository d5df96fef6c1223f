package jp.altarex.android.andpadchat.viewmodel;

import jp.altarex.android.andpadchat.libs.enums.InvitationType;

/**
 * Ordinal lookup table for switches over {@link InvitationType}.
 */
public final class UserInvitationSwitchMap {
    /**
     * Only USER_ACCEPTED and USER_UNACCEPTED have cases; any other constant reads 0.
     */
    public static final int[] $SwitchMap$jp$altarex$android$andpadchat$libs$enums$InvitationType = new int[InvitationType.values().length];

    static {
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$InvitationType[InvitationType.USER_ACCEPTED.ordinal()] = 1;
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$InvitationType[InvitationType.USER_UNACCEPTED.ordinal()] = 2;
    }
}
