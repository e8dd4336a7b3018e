// In-memory stand-in for Realm, for running the app off a device.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * All instances in one process share one static store. Transactions run one at a time on a
 * background thread, against a working copy that is committed only if execute returns normally.
 */
public class Realm {
    private static final Object STORE_LOCK = new Object();
    private static final Object TRANSACTION_LOCK = new Object();
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "realm-transactions");
        thread.setDaemon(true);
        return thread;
    });
    /** The working copy of the transaction running on this thread, or null outside one. */
    private static final ThreadLocal<List<RealmObject>> WORKING = new ThreadLocal<>();

    private static volatile boolean initialized;
    private static List<RealmObject> store = new ArrayList<>();

    private volatile boolean closed;

    private Realm() {
    }

    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        initialized = true;
    }

    /** There is only one store, so the configuration carries nothing. */
    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
    }

    public static Realm getDefaultInstance() {
        if (!initialized) {
            throw new IllegalStateException("Call Realm.init(Context) before using Realm.");
        }
        return new Realm();
    }

    /** Empties the store. For tests only, because they all share one JVM. */
    public static void reset() {
        synchronized (TRANSACTION_LOCK) {
            synchronized (STORE_LOCK) {
                store = new ArrayList<>();
            }
        }
    }

    public void close() {
        closed = true;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkUsable();
        List<RealmObject> objects = WORKING.get();
        if (objects == null) {
            synchronized (STORE_LOCK) {
                objects = new ArrayList<>(store);
            }
        }
        List<E> matches = new ArrayList<>();
        for (RealmObject object : objects) {
            if (clazz.isInstance(object)) {
                matches.add(clazz.cast(object));
            }
        }
        return new RealmQuery<>(clazz, matches);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkUsable();
        List<RealmObject> objects = transactionObjects();
        E object;
        try {
            object = clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
        objects.add(object);
        return object;
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        checkUsable();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        List<RealmObject> objects = transactionObjects();
        if (indexOf(objects, object) < 0) {
            objects.add(object);
        }
        return object;
    }

    /**
     * Runs the transaction on a background thread. The callbacks (either may be null) are posted
     * to the Looper of the thread that calls this.
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                        Transaction.OnError onError) {
        checkUsable();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Asynchronous transactions need a thread with a Looper.");
        }
        Handler caller = new Handler(looper);
        WORKER.execute(() -> runTransaction(transaction, caller, onSuccess, onError));
    }

    private static void runTransaction(Transaction transaction, Handler caller,
                                       Transaction.OnSuccess onSuccess,
                                       Transaction.OnError onError) {
        Throwable failure = null;
        synchronized (TRANSACTION_LOCK) {
            List<RealmObject> copy;
            synchronized (STORE_LOCK) {
                copy = new ArrayList<>(store);
            }
            Realm realm = new Realm();
            WORKING.set(copy);
            try {
                transaction.execute(realm);
                synchronized (STORE_LOCK) {
                    store = copy;
                }
            } catch (Throwable e) {
                failure = e;
            } finally {
                WORKING.remove();
                realm.close();
            }
        }
        if (failure == null) {
            if (onSuccess != null) {
                caller.post(onSuccess::onSuccess);
            }
        } else if (onError != null) {
            Throwable error = failure;
            caller.post(() -> onError.onError(error));
        }
    }

    /** Removes the object from the running transaction's working copy. */
    static void delete(RealmObject object) {
        List<RealmObject> objects = transactionObjects();
        int index = indexOf(objects, object);
        if (index < 0) {
            throw new IllegalStateException("Object is not in the Realm or was already deleted.");
        }
        objects.remove(index);
    }

    private static List<RealmObject> transactionObjects() {
        List<RealmObject> objects = WORKING.get();
        if (objects == null) {
            throw new IllegalStateException(
                    "Changing Realm data can only be done from inside a transaction.");
        }
        return objects;
    }

    private static int indexOf(List<RealmObject> objects, RealmObject object) {
        for (int i = 0; i < objects.size(); i++) {
            if (objects.get(i) == object) {
                return i;
            }
        }
        return -1;
    }

    private void checkUsable() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
