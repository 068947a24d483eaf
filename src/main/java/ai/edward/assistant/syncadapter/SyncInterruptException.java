/*
 * Checked exception that mirrors all four standard Exception constructors, for signalling that a
 * sync was interrupted, optionally with a message and cause.
 */
package ai.edward.assistant.syncadapter;

public class SyncInterruptException extends Exception {

    public SyncInterruptException() {
        super();
    }

    public SyncInterruptException(String cause) {
        super(cause);
    }

    public SyncInterruptException(String cause, Throwable actualException) {
        super(cause, actualException);
    }

    public SyncInterruptException(Throwable actualException) {
        super(actualException);
    }

}
