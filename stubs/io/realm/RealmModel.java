// Stands in for the Realm database (see Realm.java): the marker of stored model classes.
package io.realm;

/** Implemented by the model classes (with @RealmClass) that the stand-in store keeps. */
public interface RealmModel {
}
