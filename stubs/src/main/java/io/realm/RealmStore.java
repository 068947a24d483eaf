// Part of the stand-in for io.realm (realm-android-library needs native code, so it can't run on
// the JVM). Not a class of the real library: the in-memory data behind every Realm opened with the
// same configuration path, kept for the life of the process (nothing is written to disk).
package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    final String path;
    final ReentrantLock writeLock = new ReentrantLock();

    private byte[] encryptionKey;
    private long schemaVersion;
    private boolean created;
    private long version;
    private int openInstances;
    private final LinkedHashMap<Class<?>, ArrayList<RealmModel>> tables = new LinkedHashMap<>();
    private final LinkedHashMap<String, RealmObjectSchema> schemas = new LinkedHashMap<>();

    private RealmStore(String path) {
        this.path = path;
    }

    /**
     * The store for the configuration's path. The first opening in the process creates it with the
     * configuration's key and schema version; a later opening must give the same key, and a higher
     * schema version runs the configuration's migration.
     */
    static RealmStore open(RealmConfiguration configuration) {
        RealmStore store;
        synchronized (STORES) {
            store = STORES.get(configuration.getPath());
            if (store == null) {
                store = new RealmStore(configuration.getPath());
                STORES.put(configuration.getPath(), store);
            }
        }
        synchronized (store) {
            byte[] key = configuration.getEncryptionKey();
            if (!store.created) {
                store.created = true;
                store.encryptionKey = key == null ? null : key.clone();
                store.schemaVersion = configuration.getSchemaVersion();
                return store;
            }
            if (!Arrays.equals(store.encryptionKey, key)) {
                throw new IllegalArgumentException("Realm at " + store.path + " can't be opened with this encryption key");
            }
            // As with a file, compaction happens only when no instance has the data open.
            if (store.openInstances == 0 && configuration.shouldCompactOnLaunch()) {
                store.compact();
            }
        }
        long oldVersion = store.schemaVersion;
        long newVersion = configuration.getSchemaVersion();
        if (newVersion < oldVersion) {
            throw new IllegalArgumentException("Schema version " + newVersion + " is less than the stored version " + oldVersion);
        }
        if (newVersion > oldVersion) {
            RealmMigration migration = configuration.getMigration();
            if (migration == null) {
                throw new IllegalStateException("Migration is required from schema version " + oldVersion + " to " + newVersion);
            }
            store.writeLock.lock();
            try {
                migration.migrate(new DynamicRealm(store), oldVersion, newVersion);
                synchronized (store) {
                    store.schemaVersion = newVersion;
                    store.version++;
                }
            } finally {
                store.writeLock.unlock();
            }
        }
        return store;
    }

    private void compact() {
        for (ArrayList<RealmModel> table : tables.values()) {
            table.trimToSize();
        }
    }

    synchronized void instanceOpened() {
        openInstances++;
    }

    synchronized void instanceClosed() {
        openInstances--;
    }

    synchronized long version() {
        return version;
    }

    synchronized void registerClass(Class<?> clazz) {
        String name = clazz.getSimpleName();
        if (!schemas.containsKey(name)) {
            schemas.put(name, new RealmObjectSchema(clazz));
        }
    }

    synchronized RealmObjectSchema schema(String className) {
        return schemas.get(className);
    }

    /** The objects of one class in insertion order, as a copy of the list (not of the objects). */
    synchronized List<RealmModel> rows(Class<?> clazz) {
        ArrayList<RealmModel> table = tables.get(clazz);
        return table == null ? new ArrayList<>() : new ArrayList<>(table);
    }

    /**
     * Stores a copy of the object. An object whose primary key matches a stored one takes that
     * one's place; without a primary key field this fails, as copyToRealmOrUpdate needs one.
     */
    synchronized RealmModel insertOrUpdate(RealmModel object) {
        Class<?> clazz = object.getClass();
        Field primaryKey = primaryKeyField(clazz);
        if (primaryKey == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz.getName());
        }
        RealmModel copy = (RealmModel) deepCopy(object, new IdentityHashMap<>(), this);
        Object key = get(primaryKey, copy);
        ArrayList<RealmModel> table = tables.computeIfAbsent(clazz, c -> new ArrayList<>());
        boolean replaced = false;
        for (int i = 0; i < table.size(); i++) {
            Object storedKey = get(primaryKey, table.get(i));
            if (key == null ? storedKey == null : key.equals(storedKey)) {
                table.set(i, copy);
                replaced = true;
                break;
            }
        }
        if (!replaced) {
            table.add(copy);
        }
        version++;
        return copy;
    }

    synchronized boolean delete(Object object) {
        ArrayList<RealmModel> table = tables.get(object.getClass());
        if (table == null) {
            return false;
        }
        for (int i = 0; i < table.size(); i++) {
            if (table.get(i) == object) {
                table.remove(i);
                version++;
                return true;
            }
        }
        return false;
    }

    // ----- reflection helpers shared by Realm, RealmQuery and the schema classes -----

    /** Instance fields of the class and its superclasses below RealmObject, declared order. */
    static List<Field> fields(Class<?> clazz) {
        synchronized (FIELDS) {
            List<Field> cached = FIELDS.get(clazz);
            if (cached != null) {
                return cached;
            }
            List<Field> result = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    result.add(field);
                }
            }
            FIELDS.put(clazz, result);
            return result;
        }
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        return null;
    }

    static Field primaryKeyField(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    /** Element type of a RealmList field, or the field's own type. */
    static Class<?> valueType(Field field) {
        if (RealmList.class.isAssignableFrom(field.getType())) {
            Type generic = field.getGenericType();
            if (generic instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) generic).getActualTypeArguments()[0];
                if (argument instanceof Class) {
                    return (Class<?>) argument;
                }
                if (argument instanceof ParameterizedType) {
                    return (Class<?>) ((ParameterizedType) argument).getRawType();
                }
            }
            return Object.class;
        }
        return field.getType();
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A detached copy: models and RealmLists are copied all the way down, arrays are cloned, other
     * values (strings, numbers, booleans) are shared. The store, when given, learns every model
     * class it meets.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object deepCopy(Object value, IdentityHashMap<Object, Object> copies, RealmStore store) {
        if (value == null) {
            return null;
        }
        Object done = copies.get(value);
        if (done != null) {
            return done;
        }
        if (value instanceof RealmList) {
            RealmList copy = new RealmList();
            copies.put(value, copy);
            for (Object item : (RealmList) value) {
                copy.add(deepCopy(item, copies, store));
            }
            return copy;
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (!(value instanceof RealmModel)) {
            return value;
        }
        Class<?> clazz = value.getClass();
        if (store != null) {
            store.registerClass(clazz);
        }
        try {
            java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object copy = constructor.newInstance();
            copies.put(value, copy);
            for (Field field : fields(clazz)) {
                field.set(copy, deepCopy(field.get(value), copies, store));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + clazz.getName() + ": it needs a no-argument constructor", e);
        }
    }
}
