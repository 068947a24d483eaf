package ai.edward.assistant.mjson;

/**
 * Thrown by MJSONObject and MJSONArray for text that does not parse, a missing name or index, or
 * a value JSON cannot hold.
 */
public class MJSONException extends Exception {

    public MJSONException(String message) {
        super(message);
    }
}
