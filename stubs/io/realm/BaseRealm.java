// Stands in for the Realm database (see io/realm/Realm.java): a member of Realm's internal layer
// that the given generated proxies (src/main/java/io/realm/*RealmProxy.java) call, here so that
// they compile. The stand-in store never uses the proxies, so every body throws.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Row;

import java.util.List;

/** Realm's base class, holding the members the proxies reach through ProxyState.getRealm$realm(). */
public abstract class BaseRealm {

    static final ThreadLocal<RealmObjectContext> objectContext = new ThreadLocal<>();

    final long threadId = Thread.currentThread().getId();

    BaseRealm() {
    }

    public String getPath() { throw new UnsupportedOperationException("proxy not used by the stand-in"); }

    public RealmSchema getSchema() { throw new UnsupportedOperationException("proxy not used by the stand-in"); }

    protected void checkIfValid() { throw new UnsupportedOperationException("proxy not used by the stand-in"); }

    <E extends RealmModel> E get(Class<E> clazz, long rowIndex, boolean acceptDefaultValue, List<String> excludeFields) { throw new UnsupportedOperationException("proxy not used by the stand-in"); }

    static final class RealmObjectContext {
        public void set(BaseRealm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
        public BaseRealm getRealm() { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
        public Row getRow() { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
        public ColumnInfo getColumnInfo() { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
        public boolean getAcceptDefaultValue() { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
        public List<String> getExcludeFields() { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
        public void clear() { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
    }
}
