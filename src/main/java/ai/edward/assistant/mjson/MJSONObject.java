package ai.edward.assistant.mjson;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON object whose names keep their insertion order. Values are MJSONObject, MJSONArray,
 * String, Boolean, Number or NULL. Scenario paths are built on it (Utils.insertValueToMJSONObject)
 * and bundles are turned into it for event logs.
 */
public class MJSONObject {

    /**
     * Stands for JSON null as a value, so that a name can hold null and still be present.
     */
    public static final Object NULL = new Object() {
        @Override
        public boolean equals(Object o) {
            return o == this || o == null;
        }

        @Override
        public int hashCode() {
            return 0;
        }

        @Override
        public String toString() {
            return "null";
        }
    };

    private final LinkedHashMap<String, Object> nameValuePairs = new LinkedHashMap<>();

    public MJSONObject() {
    }

    /**
     * Parses JSON text that holds one object.
     */
    public MJSONObject(String json) throws MJSONException {
        MJSONTokener tokener = new MJSONTokener(json);
        Object value = tokener.nextValue();
        if (!(value instanceof MJSONObject)) {
            throw new MJSONException("Value " + json + " cannot be converted to MJSONObject");
        }
        tokener.expectEnd();
        nameValuePairs.putAll(((MJSONObject) value).nameValuePairs);
    }

    /**
     * Puts value under name, replacing what was there. A null value removes the name.
     */
    public MJSONObject put(String name, Object value) throws MJSONException {
        if (name == null) {
            throw new MJSONException("Names must be non-null");
        }
        if (value == null) {
            nameValuePairs.remove(name);
            return this;
        }
        checkDouble(value);
        nameValuePairs.put(name, value);
        return this;
    }

    public boolean has(String name) {
        return nameValuePairs.containsKey(name);
    }

    /**
     * The value under name, or null when there is none.
     */
    public Object opt(String name) {
        return nameValuePairs.get(name);
    }

    public Object get(String name) throws MJSONException {
        Object result = nameValuePairs.get(name);
        if (result == null) {
            throw new MJSONException("No value for " + name);
        }
        return result;
    }

    /**
     * Removes name and returns the value it held, or null.
     */
    public Object remove(String name) {
        return nameValuePairs.remove(name);
    }

    /**
     * Makes o fit into a JSON tree: null becomes NULL, collections and arrays become MJSONArray,
     * maps become MJSONObject, JSON values stay as they are and anything else becomes its string.
     */
    public static Object wrap(Object o) {
        if (o == null) {
            return NULL;
        }
        if (o instanceof MJSONArray || o instanceof MJSONObject || o.equals(NULL)) {
            return o;
        }
        try {
            if (o instanceof Collection) {
                MJSONArray array = new MJSONArray();
                for (Object element : (Collection<?>) o) {
                    array.put(wrap(element));
                }
                return array;
            } else if (o.getClass().isArray()) {
                MJSONArray array = new MJSONArray();
                int length = Array.getLength(o);
                for (int i = 0; i < length; i++) {
                    array.put(wrap(Array.get(o, i)));
                }
                return array;
            }
            if (o instanceof Map) {
                MJSONObject object = new MJSONObject();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) o).entrySet()) {
                    object.put(String.valueOf(entry.getKey()), wrap(entry.getValue()));
                }
                return object;
            }
            if (o instanceof Boolean || o instanceof Byte || o instanceof Character
                    || o instanceof Double || o instanceof Float || o instanceof Integer
                    || o instanceof Long || o instanceof Short || o instanceof String) {
                return o;
            }
            return o.toString();
        } catch (MJSONException e) {
            // a NaN or infinite number inside a collection
            return null;
        }
    }

    static void checkDouble(Object value) throws MJSONException {
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            if (Double.isNaN(d) || Double.isInfinite(d)) {
                throw new MJSONException("Forbidden numeric value: " + value);
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        Iterator<Map.Entry<String, Object>> it = nameValuePairs.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            quote(sb, entry.getKey());
            sb.append(':');
            writeValue(sb, entry.getValue());
            if (it.hasNext()) {
                sb.append(',');
            }
        }
        return sb.append('}').toString();
    }

    static void writeValue(StringBuilder sb, Object value) {
        if (value == null || value.equals(NULL)) {
            sb.append("null");
        } else if (value instanceof MJSONObject || value instanceof MJSONArray
                || value instanceof Boolean) {
            sb.append(value.toString());
        } else if (value instanceof Number) {
            sb.append(numberToString((Number) value));
        } else {
            quote(sb, value.toString());
        }
    }

    static String numberToString(Number number) {
        double d = number.doubleValue();
        if ((number instanceof Double || number instanceof Float) && d == (long) d) {
            return Long.toString((long) d);
        }
        return number.toString();
    }

    static void quote(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"':
                case '\\':
                    sb.append('\\').append(c);
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        sb.append('"');
    }
}
