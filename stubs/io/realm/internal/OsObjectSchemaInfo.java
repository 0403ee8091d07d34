// Stands in for the Realm database (see io/realm/Realm.java): a member of Realm's internal layer
// that the given generated proxies (src/main/java/io/realm/*RealmProxy.java) call, here so that
// they compile. The stand-in store never uses the proxies, so every body throws.
package io.realm.internal;

import io.realm.RealmFieldType;

public class OsObjectSchemaInfo {

    private OsObjectSchemaInfo() {
    }

    public static class Builder {
        public Builder(String className, int persistedPropertyCapacity, int computedPropertyCapacity) {
            throw new UnsupportedOperationException("proxy not used by the stand-in");
        }

        public Builder addPersistedProperty(String name, RealmFieldType type, boolean isPrimaryKey, boolean isIndexed, boolean isRequired) { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
        public Builder addPersistedLinkProperty(String name, RealmFieldType type, String linkedClassName) { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
        public OsObjectSchemaInfo build() { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
    }
}
