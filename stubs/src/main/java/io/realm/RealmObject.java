// Stand-in for io.realm.RealmObject (realm-android-library needs native code, so it can't run on
// the JVM). Base class of the app's models; it holds no state of its own, so a model's declared
// fields are exactly what the in-memory Realm stores and copies.
package io.realm;

public abstract class RealmObject implements RealmModel {
}
