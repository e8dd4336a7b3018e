// In-memory stand-in for Realm, for running the app off a device.
package io.realm;

/**
 * Base class of stored models. Models need a no-arg constructor for Realm.createObject.
 */
public abstract class RealmObject {
    /** Only allowed inside a transaction, on an object that is in the Realm. */
    public final void deleteFromRealm() {
        // Breaking that rule throws NullPointerException or IndexOutOfBoundsException here, not
        // Realm's IllegalStateException.
        Realm.delete(this);
    }
}
