package app.payment3;

/**
 * Exception that carries only a message, which it passes unchanged to EnrollmentException.
 */
public class DecodeException5 extends EnrollmentException {

    public DecodeException5(String message) {
        super(message);
    }

}
