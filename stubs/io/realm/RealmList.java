// Stand-in for Realm Java's io.realm.RealmList (the real library needs native code; see README).
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;

/** A list field of a RealmObject. Unmanaged it is a plain list; the store copies it on write. */
public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(Arrays.asList(objects));
    }
}
