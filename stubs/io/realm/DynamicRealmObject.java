// Stands in for the Realm database (see Realm.java): one stored object as a migration's
// transform sees it.
package io.realm;

import java.util.Map;

/** Reads and writes the fields of one stored row by name. */
public class DynamicRealmObject {

    private final RealmSnapshot.Table table;
    private final Map<String, Object> row;

    DynamicRealmObject(RealmSnapshot.Table table, Map<String, Object> row) {
        this.table = table;
        this.row = row;
    }

    /** The integer value of the field; 0 when it is null. */
    public long getLong(String fieldName) {
        Object value = value(fieldName);
        if (value == null) {
            return 0L;
        }
        if (!(value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte)) {
            throw new IllegalArgumentException("Field '" + fieldName + "' of " + table.name + " doesn't hold integers: " + value);
        }
        return ((Number) value).longValue();
    }

    public String getString(String fieldName) {
        Object value = value(fieldName);
        if (value != null && !(value instanceof String)) {
            throw new IllegalArgumentException("Field '" + fieldName + "' of " + table.name + " doesn't hold strings: " + value);
        }
        return (String) value;
    }

    /** Sets a value field (Boolean, a number, String, Date, byte[] or null). */
    public void set(String fieldName, Object value) {
        value(fieldName);
        row.put(fieldName, value);
    }

    public void setNull(String fieldName) {
        set(fieldName, null);
    }

    private Object value(String fieldName) {
        if (!table.fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Illegal Argument: Field not found: " + fieldName + " in " + table.name);
        }
        return row.get(fieldName);
    }
}
