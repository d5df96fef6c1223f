/*
 * Maps MemberScope constants to switch case numbers by ordinal: USER_ACCEPTED reads 1,
 * USER_UNACCEPTED reads 2.
 */
package jp.altarex.android.andpadchat.viewmodel;

import jp.altarex.android.andpadchat.libs.chat.MemberScope;

/**
 * Ordinal lookup table for switches over {@link MemberScope}.
 */
public final class UserInvitationSwitchMap {
    /**
     * Sized from MemberScope.values(); any other scope keeps 0 and hits the default branch.
     */
    public static final int[] $SwitchMap$jp$altarex$android$andpadchat$libs$enums$InvitationType = new int[MemberScope.values().length];

    static {
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$InvitationType[MemberScope.USER_ACCEPTED.ordinal()] = 1;
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$InvitationType[MemberScope.USER_UNACCEPTED.ordinal()] = 2;
    }
}
