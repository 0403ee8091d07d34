// Stands in for the Realm database (see Realm.java): the generated proxy of BatchTicket is not in the
// first commit, and the given proxies (src/main/java/io/realm) call these static members. The
// stand-in store never uses proxies, so each body throws.
package io.realm;

import android.util.JsonReader;

import br.com.fenrelix.guichedriver.model.BatchTicket;

import io.realm.internal.RealmObjectProxy;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class BatchTicketRealmProxy {

    private BatchTicketRealmProxy() {
    }

    public static BatchTicket createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        throw new UnsupportedOperationException("proxy not used by the stand-in");
    }

    public static BatchTicket createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        throw new UnsupportedOperationException("proxy not used by the stand-in");
    }

    public static BatchTicket copyOrUpdate(Realm realm, BatchTicket object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        throw new UnsupportedOperationException("proxy not used by the stand-in");
    }

    public static long insert(Realm realm, BatchTicket object, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException("proxy not used by the stand-in");
    }

    public static long insertOrUpdate(Realm realm, BatchTicket object, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException("proxy not used by the stand-in");
    }

    public static BatchTicket createDetachedCopy(BatchTicket realmObject, int currentDepth, int maxDepth,
                                        Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        throw new UnsupportedOperationException("proxy not used by the stand-in");
    }
}
