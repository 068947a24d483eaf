package ai.edward.assistant.mjson;

import java.util.ArrayList;
import java.util.List;

/**
 * A JSON array for MJSONObject trees. put(index, value) grows the array with nulls up to index,
 * so a path like "a[3]" can be written into an empty array.
 */
public class MJSONArray {

    private final List<Object> values = new ArrayList<>();

    public MJSONArray() {
    }

    MJSONArray put(Object value) throws MJSONException {
        MJSONObject.checkDouble(value);
        values.add(value);
        return this;
    }

    /**
     * Sets the value at index, filling any gap before it with nulls.
     */
    public MJSONArray put(int index, Object value) throws MJSONException {
        if (index < 0) {
            throw new MJSONException("Index " + index + " out of range");
        }
        MJSONObject.checkDouble(value);
        while (values.size() <= index) {
            values.add(null);
        }
        values.set(index, value);
        return this;
    }

    /**
     * The value at index, or null when index is out of range or holds null.
     */
    public Object opt(int index) {
        if (index < 0 || index >= values.size()) {
            return null;
        }
        return values.get(index);
    }

    public Object get(int index) throws MJSONException {
        if (index < 0 || index >= values.size()) {
            throw new MJSONException("Index " + index + " out of range [0.." + values.size() + ")");
        }
        Object value = values.get(index);
        if (value == null) {
            throw new MJSONException("Value at " + index + " is null.");
        }
        return value;
    }

    /**
     * Removes the value at index, shifting the later ones down, and returns it; out of range
     * returns null and changes nothing.
     */
    public Object remove(int index) {
        if (index < 0 || index >= values.size()) {
            return null;
        }
        return values.remove(index);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            MJSONObject.writeValue(sb, values.get(i));
        }
        return sb.append(']').toString();
    }
}
