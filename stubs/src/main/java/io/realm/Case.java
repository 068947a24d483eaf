// Stand-in for io.realm.Case (realm-android-library needs native code, so it can't run on the
// JVM). Whether a string condition of RealmQuery compares letters with or without case.
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
