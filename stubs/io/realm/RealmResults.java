// In-memory stand-in for Realm, for running the app off a device.
package io.realm;

import java.util.List;

/**
 * A snapshot of the query's matches: deleting objects does not shift it.
 */
public class RealmResults<E extends RealmObject> {
    private final List<E> items;

    RealmResults(List<E> items) {
        this.items = items;
    }

    public int size() {
        return items.size();
    }

    public E get(int location) {
        return items.get(location);
    }
}
