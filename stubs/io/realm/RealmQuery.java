// Stands in for the Realm database (see Realm.java): queries over one model class, evaluated on
// the stored objects' field values.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Conditions are joined with AND. A field name that the class doesn't have, or a value of
 * another type than the field's, throws IllegalArgumentException as Realm does. equalTo(null)
 * matches rows whose field is null; notEqualTo matches null fields too.
 */
public class RealmQuery<E extends RealmModel> {

    private final RealmStore store;
    private final Class<E> clazz;
    private final RealmStore.Model model;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(RealmStore store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
        this.model = store.register(clazz);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return compare(fieldName, value, String.class, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return compare(fieldName, value, Integer.class, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return compare(fieldName, value, Long.class, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return compare(fieldName, value, Boolean.class, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return compare(fieldName, value, Integer.class, false);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) {
        return compare(fieldName, value, Boolean.class, false);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        Field field = model.field(fieldName);
        conditions.add(row -> RealmStore.get(field, row) != null);
        return this;
    }

    /** Conditions are joined with AND anyway. */
    public RealmQuery<E> and() {
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(store, matches());
    }

    /** The first match in table order, or null. */
    public E findFirst() {
        List<E> matches = matches();
        return matches.isEmpty() ? null : matches.get(0);
    }

    public long count() {
        return matches().size();
    }

    /**
     * The largest non-null value of a numeric field among the matches (Long for integer fields,
     * Double or Float for the others), or null when there is none.
     */
    public Number max(String fieldName) {
        Field field = model.field(fieldName);
        String kind = kind(field.getType());
        if (!kind.equals("integer") && !kind.equals("double") && !kind.equals("float")) {
            throw new IllegalArgumentException(String.format(Locale.US,
                    "Field '%s': type mismatch - %s is not a numeric field.", fieldName, field.getType().getSimpleName()));
        }
        boolean integer = kind.equals("integer");
        Number max = null;
        for (E row : matches()) {
            Number value = (Number) RealmStore.get(field, row);
            if (value != null && (max == null || (integer ? value.longValue() > max.longValue()
                    : value.doubleValue() > max.doubleValue()))) {
                max = value;
            }
        }
        if (max == null) {
            return null;
        }
        switch (kind) {
            case "integer":
                return max.longValue();
            case "float":
                return max.floatValue();
            default:
                return max.doubleValue();
        }
    }

    private List<E> matches() {
        List<E> matches = new ArrayList<>();
        for (E row : store.rows(clazz)) {
            boolean all = true;
            for (Predicate<Object> condition : conditions) {
                if (!condition.test(row)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                matches.add(row);
            }
        }
        return matches;
    }

    private RealmQuery<E> compare(String fieldName, Object value, Class<?> valueType, boolean equal) {
        Field field = model.field(fieldName);
        String fieldKind = kind(field.getType());
        if (!fieldKind.equals(kind(valueType))) {
            throw new IllegalArgumentException(String.format(Locale.US,
                    "Field '%s': type mismatch. Was %s, expected %s.", fieldName, valueType.getSimpleName(),
                    field.getType().getSimpleName()));
        }
        conditions.add(row -> same(RealmStore.get(field, row), value, fieldKind) == equal);
        return this;
    }

    private static boolean same(Object stored, Object value, String kind) {
        if (stored == null || value == null) {
            return stored == value;
        }
        if (kind.equals("integer")) {
            return ((Number) stored).longValue() == ((Number) value).longValue();
        }
        return stored.equals(value);
    }

    /** Realm's storage kind of a Java type: the integer types are one kind. */
    private static String kind(Class<?> type) {
        if (type == Long.class || type == long.class || type == Integer.class || type == int.class
                || type == Short.class || type == short.class || type == Byte.class || type == byte.class) {
            return "integer";
        }
        if (type == Boolean.class || type == boolean.class) {
            return "boolean";
        }
        if (type == Double.class || type == double.class) {
            return "double";
        }
        if (type == Float.class || type == float.class) {
            return "float";
        }
        if (type == String.class) {
            return "string";
        }
        if (type == Date.class) {
            return "date";
        }
        return type.getName();
    }
}
