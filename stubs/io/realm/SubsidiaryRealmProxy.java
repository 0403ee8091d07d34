// Stands in for the Realm database (see Realm.java): the generated proxy of Subsidiary is not in the
// first commit, and the given proxies (src/main/java/io/realm) call these static members. The
// stand-in store never uses proxies, so each body throws.
package io.realm;

import android.util.JsonReader;

import br.com.fenrelix.guichedriver.model.Subsidiary;

import io.realm.internal.RealmObjectProxy;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class SubsidiaryRealmProxy {

    private SubsidiaryRealmProxy() {
    }

    public static Subsidiary createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        throw new UnsupportedOperationException("proxy not used by the stand-in");
    }

    public static Subsidiary createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        throw new UnsupportedOperationException("proxy not used by the stand-in");
    }

    public static Subsidiary copyOrUpdate(Realm realm, Subsidiary object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        throw new UnsupportedOperationException("proxy not used by the stand-in");
    }

    public static long insert(Realm realm, Subsidiary object, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException("proxy not used by the stand-in");
    }

    public static long insertOrUpdate(Realm realm, Subsidiary object, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException("proxy not used by the stand-in");
    }

    public static Subsidiary createDetachedCopy(Subsidiary realmObject, int currentDepth, int maxDepth,
                                        Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        throw new UnsupportedOperationException("proxy not used by the stand-in");
    }
}
