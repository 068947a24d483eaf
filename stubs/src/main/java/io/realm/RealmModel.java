// Stand-in for io.realm.RealmModel (realm-android-library needs native code, so it can't run on the
// JVM). Marker interface for classes whose objects a Realm stores; see Realm.java.
package io.realm;

public interface RealmModel {
}
