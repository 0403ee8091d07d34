// Stands in for the Realm database (see Realm.java): the app's schema upgrade step.
package io.realm;

/**
 * Called by Realm.getInstance when the configuration's file was written with a lower schema
 * version than the configuration's; it edits the stored data through realm.getSchema().
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
