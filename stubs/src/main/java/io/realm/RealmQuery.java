// Stand-in for io.realm.RealmQuery (realm-android-library needs native code, so it can't run on
// the JVM). Builds a condition over the fields of one model class and runs it over the in-memory
// store. Conditions are joined by AND; or() starts another alternative of the current group, so
// AND binds tighter than OR; not() negates the next condition or group. A field name may be a
// dotted path through linked objects and lists ("phoneNumbers.number"): a condition holds when any
// value on the path matches. sort, distinct and limit apply in the order they are called, after
// the conditions. Only the members the app calls are here.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final Group root = new Group(false);
    private final ArrayDeque<Group> openGroups = new ArrayDeque<>();
    private final List<Step> steps = new ArrayList<>();
    private boolean pendingNot;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        openGroups.push(root);
    }

    // ----- conditions -----

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        requireString(fieldName);
        return add(fieldName, false, v -> value == null
                ? v == null
                : v instanceof String && fold((String) v, casing).equals(fold(value, casing)));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        FieldInfo info = fieldInfo(fieldName);
        if (info.type != boolean.class && info.type != Boolean.class) {
            throw wrongType(fieldName, "boolean");
        }
        return add(fieldName, false, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        requireString(fieldName);
        requireValue(value);
        String wanted = fold(value, casing);
        return add(fieldName, false, v -> v instanceof String && fold((String) v, casing).contains(wanted));
    }

    public RealmQuery<E> beginsWith(String fieldName, String value, Case casing) {
        requireString(fieldName);
        requireValue(value);
        String wanted = fold(value, casing);
        return add(fieldName, false, v -> v instanceof String && fold((String) v, casing).startsWith(wanted));
    }

    public RealmQuery<E> endsWith(String fieldName, String value, Case casing) {
        requireString(fieldName);
        requireValue(value);
        String wanted = fold(value, casing);
        return add(fieldName, false, v -> v instanceof String && fold((String) v, casing).endsWith(wanted));
    }

    /** '*' matches any run of characters (also none) and '?' exactly one; the whole value must match. */
    public RealmQuery<E> like(String fieldName, String value, Case casing) {
        requireString(fieldName);
        requireValue(value);
        StringBuilder regex = new StringBuilder();
        StringBuilder literal = new StringBuilder();
        for (char c : value.toCharArray()) {
            if (c == '*' || c == '?') {
                if (literal.length() > 0) {
                    regex.append(Pattern.quote(literal.toString()));
                    literal.setLength(0);
                }
                regex.append(c == '*' ? ".*" : ".");
            } else {
                literal.append(c);
            }
        }
        if (literal.length() > 0) {
            regex.append(Pattern.quote(literal.toString()));
        }
        int flags = Pattern.DOTALL;
        if (casing == Case.INSENSITIVE) {
            flags |= Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
        }
        Pattern pattern = Pattern.compile(regex.toString(), flags);
        return add(fieldName, false, v -> v instanceof String && pattern.matcher((String) v).matches());
    }

    /** An empty string or an empty list; null is not empty. */
    public RealmQuery<E> isEmpty(String fieldName) {
        FieldInfo info = fieldInfo(fieldName);
        if (!info.finalIsList && info.type != String.class && info.type != byte[].class) {
            throw wrongType(fieldName, "String, byte[] or RealmList");
        }
        return add(fieldName, true, v -> (v instanceof String && ((String) v).isEmpty())
                || (v instanceof RealmList && ((RealmList<?>) v).isEmpty())
                || (v instanceof byte[] && ((byte[]) v).length == 0));
    }

    /** Both ends are included. */
    public RealmQuery<E> between(String fieldName, long from, long to) {
        requireNumber(fieldName);
        return add(fieldName, false, v -> v != null && compareToLong(v, from) >= 0 && compareToLong(v, to) <= 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        requireNumber(fieldName);
        return add(fieldName, false, v -> v != null && compareToLong(v, value) > 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, long value) {
        requireNumber(fieldName);
        return add(fieldName, false, v -> v != null && compareToLong(v, value) >= 0);
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        requireNumber(fieldName);
        return add(fieldName, false, v -> v != null && compareToLong(v, value) < 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) {
        requireNumber(fieldName);
        return add(fieldName, false, v -> v != null && compareToLong(v, value) <= 0);
    }

    // ----- grouping -----

    public RealmQuery<E> or() {
        realm.checkOpen();
        if (pendingNot) {
            throw new IllegalStateException("not() must be followed by a condition or a group, not or()");
        }
        Group group = openGroups.peek();
        if (group.current().isEmpty()) {
            throw new IllegalStateException("Missing left-hand side of OR");
        }
        group.alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> not() {
        realm.checkOpen();
        pendingNot = !pendingNot;
        return this;
    }

    public RealmQuery<E> beginGroup() {
        realm.checkOpen();
        Group group = new Group(takeNot());
        openGroups.peek().current().add(group);
        openGroups.push(group);
        return this;
    }

    public RealmQuery<E> endGroup() {
        realm.checkOpen();
        if (openGroups.size() == 1) {
            throw new IllegalStateException("endGroup() without a matching beginGroup()");
        }
        openGroups.pop();
        return this;
    }

    // ----- ordering -----

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        FieldInfo info = fieldInfo(fieldName);
        if (info.throughList) {
            throw new IllegalArgumentException("Cannot sort on a field reached through a list: " + fieldName);
        }
        String[] path = fieldName.split("\\.");
        Comparator<Object> comparator = (a, b) -> compareValues(firstValue(a, path), firstValue(b, path));
        Comparator<Object> ordered = sortOrder == Sort.DESCENDING ? comparator.reversed() : comparator;
        steps.add(rows -> rows.sort(ordered));
        return this;
    }

    /** Keeps the first object for each value of the field, in the current order. */
    public RealmQuery<E> distinct(String fieldName) {
        FieldInfo info = fieldInfo(fieldName);
        if (info.throughList) {
            throw new IllegalArgumentException("Cannot use distinct on a field reached through a list: " + fieldName);
        }
        String[] path = fieldName.split("\\.");
        steps.add(rows -> {
            Set<Object> seen = new HashSet<>();
            rows.removeIf(row -> !seen.add(firstValue(row, path)));
        });
        return this;
    }

    public RealmQuery<E> limit(long limit) {
        realm.checkOpen();
        if (limit < 1) {
            throw new IllegalArgumentException("Only positive numbers above 0 are allowed. Yours was: " + limit);
        }
        steps.add(rows -> {
            while (rows.size() > limit) {
                rows.remove(rows.size() - 1);
            }
        });
        return this;
    }

    // ----- running -----

    /** Live results: they run the query again whenever the store has changed since the last read. */
    public RealmResults<E> findAll() {
        realm.checkOpen();
        return new RealmResults<>(realm, clazz, frozenConditions(), new ArrayList<>(steps));
    }

    public E findFirst() {
        realm.checkOpen();
        List<E> rows = run(realm.store(), clazz, frozenConditions(), steps);
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    static <E> List<E> run(RealmStore store, Class<E> clazz, Group conditions, List<Step> steps) {
        List<Object> rows = new ArrayList<>();
        for (RealmModel row : store.rows(clazz)) {
            if (conditions.test(row)) {
                rows.add(row);
            }
        }
        for (Step step : steps) {
            step.apply(rows);
        }
        return (List<E>) Collections.unmodifiableList(rows);
    }

    private Group frozenConditions() {
        if (openGroups.size() > 1) {
            throw new IllegalStateException("Missing a closing endGroup()");
        }
        if (pendingNot) {
            throw new IllegalStateException("not() must be followed by a condition or a group");
        }
        return root.freeze();
    }

    // ----- helpers -----

    private RealmQuery<E> add(String fieldName, boolean wholeList, ValueTest test) {
        realm.checkOpen();
        openGroups.peek().current().add(new Condition(takeNot(), fieldName.split("\\."), wholeList, test));
        return this;
    }

    private boolean takeNot() {
        boolean not = pendingNot;
        pendingNot = false;
        return not;
    }

    private void requireString(String fieldName) {
        if (fieldInfo(fieldName).type != String.class) {
            throw wrongType(fieldName, "String");
        }
    }

    private void requireNumber(String fieldName) {
        Class<?> type = fieldInfo(fieldName).type;
        boolean number = type == long.class || type == int.class || type == short.class || type == byte.class
                || type == double.class || type == float.class || Number.class.isAssignableFrom(type)
                || Date.class.isAssignableFrom(type);
        if (!number) {
            throw wrongType(fieldName, "number or date");
        }
    }

    private static void requireValue(String value) {
        if (value == null) {
            throw new IllegalArgumentException("Non-null 'value' required");
        }
    }

    private IllegalArgumentException wrongType(String fieldName, String expected) {
        return new IllegalArgumentException("Field '" + fieldName + "' of class '" + clazz.getSimpleName()
                + "' is not of the type this condition needs (" + expected + ")");
    }

    private FieldInfo fieldInfo(String fieldName) {
        if (fieldName == null || fieldName.isEmpty()) {
            throw new IllegalArgumentException("Non-empty 'fieldname' required.");
        }
        Class<?> current = clazz;
        boolean throughList = false;
        boolean finalIsList = false;
        String[] path = fieldName.split("\\.");
        for (int i = 0; i < path.length; i++) {
            Field field = RealmStore.field(current, path[i]);
            if (field == null) {
                throw new IllegalArgumentException("Invalid query: field '" + path[i] + "' not found in class '"
                        + current.getSimpleName() + "'.");
            }
            boolean list = RealmList.class.isAssignableFrom(field.getType());
            if (list && i < path.length - 1) {
                throwIfNotModel(RealmStore.valueType(field), fieldName);
                throughList = true;
            }
            finalIsList = list && i == path.length - 1;
            current = RealmStore.valueType(field);
            if (i < path.length - 1) {
                throwIfNotModel(current, fieldName);
            }
        }
        return new FieldInfo(current, throughList, finalIsList);
    }

    private static void throwIfNotModel(Class<?> type, String fieldName) {
        if (!RealmModel.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException("Invalid query: '" + fieldName + "' goes through a field that is not an object");
        }
    }

    /**
     * Case.INSENSITIVE lower-cases every character with the root locale. Realm itself folds case
     * only for Latin-1 characters, so letters outside that range can match in this stub when they
     * would not match in Realm.
     */
    private static String fold(String value, Case casing) {
        return casing == Case.INSENSITIVE ? value.toLowerCase(Locale.ROOT) : value;
    }

    private static int compareToLong(Object value, long bound) {
        if (value instanceof Date) {
            return Long.compare(((Date) value).getTime(), bound);
        }
        if (value instanceof Double || value instanceof Float) {
            return Double.compare(((Number) value).doubleValue(), bound);
        }
        return Long.compare(((Number) value).longValue(), bound);
    }

    /** Nulls first, then the natural order of the values. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        if (a instanceof Comparable) {
            // Strings are ordered by String.compareTo across all characters. Realm sorts strings
            // only within its supported Latin character ranges, and sorting has no effect on other
            // characters there, so this stub can order rows that Realm would leave unsorted.
            return ((Comparable) a).compareTo(b);
        }
        return 0;
    }

    private static Object firstValue(Object row, String[] path) {
        List<Object> values = values(row, path);
        return values.isEmpty() ? null : values.get(0);
    }

    /** Values at the end of the path; lists met on the way are walked, a list at the end is kept whole. */
    private static List<Object> values(Object row, String[] path) {
        List<Object> current = new ArrayList<>();
        current.add(row);
        for (int i = 0; i < path.length; i++) {
            List<Object> next = new ArrayList<>();
            for (Object object : current) {
                if (object == null) {
                    continue;
                }
                Field field = RealmStore.field(object.getClass(), path[i]);
                if (field == null) {
                    throw new IllegalArgumentException("Field '" + path[i] + "' not found in " + object.getClass().getSimpleName());
                }
                Object value = RealmStore.get(field, object);
                if (i < path.length - 1 && value instanceof RealmList) {
                    next.addAll((RealmList<?>) value);
                } else {
                    next.add(value);
                }
            }
            current = next;
        }
        return current;
    }

    private static final class FieldInfo {
        final Class<?> type;
        final boolean throughList;
        final boolean finalIsList;

        FieldInfo(Class<?> type, boolean throughList, boolean finalIsList) {
            this.type = type;
            this.throughList = throughList;
            this.finalIsList = finalIsList;
        }
    }

    interface Step {
        void apply(List<Object> rows);
    }

    private interface ValueTest {
        boolean test(Object value);
    }

    private interface Node {
        boolean test(Object row);

        Node freeze();
    }

    private static final class Condition implements Node {
        final boolean negated;
        final String[] path;
        final boolean wholeList;
        final ValueTest test;

        Condition(boolean negated, String[] path, boolean wholeList, ValueTest test) {
            this.negated = negated;
            this.path = path;
            this.wholeList = wholeList;
            this.test = test;
        }

        @Override
        public boolean test(Object row) {
            return negated != matches(row);
        }

        private boolean matches(Object row) {
            for (Object value : values(row, path)) {
                if (!wholeList && value instanceof RealmList) {
                    for (Object item : (RealmList<?>) value) {
                        if (test.test(item)) {
                            return true;
                        }
                    }
                } else if (test.test(value)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public Node freeze() {
            return this;
        }
    }

    static final class Group implements Node {
        final boolean negated;
        final List<List<Node>> alternatives = new ArrayList<>();

        Group(boolean negated) {
            this.negated = negated;
            alternatives.add(new ArrayList<>());
        }

        List<Node> current() {
            return alternatives.get(alternatives.size() - 1);
        }

        @Override
        public boolean test(Object row) {
            boolean any = false;
            for (List<Node> alternative : alternatives) {
                boolean all = true;
                for (Node node : alternative) {
                    if (!node.test(row)) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    any = true;
                    break;
                }
            }
            return negated != any;
        }

        @Override
        public Group freeze() {
            Group copy = new Group(negated);
            copy.alternatives.clear();
            for (List<Node> alternative : alternatives) {
                if (alternative.isEmpty() && alternatives.size() > 1) {
                    throw new IllegalStateException("Missing right-hand side of OR");
                }
                List<Node> nodes = new ArrayList<>();
                for (Node node : alternative) {
                    nodes.add(node.freeze());
                }
                copy.alternatives.add(nodes);
            }
            return copy;
        }
    }
}
