// Stands in for the Realm database (see Realm.java): attributes of a field added in a migration.
package io.realm;

public enum FieldAttribute {
    /** The added field becomes the class's primary key. */
    PRIMARY_KEY
}
