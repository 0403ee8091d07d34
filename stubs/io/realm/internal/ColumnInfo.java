// Stands in for the Realm database (see io/realm/Realm.java): a member of Realm's internal layer
// that the given generated proxies (src/main/java/io/realm/*RealmProxy.java) call, here so that
// they compile. The stand-in store never uses the proxies, so every body throws.
package io.realm.internal;

/** Base of the proxies' column index holders; none is ever made, as no schema is given to proxies. */
public abstract class ColumnInfo {

    protected ColumnInfo(int mapSize) {
    }

    protected ColumnInfo(ColumnInfo src, boolean mutable) {
    }

    protected final long addColumnDetails(String columnName, OsObjectSchemaInfo objectSchemaInfo) { throw new UnsupportedOperationException("proxy not used by the stand-in"); }

    protected abstract ColumnInfo copy(boolean mutable);

    protected abstract void copy(ColumnInfo src, ColumnInfo dst);
}
