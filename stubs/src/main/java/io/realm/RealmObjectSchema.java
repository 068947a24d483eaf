// Stand-in for io.realm.RealmObjectSchema (realm-android-library needs native code, so it can't
// run on the JVM). The schema of one model class in a store: its fields and which are indexed.
package io.realm;

import java.util.LinkedHashSet;
import java.util.Set;

public class RealmObjectSchema {

    private final Class<?> clazz;
    private final Set<String> indexedFields = new LinkedHashSet<>();

    RealmObjectSchema(Class<?> clazz) {
        this.clazz = clazz;
    }

    private String getClassName() {
        return clazz.getSimpleName();
    }

    /** Marks the field as indexed; the field must exist in the class. */
    public RealmObjectSchema addIndex(String fieldName) {
        if (RealmStore.field(clazz, fieldName) == null) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + getClassName() + "': " + fieldName);
        }
        synchronized (indexedFields) {
            indexedFields.add(fieldName);
        }
        return this;
    }

    boolean hasIndex(String fieldName) {
        synchronized (indexedFields) {
            return indexedFields.contains(fieldName);
        }
    }
}
