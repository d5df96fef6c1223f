/*
 * Holds three separate Answer tables, one per switch, each filled the same way: ACCEPTED reads 1
 * and UNANSWERED reads 2. Because each switch has its own array, changing one table's numbering
 * leaves the other two untouched.
 */
package jp.altarex.android.andpadchat.viewmodel;

import jp.altarex.android.andpadchat.libs.chat.Answer;

/**
 * Ordinal lookup tables for three switches over {@link Answer}.
 */
public final class InvitationStatusSwitchMap {
    public static final int[] $SwitchMap$jp$altarex$android$andpadchat$libs$enums$InvitationStatus = new int[Answer.values().length];
    /**
     * Declared final without an initializer and assigned once in the static block; the same holds
     * for the next field.
     */
    public static final int[] $SwitchMap$jp$altarex$android$andpadchat$libs$enums$InvitationStatus$;
    public static final int[] $SwitchMap$jp$altarex$android$andpadchat$libs$enums$InvitationStatus$$;

    static {
        // The constants are held in locals so that all three tables are indexed by the same
        // ordinals.
        Answer accepted = Answer.ACCEPTED;
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$InvitationStatus[accepted.ordinal()] = 1;
        Answer unanswered = Answer.UNANSWERED;
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$InvitationStatus[unanswered.ordinal()] = 2;
        // Each table is a new array of the same length, not a shared reference, so a write to one
        // leaves the others unchanged.
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$InvitationStatus$ = new int[Answer.values().length];
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$InvitationStatus$[accepted.ordinal()] = 1;
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$InvitationStatus$[unanswered.ordinal()] = 2;
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$InvitationStatus$$ = new int[Answer.values().length];
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$InvitationStatus$$[accepted.ordinal()] = 1;
        // Any other Answer constant reads 0 in all three tables.
        $SwitchMap$jp$altarex$android$andpadchat$libs$enums$InvitationStatus$$[unanswered.ordinal()] = 2;
    }
}
