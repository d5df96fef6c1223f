package jp.altarex.android.andpadchat.viewmodel;

import jp.altarex.android.andpadchat.models.AuthAction;
import jp.altarex.android.andpadchat.models.AuthType;

/**
 * Ordinal lookup tables for switches over {@link AuthType} and {@link AuthAction}.
 */
public final class AuthTypeSwitchMap {
    public static final int[] $SwitchMap$jp$altarex$android$andpadchat$models$AuthType = new int[AuthType.values().length];
    /**
     * Assigned in the static block after the AuthType table, so it is final but still set only
     * once.
     */
    public static final int[] $SwitchMap$jp$altarex$android$andpadchat$models$AuthAction;

    static {
        // Only SMS and TOTP get cases; any other AuthType reads 0.
        $SwitchMap$jp$altarex$android$andpadchat$models$AuthType[AuthType.SMS.ordinal()] = 1;
        $SwitchMap$jp$altarex$android$andpadchat$models$AuthType[AuthType.TOTP.ordinal()] = 2;
        $SwitchMap$jp$altarex$android$andpadchat$models$AuthAction = new int[AuthAction.values().length];
        // LOGIN is the only AuthAction with a case, so every other action falls to the default
        // branch.
        $SwitchMap$jp$altarex$android$andpadchat$models$AuthAction[AuthAction.LOGIN.ordinal()] = 1;
    }
}
