package app.payment3;

/**
 * Thrown when a cipher or cryptogram input is rejected; wraps the reason.
 */
public class CipherException extends Exception {

    public CipherException(Throwable cause) {
        super(cause);
    }
}
