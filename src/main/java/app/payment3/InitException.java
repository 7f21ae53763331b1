/*
 * Checked exception for setup failures, with three fixed messages: no messaging service, a general
 * initialisation error, and a null context.
 */
package app.payment3;

public class InitException extends Exception {

    public static final String NO_SERVICE_MESSAGE = "No messaging service available (Firebase or HMS)";

    public static final String INIT_ERROR_MESSAGE = "Error during initialisation";

    public static final String NULL_CONTEXT_MESSAGE = "The provided context is null";

    public InitException(String message) {
        super(message);
    }

}
