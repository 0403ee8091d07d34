// Stands in for the Realm database (see Realm.java): the list type of model fields.
package io.realm;

import io.realm.internal.OsList;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Set;

/**
 * Unmanaged (made with {@code new RealmList()}) it is a plain list. Managed (a field of a managed
 * object) it belongs to a store: changing it needs the write transaction, an unmanaged object
 * added to it is copied into the store (updating the stored row with the same primary key), and
 * objects deleted from the store leave it.
 */
public class RealmList<E> extends AbstractList<E> {

    final ArrayList<E> items = new ArrayList<>();
    final RealmStore store;
    final Class<?> elementType;

    public RealmList() {
        this.store = null;
        this.elementType = null;
    }

    RealmList(RealmStore store, Class<?> elementType) {
        this.store = store;
        this.elementType = elementType;
    }

    /** Called only by the given generated proxies, which the stand-in never uses. */
    RealmList(Class<E> clazz, OsList osList, BaseRealm realm) {
        throw new UnsupportedOperationException("proxy not used by the stand-in");
    }

    /** True for the list of a managed object. */
    public boolean isManaged() {
        return store != null;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void add(int index, E element) {
        if (store != null) {
            element = (E) store.adoptElement(this, element);
        }
        items.add(index, element);
        modCount++;
    }

    @Override
    @SuppressWarnings("unchecked")
    public E set(int index, E element) {
        if (store != null) {
            element = (E) store.adoptElement(this, element);
        }
        return items.set(index, element);
    }

    @Override
    public E remove(int index) {
        if (store != null) {
            store.checkWrite();
        }
        modCount++;
        return items.remove(index);
    }

    /** Deletes every object of this managed list from the store (which also empties the list). */
    public boolean deleteAllFromRealm() {
        if (store == null) {
            throw new UnsupportedOperationException("This method is only available in managed mode.");
        }
        store.checkWrite();
        if (items.isEmpty()) {
            return false;
        }
        store.delete(new ArrayList<>(items));
        return true;
    }

    /** Drops objects the store deleted. */
    void unlink(Set<Object> dead) {
        if (items.removeIf(dead::contains)) {
            modCount++;
        }
    }
}
