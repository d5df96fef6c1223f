// Stand-in for Realm Java's io.realm.RealmQuery (the real library needs native code; see README).
// Conditions are joined with AND and checked against the stored objects when a find runs.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

/**
 * Offers only equality, null and date conditions, sorting and counting, while Realm's RealmQuery
 * has many more conditions and operators.
 */
public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field field = typedField(fieldName, String.class);
        conditions.add(row -> RealmStore.sameValue(RealmStore.get(field, row), value));
        return this;
    }

    /**
     * Realm checks that its Realm is still valid in each condition method; this overload skips
     * checkOpen, so a closed Realm fails only when a find runs.
     */
    public RealmQuery<E> equalTo(String fieldName, Long value) {
        Field field = RealmStore.field(clazz, fieldName);
        if (field.getType() != long.class && field.getType() != Long.class) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was " + field.getType().getSimpleName() + ", expected Long.");
        }
        conditions.add(row -> RealmStore.sameValue(RealmStore.get(field, row), value));
        return this;
    }

    public RealmQuery<E> isNull(String fieldName) {
        Field field = typedField(fieldName, Object.class);
        conditions.add(row -> RealmStore.get(field, row) == null);
        return this;
    }

    public RealmQuery<E> greaterThan(String fieldName, Date value) {
        return compare(fieldName, value, 1);
    }

    public RealmQuery<E> lessThan(String fieldName, Date value) {
        return compare(fieldName, value, -1);
    }

    private RealmQuery<E> compare(String fieldName, Date value, int sign) {
        if (value == null) {
            throw new IllegalArgumentException("Non-null 'value' required.");
        }
        Field field = typedField(fieldName, Date.class);
        conditions.add(row -> {
            Date stored = (Date) RealmStore.get(field, row);
            return stored != null && Integer.signum(stored.compareTo(value)) == sign;
        });
        return this;
    }

    private Field typedField(String fieldName, Class<?> type) {
        realm.checkOpen();
        Field field = RealmStore.field(clazz, fieldName);
        if (!type.isAssignableFrom(field.getType())) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was " + field.getType().getSimpleName() + ", expected " + type.getSimpleName() + ".");
        }
        return field;
    }

    public RealmResults<E> findAll() {
        realm.checkOpen();
        List<E> matches = new ArrayList<>();
        for (E row : realm.store.rows(clazz)) {
            if (conditions.stream().allMatch(condition -> condition.test(row))) matches.add(row);
        }
        return new RealmResults<>(realm, matches);
    }

    /** Nulls sort first in ascending order. */
    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        Field field = RealmStore.field(clazz, fieldName);
        if (!Comparable.class.isAssignableFrom(field.getType()) && !field.getType().isPrimitive()) {
            throw new IllegalArgumentException("Field '" + fieldName + "' cannot be sorted.");
        }
        @SuppressWarnings({"unchecked", "rawtypes"})
        Comparator<E> order = Comparator.comparing(row -> (Comparable) RealmStore.get(field, row),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        RealmResults<E> results = findAll();
        List<E> sorted = new ArrayList<>(results);
        sorted.sort(sortOrder == Sort.DESCENDING ? order.reversed() : order);
        return new RealmResults<>(realm, sorted);
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    public long count() {
        return findAll().size();
    }
}
