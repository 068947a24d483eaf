package ai.edward.assistant.machinelearning.preprocessing;

/**
 * A preprocessing step was given an input of a kind it cannot handle.
 */
public class IncorrectObjectException extends Exception {

    public IncorrectObjectException(String message) {
        super(message);
    }
}
