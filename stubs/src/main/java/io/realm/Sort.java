// Stand-in for io.realm.Sort (realm-android-library needs native code, so it can't run on the
// JVM). Direction of RealmQuery.sort.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
