// Stands in for the Realm database (see io/realm/Realm.java): a member of Realm's internal layer
// that the given generated proxies (src/main/java/io/realm/*RealmProxy.java) call, here so that
// they compile. The stand-in store never uses the proxies, so every body throws.
package io.realm.internal;

public interface Row {
    long getIndex();
    Table getTable();
    long getLong(long columnIndex);
    boolean getBoolean(long columnIndex);
    double getDouble(long columnIndex);
    String getString(long columnIndex);
    boolean isNull(long columnIndex);
    boolean isNullLink(long columnIndex);
    long getLink(long columnIndex);
    OsList getModelList(long columnIndex);
    void setNull(long columnIndex);
    void setLong(long columnIndex, long value);
    void setBoolean(long columnIndex, boolean value);
    void setDouble(long columnIndex, double value);
    void setString(long columnIndex, String value);
    void setLink(long columnIndex, long value);
    void nullifyLink(long columnIndex);
}
