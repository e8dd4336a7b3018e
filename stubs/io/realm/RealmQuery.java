// In-memory stand-in for Realm, for running the app off a device.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Holds the objects of one class that still match; each condition narrows them.
 */
public class RealmQuery<E extends RealmObject> {
    private final Class<E> clazz;
    private final List<E> matches;

    RealmQuery(Class<E> clazz, List<E> matches) {
        this.clazz = clazz;
        this.matches = matches;
    }

    /** Keeps the objects whose String field of that name equals value. */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field field = findField(fieldName);
        for (Iterator<E> it = matches.iterator(); it.hasNext(); ) {
            try {
                // The test runs at once on the objects that where() took, while Realm runs the
                // query at findFirst or findAll and so sees objects added in between.
                if (!Objects.equals(field.get(it.next()), value)) {
                    it.remove();
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return this;
    }

    public E findFirst() {
        return matches.isEmpty() ? null : matches.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(new ArrayList<>(matches));
    }

    private Field findField(String fieldName) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("Invalid field name: '" + fieldName + "' in " + clazz.getName());
        }
    }
}
