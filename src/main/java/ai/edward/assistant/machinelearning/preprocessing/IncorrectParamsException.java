package ai.edward.assistant.machinelearning.preprocessing;

/**
 * The params of a pre- or postprocessing step in a model's config.json are missing or do not
 * parse.
 */
public class IncorrectParamsException extends Exception {

    public IncorrectParamsException(String message) {
        super(message);
    }

    public IncorrectParamsException(String message, Throwable cause) {
        super(message, cause);
    }
}
