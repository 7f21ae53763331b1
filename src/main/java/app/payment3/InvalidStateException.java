/*
 * A final IllegalStateException subtype that carries only a message string.
 */
package app.payment3;

public final class InvalidStateException extends IllegalStateException {

    private static final long serialVersionUID = 1644750035281290266L;

    public InvalidStateException(String message) {
        super(message);
    }
}
