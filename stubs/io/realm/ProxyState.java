// Stands in for the Realm database (see io/realm/Realm.java): a member of Realm's internal layer
// that the given generated proxies (src/main/java/io/realm/*RealmProxy.java) call, here so that
// they compile. The stand-in store never uses the proxies, so every body throws.
package io.realm;

import io.realm.internal.Row;

import java.util.List;

public final class ProxyState<E extends RealmModel> {

    public ProxyState(E model) {
    }

    public BaseRealm getRealm$realm() { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
    public void setRealm$realm(BaseRealm realm) { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
    public Row getRow$realm() { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
    public void setRow$realm(Row row) { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
    public boolean getAcceptDefaultValue$realm() { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
    public void setAcceptDefaultValue$realm(boolean acceptDefaultValue) { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
    public List<String> getExcludeFields$realm() { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
    public void setExcludeFields$realm(List<String> excludeFields) { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
    public boolean isUnderConstruction() { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
    public void setConstructionFinished() { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
    public void checkValidObject(RealmModel value) { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
}
