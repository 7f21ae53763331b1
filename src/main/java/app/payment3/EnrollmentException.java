package app.payment3;

/**
 * Checked exception that carries either a message or a cause.
 */
public class EnrollmentException extends Exception {
    public EnrollmentException(String reason) {
        super(reason);
    }

    public EnrollmentException(Throwable cause) {
        super(cause);
    }
}
