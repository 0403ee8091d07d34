// Stands in for the Realm database (see io/realm/Realm.java): a member of Realm's internal layer
// that the given generated proxies (src/main/java/io/realm/*RealmProxy.java) call, here so that
// they compile. The stand-in store never uses the proxies, so every body throws.
package io.realm.internal;

public class OsList {

    public OsList(UncheckedRow row, long columnIndex) {
        throw new UnsupportedOperationException("proxy not used by the stand-in");
    }

    public long size() { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
    public void addRow(long targetRowIndex) { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
    public void setRow(long pos, long targetRowIndex) { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
    public void removeAll() { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
}
