// Stand-in for io.realm.RealmResults (realm-android-library needs native code, so it can't run on
// the JVM). The objects a RealmQuery found. Like the real ones they are live: each read runs the
// query again if the store changed since the last read, so deleted objects drop out and new ones
// appear. Reading after the Realm was closed fails.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final RealmQuery.Group conditions;
    private final List<RealmQuery.Step> steps;
    private List<E> rows;
    private long readVersion = -1;

    RealmResults(Realm realm, Class<E> clazz, RealmQuery.Group conditions, List<RealmQuery.Step> steps) {
        this.realm = realm;
        this.clazz = clazz;
        this.conditions = conditions;
        this.steps = steps;
    }

    private List<E> rows() {
        realm.checkOpen();
        RealmStore store = realm.store();
        long version = store.version();
        if (rows == null || version != readVersion) {
            rows = RealmQuery.run(store, clazz, conditions, steps);
            readVersion = version;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /** Deletes every object in the results from the store; needs a write transaction. */
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        List<E> current = rows();
        RealmStore store = realm.store();
        for (E row : current) {
            store.delete(row);
        }
        return !current.isEmpty();
    }
}
