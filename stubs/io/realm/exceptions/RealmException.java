// Stands in for the Realm database (see io/realm/Realm.java): Realm's general exception, thrown
// by the given generated proxies.
package io.realm.exceptions;

public class RealmException extends RuntimeException {

    public RealmException(String detailMessage) {
        super(detailMessage);
    }

    public RealmException(String detailMessage, Throwable exception) {
        super(detailMessage, exception);
    }
}
