// Stand-in for Realm Java's io.realm.Realm (the real library needs native code and a bytecode
// transformer, so it cannot run on the JVM). An in-memory object store with the members that the
// app calls: instances, write transactions, queries, upserts, copies and deletes. Nothing is
// written to disk, so each run starts with an empty store.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

public class Realm implements Closeable {
    private static RealmConfiguration defaultConfiguration;

    final RealmStore store;
    private boolean closed;
    private boolean writing;

    private Realm(RealmStore store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        // Each call here gives a new instance on the shared store, where Realm hands back a
        // reference-counted instance cached per thread.
        return new Realm(RealmStore.forName(defaultConfiguration.name));
    }

    /** Closing inside an open write transaction cancels it. */
    @Override
    public void close() {
        if (closed) return;
        if (writing) {
            writing = false;
            store.cancel();
        }
        closed = true;
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /** Runs the block in a write transaction: committed when it returns, cancelled if it throws. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        // No thread check is made here, while Realm throws when an instance is used from a thread
        // other than the one that opened it.
        checkOpen();
        store.begin();
        writing = true;
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            if (writing) {
                writing = false;
                store.cancel();
            }
            throw e;
        }
        writing = false;
        store.commit();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmObject> E copyFromRealm(E realmObject) {
        checkOpen();
        if (realmObject == null || !store.holds(realmObject)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        @SuppressWarnings("unchecked")
        E copy = (E) RealmStore.detach(realmObject, new IdentityHashMap<>());
        return copy;
    }

    /** Inserts the object, or overwrites the stored one with the same primary key. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkOpen();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (!RealmStore.hasPrimaryKey(object.getClass())) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        return store.upsert(object);
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> managed = new ArrayList<>();
        if (objects == null) return managed;
        for (E object : objects) managed.add(copyToRealmOrUpdate(object));
        return managed;
    }

    /** Like copyToRealmOrUpdate, but a class without a primary key is simply inserted. */
    public void insertOrUpdate(RealmObject object) {
        checkOpen();
        if (object == null) {
            throw new IllegalArgumentException("Null object cannot be inserted into Realm.");
        }
        store.upsert(object);
    }

    public void deleteAll() {
        checkOpen();
        store.deleteAll();
    }
}
