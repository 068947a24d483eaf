// Stand-in for io.realm.RealmMigration (realm-android-library needs native code, so it can't run
// on the JVM). Called when a Realm is opened with a schema version above the stored one.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
