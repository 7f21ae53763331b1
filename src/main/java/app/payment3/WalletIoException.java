/*
 * An IOException subtype built either empty or with a detail message passed to IOException.
 */
package app.payment3;

import java.io.IOException;

public class WalletIoException extends IOException {

    private static final long serialVersionUID = 9088998884166225540L;

    public WalletIoException() {
    }

    public WalletIoException(String message) {
        super(message);
    }

}
