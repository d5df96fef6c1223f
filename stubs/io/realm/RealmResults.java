// Stand-in for Realm Java's io.realm.RealmResults (the real library needs native code; see
// README). Holds the managed objects that matched when the query ran.
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * These results keep the matches of the moment the query ran, while Realm's results update live as
 * the stored objects change.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final List<E> rows;

    RealmResults(Realm realm, List<E> rows) {
        this.realm = realm;
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        realm.checkOpen();
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /** Deletes every object of the results from the store; needs a write transaction. */
    public boolean deleteAllFromRealm() {
        realm.checkOpen();
        realm.store.checkInTransaction();
        boolean deleted = false;
        for (E row : rows) {
            if (realm.store.holds(row)) {
                row.deleteFromRealm();
                deleted = true;
            }
        }
        rows.clear();
        return deleted;
    }
}
