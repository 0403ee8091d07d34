// Stands in for the Realm database (see Realm.java): the result of RealmQuery.findAll().
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The managed objects a query matched, in table order. Objects deleted since drop out of it; a
 * loop over it walks a snapshot, so deleting inside the loop is safe, as with Realm's results.
 * It is not re-queried: objects added or changed later are not added or removed.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final RealmStore store;
    private final ArrayList<E> items;

    RealmResults(RealmStore store, List<E> items) {
        this.store = store;
        this.items = new ArrayList<>(items);
    }

    private List<E> live() {
        store.prune(items);
        return items;
    }

    @Override
    public E get(int location) {
        return live().get(location);
    }

    @Override
    public int size() {
        return live().size();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(live()).iterator();
    }

    /** Deletes the matched objects from the store (inside a write transaction); false when there were none. */
    public boolean deleteAllFromRealm() {
        List<E> rows = live();
        if (rows.isEmpty()) {
            return false;
        }
        store.delete(new ArrayList<>(rows));
        items.clear();
        return true;
    }
}
