package app.payment3;

/**
 * Thrown by CryptoEngine when a stored value can't be decrypted, verified or rebuilt; wraps the
 * cause.
 */
public class ReflectiveException extends Exception {

    public ReflectiveException(Throwable cause) {
        super(cause);
    }
}
