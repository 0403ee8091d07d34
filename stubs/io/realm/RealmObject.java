// Stands in for the Realm database (see Realm.java): the base class of stored models, here for
// its static members (the app's delete; isManaged and isValid for the given proxies).
package io.realm;

public abstract class RealmObject implements RealmModel {

    /**
     * Deletes a managed object from the store that holds it, inside that store's write
     * transaction. Links to it from other objects are cleared and it leaves every list.
     */
    public static <E extends RealmModel> void deleteFromRealm(E object) {
        RealmStore store = RealmStore.ownerOf(object);
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.delete(java.util.Collections.singletonList(object));
    }

    /** True when an open store holds the object. */
    public static <E extends RealmModel> boolean isManaged(E object) {
        return RealmStore.ownerOf(object) != null;
    }

    /** Called only by the given generated proxies, which the stand-in never uses. */
    public static <E extends RealmModel> boolean isValid(E object) {
        throw new UnsupportedOperationException("proxy not used by the stand-in");
    }
}
