// Stand-in for Realm Java's io.realm.RealmMigration (the real library needs native code; see README).
package io.realm;

/** Called to move stored data from an older schema version; the in-memory store never has one. */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
