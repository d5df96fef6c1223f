// Stand-in for Realm Java's io.realm.Sort (the real library needs native code; see README).
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
