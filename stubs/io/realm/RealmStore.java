// Part of the Realm Java stand-in (the real library needs native code; see README): the in-memory
// store behind one RealmConfiguration name. Not a class of the real library.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.UnaryOperator;

/**
 * One table of managed objects per model class. Objects linked from a stored object are stored in
 * their own tables too, upserted by primary key where the class has one. One thread at a time may
 * write; a cancelled transaction restores the tables and the fields it overwrote.
 */
final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    private final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private Map<Class<?>, List<RealmObject>> tablesBefore;
    private IdentityHashMap<RealmObject, Object[]> fieldsBefore;

    static synchronized RealmStore forName(String name) {
        return STORES.computeIfAbsent(name, n -> new RealmStore());
    }

    // ---- transactions

    void begin() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        writeLock.lock();
        synchronized (this) {
            tablesBefore = new HashMap<>();
            tables.forEach((cls, rows) -> tablesBefore.put(cls, new ArrayList<>(rows)));
            fieldsBefore = new IdentityHashMap<>();
        }
    }

    void commit() {
        checkInTransaction();
        synchronized (this) {
            tablesBefore = null;
            fieldsBefore = null;
        }
        writeLock.unlock();
    }

    void cancel() {
        checkInTransaction();
        synchronized (this) {
            tables.clear();
            tables.putAll(tablesBefore);
            fieldsBefore.forEach((object, values) -> {
                List<Field> fields = fields(object.getClass());
                for (int i = 0; i < values.length; i++) set(fields.get(i), object, values[i]);
            });
            tablesBefore = null;
            fieldsBefore = null;
        }
        writeLock.unlock();
    }

    boolean inTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void checkInTransaction() {
        if (!inTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    // ---- reads

    synchronized <E extends RealmObject> List<E> rows(Class<E> cls) {
        List<E> copy = new ArrayList<>();
        for (RealmObject row : table(cls)) copy.add(cls.cast(row));
        return copy;
    }

    synchronized boolean holds(RealmObject object) {
        return object.realmStore == this && indexOf(table(object.getClass()), object) >= 0;
    }

    // ---- writes

    synchronized void delete(RealmObject object) {
        checkInTransaction();
        List<RealmObject> rows = table(object.getClass());
        int index = object.realmStore == this ? indexOf(rows, object) : -1;
        if (index < 0) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        rows.remove(index);
    }

    synchronized void deleteAll() {
        checkInTransaction();
        tables.clear();
    }

    /** Stores a copy of the object and of every object it links to; returns the managed copy. */
    synchronized <E extends RealmObject> E upsert(E object) {
        checkInTransaction();
        @SuppressWarnings("unchecked")
        E managed = (E) manage(object, new IdentityHashMap<>());
        return managed;
    }

    private RealmObject manage(RealmObject source, IdentityHashMap<RealmObject, RealmObject> done) {
        if (holds(source)) return source;
        RealmObject target = done.get(source);
        if (target != null) return target;
        Class<? extends RealmObject> cls = source.getClass();
        List<Field> fields = fields(cls);
        Field key = primaryKey(cls);
        target = key == null ? null : findByKey(cls, key, get(key, source));
        boolean existing = target != null;
        if (existing && !fieldsBefore.containsKey(target)) {
            Object[] values = new Object[fields.size()];
            for (int i = 0; i < values.length; i++) values[i] = get(fields.get(i), target);
            fieldsBefore.put(target, values);
        }
        if (!existing) target = newInstance(cls);
        done.put(source, target);
        for (Field field : fields) {
            set(field, target, copyValue(get(field, source), linked -> manage(linked, done)));
        }
        if (!existing) {
            // Managed objects here are plain instances, so setting a field on one changes the
            // store at once with no transaction check, while Realm throws IllegalStateException
            // for that outside a write transaction.
            target.realmStore = this;
            table(cls).add(target);
        }
        return target;
    }

    /** A detached copy of a managed object and of everything it links to. */
    static RealmObject detach(RealmObject source, IdentityHashMap<RealmObject, RealmObject> done) {
        RealmObject copy = done.get(source);
        if (copy != null) return copy;
        copy = newInstance(source.getClass());
        done.put(source, copy);
        for (Field field : fields(source.getClass())) {
            set(field, copy, copyValue(get(field, source), linked -> detach(linked, done)));
        }
        return copy;
    }

    private static Object copyValue(Object value, UnaryOperator<RealmObject> linkCopier) {
        if (value instanceof RealmObject) return linkCopier.apply((RealmObject) value);
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) list.add(copyValue(element, linkCopier));
            return list;
        }
        if (value instanceof Date) return new Date(((Date) value).getTime());
        if (value instanceof byte[]) return ((byte[]) value).clone();
        return value;
    }

    private RealmObject findByKey(Class<?> cls, Field key, Object value) {
        for (RealmObject row : table(cls)) {
            if (sameValue(get(key, row), value)) return row;
        }
        return null;
    }

    private List<RealmObject> table(Class<?> cls) {
        return tables.computeIfAbsent(cls, c -> new ArrayList<>());
    }

    private static int indexOf(List<RealmObject> rows, RealmObject object) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) == object) return i;
        }
        return -1;
    }

    // ---- reflection over the model classes

    /** The stored fields: every field below RealmObject that is not static, transient or @Ignore. */
    static List<Field> fields(Class<?> cls) {
        return FIELDS.computeIfAbsent(cls, c -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> k = c; k != null && k != RealmObject.class; k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                            || field.isAnnotationPresent(Ignore.class)) continue;
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            return fields;
        });
    }

    static Field field(Class<?> cls, String name) {
        for (Field field : fields(cls)) {
            if (field.getName().equals(name)) return field;
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + cls.getSimpleName() + "'.");
    }

    private static Field primaryKey(Class<?> cls) {
        for (Field field : fields(cls)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) return field;
        }
        return null;
    }

    static boolean hasPrimaryKey(Class<?> cls) {
        return primaryKey(cls) != null;
    }

    static boolean sameValue(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RealmObject newInstance(Class<? extends RealmObject> cls) {
        try {
            Constructor<? extends RealmObject> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create an instance of " + cls.getName(), e);
        }
    }
}
