package app.payment3;

/**
 * A failure of the engine's crypto operations (cryptograms, key handles, encryption, signatures).
 */
public class AppException2 extends Exception {

    public AppException2(String message) {
        super(message);
    }

    public AppException2(Throwable cause) {
        super(cause);
    }

    public AppException2(String message, Throwable cause) {
        super(message, cause);
    }
}
