// Stand-in for io.realm.RealmSchema (realm-android-library needs native code, so it can't run on
// the JVM). The classes a store knows: every model class that was queried or stored in it.
package io.realm;

public class RealmSchema {

    private final RealmStore store;

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    /** The schema of the class with this simple name, or null when the store doesn't know it. */
    public RealmObjectSchema get(String className) {
        return store.schema(className);
    }
}
