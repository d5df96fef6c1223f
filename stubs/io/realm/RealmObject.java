// Stand-in for Realm Java's io.realm.RealmObject (the real library needs native code; see README).
package io.realm;

/** Base of the stored model classes. An instance is managed once the store holds it (it is then
 *  the instance that queries return) and unmanaged when built by hand or copied out. */
public abstract class RealmObject {
    transient RealmStore realmStore;

    /** Removes this managed object from its store; needs a write transaction. */
    public final void deleteFromRealm() {
        // An unmanaged object fails here with IllegalStateException, while Realm throws
        // IllegalArgumentException for one.
        if (realmStore == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        realmStore.delete(this);
    }
}
