// Stands in for the Realm database (see Realm.java): the store as a migration sees it, before its
// rows become model objects.
package io.realm;

/** Given to RealmMigration.migrate; its schema edits the classes, fields and rows read from the file. */
public class DynamicRealm {

    private final RealmSchema schema;

    DynamicRealm(RealmSnapshot snapshot) {
        this.schema = new RealmSchema(snapshot);
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
