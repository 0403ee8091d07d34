// Stands in for the Realm database (see Realm.java): one class of a store during a migration.
package io.realm;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Edits one table of the file being migrated. The stand-in writes every field of the current
 * model classes whatever schema version it records, so adding a field the table already has
 * keeps its values, and removing one it lacks does nothing.
 */
public class RealmObjectSchema {

    /** The change a transform makes to each object of the class. */
    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private final RealmSnapshot.Table table;

    RealmObjectSchema(RealmSnapshot.Table table) {
        this.table = table;
    }

    /**
     * Adds a value field; existing objects get 0 or false for a primitive type and null for the
     * others. PRIMARY_KEY makes it the primary key.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        if (!RealmStore.isValueType(fieldType)) {
            throw new IllegalArgumentException("Realm doesn't support this field type: " + fieldName + "(" + fieldType + ")");
        }
        if (!table.fields.containsKey(fieldName)) {
            table.fields.put(fieldName, fieldType.getName());
            Object initial = null;
            if (fieldType == boolean.class) {
                initial = false;
            } else if (fieldType == long.class) {
                initial = 0L;
            } else if (fieldType == int.class) {
                initial = 0;
            } else if (fieldType == short.class) {
                initial = (short) 0;
            } else if (fieldType == byte.class) {
                initial = (byte) 0;
            } else if (fieldType == double.class) {
                initial = 0.0;
            } else if (fieldType == float.class) {
                initial = 0f;
            }
            for (HashMap<String, Object> row : table.rows) {
                row.put(fieldName, initial);
            }
        }
        for (FieldAttribute attribute : attributes) {
            if (attribute == FieldAttribute.PRIMARY_KEY) {
                addPrimaryKey(fieldName);
            }
        }
        return this;
    }

    /** Adds a list of links to objects of another class; existing objects get an empty list. */
    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        if (!table.fields.containsKey(fieldName)) {
            table.fields.put(fieldName, "list:" + objectSchema.table.name);
            for (HashMap<String, Object> row : table.rows) {
                row.put(fieldName, new RealmSnapshot.LinkList(objectSchema.table.name));
            }
        }
        return this;
    }

    /** Adds a link to an object of another class; existing objects link to nothing. */
    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        if (!table.fields.containsKey(fieldName)) {
            table.fields.put(fieldName, "object:" + objectSchema.table.name);
            for (HashMap<String, Object> row : table.rows) {
                row.put(fieldName, null);
            }
        }
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        table.fields.remove(fieldName);
        for (HashMap<String, Object> row : table.rows) {
            row.remove(fieldName);
        }
        if (fieldName.equals(table.primaryKey)) {
            table.primaryKey = null;
        }
        return this;
    }

    public boolean hasField(String fieldName) {
        return table.fields.containsKey(fieldName);
    }

    /** The stand-in keeps the stored values as they are: null stays allowed in a Java field of a boxed type. */
    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        checkField(fieldName);
        return this;
    }

    public RealmObjectSchema addPrimaryKey(String fieldName) {
        checkField(fieldName);
        table.primaryKey = fieldName;
        return this;
    }

    /** Applies the function to every object of the class, in order. */
    public RealmObjectSchema transform(Function function) {
        for (HashMap<String, Object> row : new ArrayList<>(table.rows)) {
            function.apply(new DynamicRealmObject(table, row));
        }
        return this;
    }

    private void checkField(String fieldName) {
        if (!table.fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + table.name + "': " + fieldName);
        }
    }
}
