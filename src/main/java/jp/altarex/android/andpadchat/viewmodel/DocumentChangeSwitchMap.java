/*
 * Gives the Firestore change types ADDED, MODIFIED and REMOVED the case numbers 1, 2 and 3 through
 * their ordinals.
 */
package jp.altarex.android.andpadchat.viewmodel;

import com.google.firebase.firestore.DocumentChange;

/**
 * Ordinal lookup table for switches over {@link DocumentChange.Type}.
 */
@SuppressWarnings("unused")
public final class DocumentChangeSwitchMap {
    /**
     * Sized from DocumentChange.Type.values(), so every type's ordinal indexes in range.
     */
    public static final int[] $SwitchMap$com$google$firebase$firestore$DocumentChange$Type = new int[DocumentChange.Type.values().length];

    static {
        $SwitchMap$com$google$firebase$firestore$DocumentChange$Type[DocumentChange.Type.ADDED.ordinal()] = 1;
        $SwitchMap$com$google$firebase$firestore$DocumentChange$Type[DocumentChange.Type.MODIFIED.ordinal()] = 2;
        $SwitchMap$com$google$firebase$firestore$DocumentChange$Type[DocumentChange.Type.REMOVED.ordinal()] = 3;
    }
}
