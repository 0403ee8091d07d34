// Stands in for the Realm database (see Realm.java): the classes of a store during a migration.
package io.realm;

import io.realm.internal.ColumnInfo;

/**
 * The classes (tables) of the file being migrated. The stand-in's file holds a table only for
 * the classes the app has used, while Realm makes one for every model class when it opens a
 * file; so a class asked for that the file lacks is taken as present and empty, and creating a
 * class the file already has returns it.
 */
public class RealmSchema {

    private final RealmSnapshot snapshot;

    RealmSchema(RealmSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    public RealmObjectSchema get(String className) {
        return create(className);
    }

    public RealmObjectSchema create(String className) {
        if (className == null || className.isEmpty()) {
            throw new IllegalArgumentException("Null or empty class names are not allowed");
        }
        RealmSnapshot.Table table = snapshot.tables.get(className);
        if (table == null) {
            table = new RealmSnapshot.Table(className);
            snapshot.tables.put(className, table);
        }
        return new RealmObjectSchema(table);
    }

    /** Removes the class and its rows; a class the file lacks is already gone. */
    public void remove(String className) {
        snapshot.tables.remove(className);
    }

    /** Called only by the given generated proxies, which the stand-in never uses. */
    ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        throw new UnsupportedOperationException("proxy not used by the stand-in");
    }
}
