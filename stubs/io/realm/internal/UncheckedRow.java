// Stands in for the Realm database (see io/realm/Realm.java): a member of Realm's internal layer
// that the given generated proxies (src/main/java/io/realm/*RealmProxy.java) call, here so that
// they compile. The stand-in store never uses the proxies, so every body throws.
package io.realm.internal;

/** Only named by the proxies; no instance is ever made (Table.getUncheckedRow throws). */
public abstract class UncheckedRow implements Row {
    private UncheckedRow() {
    }
}
