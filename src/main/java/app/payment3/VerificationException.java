/*
 * A checked exception that passes only a message string through to Exception.
 */
package app.payment3;

public class VerificationException extends Exception {

    public VerificationException(String message) {
        super(message);
    }

}
