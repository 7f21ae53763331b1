/*
 * Checked exception for wallet operations with the four standard constructor forms; KeyPairCipher
 * wraps crypto failures through the cause constructor.
 */
package app.payment3;

public class WalletException extends Exception {
    public WalletException() {
        super();
    }

    public WalletException(String message) {
        super(message);
    }

    public WalletException(String message, Throwable cause) {
        super(message, cause);
    }

    public WalletException(Throwable cause) {
        super(cause);
    }
}
