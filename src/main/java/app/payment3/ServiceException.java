/*
 * Subclass of EnrollmentException whose constructors only forward a message or a cause.
 */
package app.payment3;

public class ServiceException extends EnrollmentException {
    public ServiceException(String message) {
        super(message);
    }
    public ServiceException(Throwable cause) {
        super(cause);
    }
}
