/*
 * Checked exception wrapping a cause. Every instance is marked retryable.
 */
package app.card.action;

public final class PushException extends Exception {
    public final boolean retryable;

    public PushException(String message, Exception cause) {
        super(message, cause);
        retryable = true;
    }
}
