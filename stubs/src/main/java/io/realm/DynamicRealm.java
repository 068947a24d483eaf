// Stand-in for io.realm.DynamicRealm (realm-android-library needs native code, so it can't run on
// the JVM). The view of a store that a RealmMigration receives: it reaches the schema by class
// name.
package io.realm;

public class DynamicRealm {

    private final RealmSchema schema;

    DynamicRealm(RealmStore store) {
        this.schema = new RealmSchema(store);
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
