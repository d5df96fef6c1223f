// Stand-in for Realm Java's io.realm.DynamicRealm (the real library needs native code; see README).
package io.realm;

/** The schema-less view handed to a RealmMigration. The in-memory store starts empty on each run,
 *  so no migration ever runs and this view has no members. */
public final class DynamicRealm {
    private DynamicRealm() {
    }
}
