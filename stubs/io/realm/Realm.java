// Stands in for the Realm database. No served Realm runs on the JVM (its native library is
// Android-only), so this small store serves the calls the app makes, with Realm's rules where
// the app relies on them: one in-memory store per configuration file (RealmStore), objects kept
// as managed instances that queries return, writes only inside a write transaction, a
// primary-key update for copyToRealmOrUpdate, detached deep copies from copyFromRealm, and the
// whole store written to the configuration's file (<filesDir>/default.realm) on every commit and
// read back (migrated if its schema version is lower) by the first getInstance.
package io.realm;

import android.content.Context;

import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * A handle on the store of one configuration. All Realm instances of one file share its store,
 * so refresh() has nothing newer to show; threads are not confined here.
 */
public class Realm extends BaseRealm {

    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private final RealmStore store;

    private Realm(RealmStore store) {
        this.store = store;
    }

    /** Keeps the application context (its files directory is where files go) and sets a default configuration. */
    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        synchronized (Realm.class) {
            Context application = context.getApplicationContext();
            applicationContext = application != null ? application : context;
        }
        setDefaultConfiguration(new RealmConfiguration.Builder().build());
    }

    static synchronized Context applicationContext() {
        return applicationContext;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    /** The default configuration, or null before Realm.init. */
    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = getDefaultConfiguration();
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    /**
     * Opens the configuration's store: the first time, its file is read, and migrated when it was
     * written with a lower schema version (a higher one, or a lower one without a migration,
     * throws); a missing file is created empty.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new Realm(RealmStore.open(configuration));
    }

    /** Deletes the configuration's file and drops its store; true when no file is left. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        return RealmStore.delete(configuration);
    }

    /**
     * Releases this handle. The file's store stays open for the other instances, as Realm keeps a
     * file open until its last instance is closed.
     */
    public void close() {
    }

    public RealmConfiguration getConfiguration() {
        return store.configuration;
    }

    /** Starts the write transaction; waits while another thread holds it, throws when this thread does. */
    public void beginTransaction() {
        store.begin();
    }

    /** Ends the write transaction and writes the store to its file. */
    public void commitTransaction() {
        store.commit();
    }

    /** All instances share one store, so every change is already visible; not allowed in a transaction, as in Realm. */
    public void refresh() {
        store.checkOpen();
        if (store.inTransaction()) {
            throw new IllegalStateException("Cannot refresh a Realm instance inside a transaction.");
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    /** Copies an unmanaged object (and what it links to) in as new rows; a primary key that is stored already throws. */
    public <E extends RealmModel> E copyToRealm(E object) {
        return store.copyToRealm(object, false);
    }

    /** Copies an object of a class with a @PrimaryKey in, replacing the stored row with the same key. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return store.copyToRealm(object, true);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(store.copyToRealm(object, true));
        }
        return managed;
    }

    /** Deletes every object of the class (inside a write transaction). */
    public void delete(Class<? extends RealmModel> clazz) {
        store.deleteAll(clazz);
    }

    /** A detached deep copy of a managed object. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        if (realmObject == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        return (E) store.copyFromRealm(realmObject, new IdentityHashMap<>());
    }

    /** Detached deep copies of managed objects; an object reached twice is copied once. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            copies.add((E) store.copyFromRealm(object, done));
        }
        return copies;
    }

    // ---- called only by the given generated proxies (src/main/java/io/realm), which the
    // stand-in never uses

    Table getTable(Class<? extends RealmModel> clazz) {
        throw new UnsupportedOperationException("proxy not used by the stand-in");
    }

    <E extends RealmModel> E createObjectInternal(Class<E> clazz, boolean acceptDefaultValue, List<String> excludeFields) {
        throw new UnsupportedOperationException("proxy not used by the stand-in");
    }

    <E extends RealmModel> E createObjectInternal(Class<E> clazz, Object primaryKeyValue, boolean acceptDefaultValue,
                                                  List<String> excludeFields) {
        throw new UnsupportedOperationException("proxy not used by the stand-in");
    }
}
