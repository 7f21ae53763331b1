/*
 * EnrollmentException subtype that only passes its message upward.
 */
package app.payment3;

public class MessageException3 extends EnrollmentException {
    public MessageException3(String message) {
        super(message);
    }
}
