package jp.altarex.android.andpadchat.viewmodel;

import jp.altarex.android.andpadchat.models.LoginAction;
import jp.altarex.android.andpadchat.models.VerificationMethod;

/**
 * Ordinal lookup tables for switches over {@link VerificationMethod} and {@link LoginAction}.
 */
public final class AuthTypeSwitchMap {
    public static final int[] $SwitchMap$jp$altarex$android$andpadchat$models$AuthType = new int[VerificationMethod.values().length];
    /**
     * Assigned in the static block after the VerificationMethod table, so it is final but still set only
     * once.
     */
    public static final int[] $SwitchMap$jp$altarex$android$andpadchat$models$AuthAction;

    static {
        // Only SMS and TOTP get cases; any other VerificationMethod reads 0.
        $SwitchMap$jp$altarex$android$andpadchat$models$AuthType[VerificationMethod.SMS.ordinal()] = 1;
        $SwitchMap$jp$altarex$android$andpadchat$models$AuthType[VerificationMethod.TOTP.ordinal()] = 2;
        $SwitchMap$jp$altarex$android$andpadchat$models$AuthAction = new int[LoginAction.values().length];
        // LOGIN is the only LoginAction with a case, so every other action falls to the default
        // branch.
        $SwitchMap$jp$altarex$android$andpadchat$models$AuthAction[LoginAction.LOGIN.ordinal()] = 1;
    }
}
