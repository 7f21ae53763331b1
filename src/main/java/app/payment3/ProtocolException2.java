/*
 * A checked IOException subtype, built with or without a detail message.
 */
package app.payment3;

import java.io.IOException;

public class ProtocolException2 extends IOException {
    private static final long serialVersionUID = 8337358201589488409L;

    public ProtocolException2() {
    }

    public ProtocolException2(String message) {
        super(message);
    }
}
